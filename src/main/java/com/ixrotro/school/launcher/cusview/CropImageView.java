package com.ixrotro.school.launcher.cusview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame of a given aspect ratio over it; dragging
 * moves the frame, and getBitmap returns the part of the bitmap inside it.
 */
public class CropImageView extends View {

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private Bitmap mBitmap;
    private int mAspectX = 1;
    private int mAspectY = 1;
    /** The crop frame in bitmap pixels. */
    private RectF mFrame;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
        mFramePaint.setColor(Color.WHITE);
        mShadePaint.setColor(0x99000000);
    }

    /** Shows the bitmap with the largest centred frame of aspectX:aspectY. */
    public void setBitmap(Bitmap bitmap, int aspectX, int aspectY) {
        mBitmap = bitmap;
        mAspectX = aspectX;
        mAspectY = aspectY;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float frameW = Math.min(w, h * aspectX / aspectY);
        float frameH = frameW * aspectY / aspectX;
        mFrame = new RectF((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        invalidate();
    }

    /**
     * The part of the bitmap inside the frame, scaled to width x height (0 keeps the frame's size).
     */
    public Bitmap getBitmap(Context context, int width, int height) {
        if (mBitmap == null) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, Math.round(mFrame.left), Math.round(mFrame.top),
                Math.round(mFrame.width()), Math.round(mFrame.height()));
        if (width > 0 && height > 0) {
            return Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }

    private float scale() {
        return Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        float s = scale();
        float dx = (getWidth() - mBitmap.getWidth() * s) / 2;
        float dy = (getHeight() - mBitmap.getHeight() * s) / 2;
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(s, s);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.drawRect(0, 0, mBitmap.getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, mBitmap.getWidth(), mBitmap.getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, mBitmap.getWidth(), mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float s = scale();
            float dx = (event.getX() - mLastX) / s;
            float dy = (event.getY() - mLastY) / s;
            dx = Math.max(-mFrame.left, Math.min(dx, mBitmap.getWidth() - mFrame.right));
            dy = Math.max(-mFrame.top, Math.min(dy, mBitmap.getHeight() - mFrame.bottom));
            mFrame.offset(dx, dy);
            invalidate();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
