/*
 * Lets the user crop an image and returns the result to the caller as a small, compressed string.
 * initView opens the Uri passed in the "data" extra, decodes it and loads it into the crop view.
 * The crop button runs crop, which reads the cropped bitmap from that view and passes it to
 * finishWithBitmap. finishWithBitmap scales the bitmap to fit 200 by 200 and JPEG-compresses it at
 * quality 50. It then converts it with BitmapUtil.bitmaptoString and finishes with RESULT_OK and
 * that string under "data". The back button runs cropBack, which returns the screen to the crop
 * view.
 */
package com.ixrotro.school.launcher.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.school.launcher.databinding.ActivityPictureBinding;
import com.ixrotro.school.launcher.model.CropPictureActivityModel;
import com.ixrotro.school.launcher.model.impl.CropPictureActivityModelImpl;
import com.ixrotro.school.launcher.presenter.CropPictureActivityPresenter;
import com.ixrotro.school.launcher.util.BitmapUtil;
import com.ixrotro.school.launcher.view.CropPictureActivityView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

public class CropPictureActivity extends BaseMvpActivity<CropPictureActivityModel, CropPictureActivityView, CropPictureActivityPresenter> implements CropPictureActivityView {
    /**
     * Set by getLayoutView; every view access in this class goes through this binding.
     */
    ActivityPictureBinding mViewBind;


    @Override
    public CropPictureActivityModel createModel() {
        return new CropPictureActivityModelImpl();
    }

    @Override
    public CropPictureActivityView createView() {
        return this;
    }

    @Override
    public CropPictureActivityPresenter createPresenter() {
        return new CropPictureActivityPresenter();
    }

    @Override
    public android.view.View getLayoutView() {
        mLayoutInflater = LayoutInflater.from(this);
        mViewBind = ActivityPictureBinding.inflate(mLayoutInflater);
        return mViewBind.getRoot();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        // Expects the image Uri as a Parcelable under the "data" extra.
        Bundle extras = getIntent().getExtras();
        Uri uri = extras.getParcelable("data");
        ContentResolver resolver = mActivity.getContentResolver();
        Bitmap bitmap = null;
        // If no file exists for the Uri, the exception is rethrown unchecked, so the activity
        // fails instead of showing an empty crop view.
        try {
            bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri));
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        mViewBind.civCrop.setBitmap(bitmap, 1, 1);
        mViewBind.testCrop.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                crop();

            }
        });
        mViewBind.testCropBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cropBack();
            }
        });
    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Hides the crop view, shows the preview and hands the cropped bitmap to finishWithBitmap.
     */
    public void crop() {
        mViewBind.civCrop.setVisibility(android.view.View.GONE);
        mViewBind.testImage.setVisibility(android.view.View.VISIBLE);
        Bitmap bitmap = mViewBind.civCrop.getBitmap(mActivity, 0, 0);
        BitmapUtil.bitmapToByteArray(bitmap);
        BitmapUtil.bitmaptoString(bitmap);

        finishWithBitmap(bitmap);

    }

    /**
     * Undoes the screen switch made by crop: shows the crop view again, hides the preview and
     * clears its bitmap.
     */
    public void cropBack() {
        mViewBind.civCrop.setVisibility(android.view.View.VISIBLE);
        mViewBind.testImage.setVisibility(android.view.View.GONE);
        mViewBind.testImage.setImageBitmap(null);

    }

    public void finishWithBitmap(Bitmap bitmap) {
        // A null bitmap returns without setting a result or finishing, so the activity stays open
        // on the preview.
        if (bitmap == null) {
            return;
        }
        // Example: a 1000x1000 crop comes back as a 200x200 JPEG-quality-50 bitmap, which is then
        // turned into the result string.
        Bitmap compressBitmap = compressBitmap(bitmap, 200, 200, 50);
        Intent intent = new Intent();
        intent.putExtra("data", BitmapUtil.bitmaptoString(compressBitmap));
        setResult(RESULT_OK, intent);
        finish();


    }


    /**
     * Scales by a single factor, the smaller of the two limit ratios, so the result fits inside
     * maxWidth by maxHeight with its aspect ratio kept; smaller images are enlarged as well.
     * Example: 800x600 with limits 200x200 gives ratios 0.25 and 0.333, so the factor is 0.25 and
     * the result is 200x150; 100x50 gives factor 2 and 200x100.
     */
    public static Bitmap compressBitmap(Bitmap source, int maxWidth, int maxHeight, int quality) {

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float widthRatio = (float) maxWidth / sourceWidth;
        float heightRatio = (float) maxHeight / sourceHeight;

        float scaleRatio = Math.min(widthRatio, heightRatio);

        // Casting truncates toward zero, so 601 times 0.25 gives 150, not 150.25.
        int newWidth = (int) (sourceWidth * scaleRatio);
        int newHeight = (int) (sourceHeight * scaleRatio);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);


        // Round-trips through JPEG so the returned bitmap carries the quality loss, with quality
        // on Bitmap.compress's 0 to 100 scale; decoding with inMutable set returns a mutable
        // bitmap.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] byteArray = stream.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }

    @Override
    public void initViewListener() {

    }

}
