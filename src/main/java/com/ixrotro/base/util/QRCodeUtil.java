/*
 * Turns text into a square QR code Bitmap using ZXing's QRCodeWriter. Set modules become opaque
 * black pixels and the rest opaque white. The logo version encodes at the highest error-correction
 * level and replaces a central square with a scaled copy of the logo. The size of that square is
 * kept in the static IMAGE_HALFWIDTH field, which every logo call rewrites to sideSize / 10.
 */
package com.ixrotro.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
    /**
     * 中间logo宽度的一半
     */
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * 创建二维码位图
     *
     * @return 没有内容可编码，返回null
     */
    public static Bitmap createQRCode() {
        return null;
    }

    /**
     * 创建二维码位图
     *
     * @param content 字符串内容
     * @return 二维码位图
     */
    public static Bitmap createQRCode(String content) {
        // Uses a default side of 500 pixels.
        return createQRCode(content, 500);
    }

    /**
     * 创建二维码位图
     *
     * @param content  字符串内容
     * @param sideSize 位图宽高
     * @return 二维码位图
     */
    public static Bitmap createQRCode(String content, int sideSize) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 编码内容,非必须
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置空白边距的宽度,非必须
            hints.put(EncodeHintType.MARGIN, "1");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, sideSize, sideSize,
                    hints);
            // The pixels are stored row by row, so the pixel at (x, y) is at index y * sideSize +
            // x.
            int[] pixels = new int[sideSize * sideSize];
            for (int y = 0; y < sideSize; y++) {
                for (int x = 0; x < sideSize; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * sideSize + x] = 0xff000000;
                    } else {
                        pixels[y * sideSize + x] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(sideSize, sideSize, Bitmap.Config.ARGB_8888);
            // The stride is sideSize, which matches the row-by-row layout of the pixel array.
            bitmap.setPixels(pixels, 0, sideSize, 0, 0, sideSize, sideSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Only WriterException is caught, and it gives a null Bitmap.
            return null;
        }
    }

    /**
     * 创建二维码位图 (支持中间带logo)
     *
     * @param content 字符串内容
     * @param logoBm  logo的Bitmap对象
     * @return 二维码位图
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logoBm) {
        return createQRCodeWithLogo(content, 500, logoBm);
    }

    /**
     * 创建二维码位图 (支持中间带logo)
     *
     * @param content  字符串内容
     * @param sideSize 位图宽高
     * @param logoBm   logo的Bitmap对象
     * @return 二维码位图
     */
    public static Bitmap createQRCodeWithLogo(String content, int sideSize, Bitmap logoBm) {
        try {
            // Rewrites the shared static field on every call, so a 500-pixel code uses a half
            // width of 50 and a 100 by 100 logo.
            IMAGE_HALFWIDTH = sideSize / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 编码内容,非必传
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别 ,非必传
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, sideSize, sideSize,
                    hints);
            // The center is taken from the matrix size, not from sideSize.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // logo大小为二维码整体大小的1/5
            int centerX = width / 2;
            int centerY = height / 2;
            Matrix logoMatrix = new Matrix();
            // 设置logo的大小,很重要.设置太大后者太小都会导致识别失败
            logoMatrix.setScale((IMAGE_HALFWIDTH * 2) * 1.0f / logoBm.getWidth(), (IMAGE_HALFWIDTH * 2) * 1.0f / logoBm.getHeight());
            //logoBm为二维码中心的logo图片
            logoBm = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(),
                    logoMatrix, false);
            int[] pixels = new int[sideSize * sideSize];
            for (int y = 0; y < sideSize; y++) {
                for (int x = 0; x < sideSize; x++) {
                    // The bounds are strict. With center 250 and half width 50, x runs from 201
                    // to 299, which reads logo columns 1 to 99.
                    if (x > centerX - IMAGE_HALFWIDTH && x < centerX + IMAGE_HALFWIDTH
                            && y > centerY - IMAGE_HALFWIDTH && y < centerY + IMAGE_HALFWIDTH) {//该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * width + x] = logoBm.getPixel((x - centerX + IMAGE_HALFWIDTH), (y - centerY + IMAGE_HALFWIDTH));
                    } else {
                        // Outside the logo square, each pixel shows the QR module, using the same
                        // black and white as createQRCode.
                        if (matrix.get(x, y)) {//二维码也占一个像素点
                            pixels[y * sideSize + x] = 0xff000000;
                        } else {
                            pixels[y * sideSize + x] = 0xFFFFFFFF;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(sideSize, sideSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, sideSize, 0, 0, sideSize, sideSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Failing to encode gives null, the same as in createQRCode.
            return null;
        }
    }
}
