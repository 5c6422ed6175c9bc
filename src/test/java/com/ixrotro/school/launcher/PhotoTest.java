/*
 * Tests the efunboxJS photo flow: the page calls openCamera or pickImage, the main screen starts
 * the camera or gallery for a result, then starts the crop screen, and the crop's result reaches
 * the page as imageBack with a Base64 PNG. setUp registers activities that resolve the capture and
 * pick intents and drains earlier started intents, so each started intent read later belongs to
 * the test. Images are written as red-left, blue-right PNGs, so the returned image's colours show
 * which side is which.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixrotro.school.launcher.activity.CropPictureActivity;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.jsinterface.JsInterfaces;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The page's photo: camera or gallery, the crop screen, and imageBack with the cropped image. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    MainActivity main;
    JsInterfaces js;

    @Before
    public void setUp() {
        // FileProvider keeps each authority's roots for the process; each test has its own cache dir.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The main screen is started after the FileProvider cache is cleared, so its roots come
        // from this test's cache dir.
        main = MainScreenTest.startMain(new Intent()).get();
        js = (JsInterfaces) shadowOf(main.getWebView()).getJavascriptInterface("efunboxJS");
        // The device's camera and gallery apps.
        app(MediaStore.ACTION_IMAGE_CAPTURE, "camera");
        app(Intent.ACTION_PICK, "gallery");
        // Empty loop body: it only drains intents started before the test, so the next one read is
        // the test's own.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
    }

    private void app(String action, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + pkg;
        info.activityInfo.name = "com.example." + pkg + ".Main";
        // Registering a handler makes the intent resolve, so the app finds an activity to start
        // for it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /** The page calls the bridge on its JavaBridge thread. */
    private ShadowActivity.IntentForResult call(Runnable bridge) throws Exception {
        MainScreenTest.fromPage(bridge);
        // What the bridge started for result, or null if it started nothing.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** A w x h image, red on its left half and blue on its right. */
    private static void writeImage(OutputStream out, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // For example w = 400: x 0 to 199 is red, 200 to 399 blue.
                bitmap.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
            }
        }
        // PNG is lossless, so the quality argument has no effect and the colours survive exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Hands a result to the main screen and returns the crop screen it opens, if any. */
    private ShadowActivity.IntentForResult result(ShadowActivity.IntentForResult started, int code, Intent data) {
        // The idle lets the main screen finish handling the result and start the crop screen, if
        // it does.
        shadowOf(main).receiveResult(started.intent, code, data);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Opens the crop screen, presses crop, hands its result back and returns what the page got. */
    private String crop(ShadowActivity.IntentForResult toCrop, int w, int h) {
        // The crop screen is started with its own request code, different from the camera's 52257
        // and the gallery's 52259.
        assertEquals(52258, toCrop.requestCode);
        CropPictureActivity crop = Robolectric.buildActivity(CropPictureActivity.class, toCrop.intent).setup().get();
        Bitmap framed = crop.<com.ixrotro.school.launcher.cusview.CropImageView>findViewById(R.id.civ_crop).getBitmap(crop, 0, 0);
        // The framed bitmap is a square of the shorter side: 400x300 gives 300x300, 300x500 gives
        // 300x300.
        assertEquals(Math.min(w, h), framed.getWidth());
        assertEquals(Math.min(w, h), framed.getHeight());
        crop.findViewById(R.id.test_crop).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result is handed back to the main screen, which passes the image to
        // the page.
        shadowOf(main).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return MainScreenTest.lastUrl(main);
    }

    private static void assertImageBack(String url) {
        assertTrue(url, url.startsWith("javascript:imageBack('") && url.endsWith("')"));
        // 22 is the length of "javascript:imageBack('", and the last two characters are "')"; what
        // lies between is the Base64 PNG.
        byte[] png = Base64.decode(url.substring(22, url.length() - 2), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(200, image.getWidth());
        assertEquals(200, image.getHeight());
        // In the 200-wide result, x = 20 lies in the red half and x = 180 in the blue half, so the
        // image is not mirrored.
        assertTrue(Color.red(image.getPixel(20, 100)) > 250 && Color.blue(image.getPixel(180, 100)) > 250);
    }

    @Test
    public void cameraPhotoIsCroppedSentToThePageAndDeleted() throws Exception {
        ShadowActivity.IntentForResult capture = call(js::openCamera);
        assertEquals(52257, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is told to write to a FileProvider URI of the app's own authority.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixrotro.android.xyyf.fileprovider", output.getAuthority());
        // The file already exists before the camera writes it, in efunbox_photo under the external
        // cache, named by the URI's last segment.
        File photo = new File(main.getExternalCacheDir(), "efunbox_photo/" + output.getLastPathSegment());
        assertTrue(photo.exists());

        // Plays the camera app writing a 400x300 photo into that file.
        writeImage(new FileOutputStream(photo), 400, 300);
        assertImageBack(crop(result(capture, Activity.RESULT_OK, null), 400, 300));
        // The photo file is gone once the page has the image.
        assertFalse(photo.exists());
    }

    @Test
    public void pickedImageIsCroppedAndSentToThePage() throws Exception {
        ShadowActivity.IntentForResult pick = call(js::pickImage);
        assertEquals(52259, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is for images on external storage.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        File picked = new File(main.getCacheDir(), "picked.png");
        // A portrait image, 300x500, so the square comes from the height side.
        writeImage(new FileOutputStream(picked), 300, 500);
        assertImageBack(crop(result(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))), 300, 500));
    }

    @Test
    public void cancelledCameraOrPickSendsNothingAndCropBackShowsTheImageAgain() throws Exception {
        String before = MainScreenTest.lastUrl(main);
        // A cancelled camera or pick starts no crop screen.
        assertNull(result(call(js::openCamera), Activity.RESULT_CANCELED, null));
        assertNull(result(call(js::pickImage), Activity.RESULT_CANCELED, null));
        // And the page was sent nothing.
        assertEquals(before, MainScreenTest.lastUrl(main));

        File picked = new File(main.getCacheDir(), "picked.png");
        writeImage(new FileOutputStream(picked), 100, 100);
        Intent toCrop = result(call(js::pickImage), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))).intent;
        CropPictureActivity crop = Robolectric.buildActivity(CropPictureActivity.class, toCrop).setup().get();
        // As crop() leaves it: the crop view hidden, the preview shown.
        crop.findViewById(R.id.civ_crop).setVisibility(View.GONE);
        crop.findViewById(R.id.test_image).setVisibility(View.VISIBLE);
        // Back on the crop screen shows the crop view again, hides the preview and leaves the
        // screen open.
        crop.findViewById(R.id.test_crop_back).performClick();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.civ_crop).getVisibility());
        assertEquals(View.GONE, crop.findViewById(R.id.test_image).getVisibility());
        assertFalse(crop.isFinishing());
    }
}
