/*
 * Renders a string as a QR code bitmap with ZXing's QRCodeWriter. createQrBitmap fixes UTF-8,
 * level H, margin 2 and black on white, then delegates to encodeQrBitmap. encodeQrBitmap passes
 * the optional settings as hints, maps each cell of the resulting BitMatrix to one of two colors
 * and copies the pixel array into an ARGB_8888 bitmap. Empty content, a negative size or a
 * WriterException gives null.
 */
package com.wx.suixiang.utils.merge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码
 */
public class QrCodeEncoder {

    /**
     * 生成二维码，黑块颜色为#000000，白块颜色为#ffffff，编码UTF-8，纠错级别H，边距2
     *
     * @param barCodeContent 需要编码的内容
     * @param width          图片宽度
     * @param height         图片高度
     */
    @Nullable
    public static Bitmap createQrBitmap(String barCodeContent, int width, int height) {
        return encodeQrBitmap(barCodeContent, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码
     *
     * @param barCodeContent 需要编码的内容
     * @param width          图片宽度
     * @param height         图片高度
     * @param characterSet   编码(可选)
     * @param errorCorrectionLevel L:7%，M:15%,Q:25%,H:30%(可选)
     * @param margin         二维码四周白色区域的大小(可选)
     * @param fontColor      黑块的颜色
     * @param backgroundColor 白块的颜色
     */
    @Nullable
    public static Bitmap encodeQrBitmap(String barCodeContent
            , int width //图片宽度
            , int height //图片高度
            , @Nullable String characterSet //编码(可选)
            , @Nullable String errorCorrectionLevel //L:7%，M:15%,Q:25%,H:30%(可选)
            , @Nullable String margin // 二维码四周白色区域的大小(可选)
            , @ColorInt int fontColor //黑块的颜色
            , @ColorInt int backgroundColor //白块的颜色
    ) {
        if (TextUtils.isEmpty(barCodeContent)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // Any hint left out falls back to ZXing's own default.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                // The level is passed as a name such as "H", and the margin as a string count of
                // modules, which ZXing parses.
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // The matrix is at least width x height, with the code scaled up by a whole factor and
            // centered inside it.
            BitMatrix matrix = new QRCodeWriter()
                    .encode(barCodeContent, BarcodeFormat.QR_CODE, width, height, hints);
            //width和height是我们生成的二维码的大小
            int[] pixels = new int[width * height];//每个像素点的颜色
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with width 130, the point x=5, y=2 goes to
                        // index 2*130+5 = 265.
                        pixels[y * width + x] = fontColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride equal to width matches that row-major layout, so each row of the array
            // fills one row of the bitmap.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

}
