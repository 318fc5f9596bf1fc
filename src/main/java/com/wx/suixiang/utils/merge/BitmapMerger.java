/*
 * Draws overlays onto a background bitmap: one method renders a line of text, the other draws a
 * smaller bitmap stretched into a target rectangle. Both first rescale the background to the
 * requested width and height when its size differs. They then draw onto a mutable ARGB_8888 copy
 * and return that copy, so the bitmap passed in is never drawn on. MergeImageHelper chains them,
 * feeding each result into the next call.
 */
package com.wx.suixiang.utils.merge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 * 图片合成工具类：将文字和二维码融合到背景中去！
 */
public class BitmapMerger {

    /**
     * 制造：图片融合，在背景图上添加文字，
     *
     * @param bitmap           整张背景图片
     * @param backgroundWidth  背景宽度，
     * @param backgroundHeight 背景高度
     * @param codeText         要合成的文字
     * @param textSize         文字尺寸
     * @param textColor        文字颜色
     * @param textLeft         文字离左边的距离
     * @param textTop          文字离顶部的距离
     * @return 合成后的图片
     */
    public static Bitmap addTextWatermark(Bitmap bitmap, int backgroundWidth, int backgroundHeight
            , String codeText, int textLeft, int textTop, int textSize, String textColor) {
        // Empty text returns the input as it is, without the rescale the other path would apply.
        if (codeText == null || "".equals(codeText)) {
            return bitmap;
        }
        Log.e("info", "mergeTextBitmap:==================" + " codeText=" + codeText
                + ";textSize=" + textSize + ";textColor" + textColor
                + ";textLeft" + textLeft + ";textTop" + textTop);

        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newBitmap = null;
        // Example: a 540x960 background with a 1080x1920 target gives scale 2.0 on both axes, so
        // the result is 1080x1920 and the text coordinates are taken in that target space.
        if (width != backgroundWidth || height != backgroundHeight) {

            // 计算缩放比例 ，这样所有的背景图片都会被缩放为同一尺寸，然后再在上面添加文字
            float scaleWidth = ((float) backgroundWidth) / width;
            float scaleHeight = ((float) backgroundHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // 得到新的图片
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } else {
            newBitmap = bitmap;
        }

        // A Canvas needs a mutable bitmap, and decoded or scaled bitmaps may be immutable, so all
        // drawing goes onto this copy.
        Bitmap copyBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copyBitmap);

        Paint paint = new Paint();
        try {
            // Color.parseColor throws on a null or unrecognized color string, so any bad value
            // falls back to black.
            paint.setColor(Color.parseColor(textColor));
        } catch (Exception e) {
            paint.setColor(Color.parseColor("#000000"));//颜色
        }
        paint.setTextSize(textSize);//字体大小
        paint.setAntiAlias(true);//去锯齿

        // 获得Paint对象的FontMetrics对象fm。
        // Paint对象不为文本指定高度 ，使用fm对象指定高度
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their sum moves the baseline
        // down; with ascent -28 and descent 7 the baseline lands at textTop + 21.
        canvas.drawText(codeText, textLeft, textTop - (fm.ascent + fm.descent), paint);
        return copyBitmap;
    }

    /**
     * 图片合成方法，在上面继续添加一张图片
     *
     * @param bitmap           背景图
     * @param backgroundWidth  背景宽度
     * @param backgroundHeight 背景高度
     * @param codeBitmap       新添加的二维码图片
     * @param codeLeft         二维码图片离背景左侧的距离
     * @param codeTop          二维码图片离背景顶部但距离
     * @param codeWidth        二维码宽度
     * @param codeHeight       二维码高度
     */
    public static Bitmap addBitmapWatermark(Bitmap bitmap, int backgroundWidth
            , int backgroundHeight, Bitmap codeBitmap
            , int codeLeft, int codeTop, int codeWidth, int codeHeight) {
        // A null or recycled overlay returns the background unchanged and unscaled.
        if (codeBitmap == null || codeBitmap.isRecycled()) {
            return bitmap;
        }

        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width != backgroundWidth || height != backgroundHeight) {

            // 计算缩放比例 ，这样所有的背景图片都会被缩放为同一尺寸，然后再在上面添加二维码
            float scaleWidth = ((float) backgroundWidth) / width;
            float scaleHeight = ((float) backgroundHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // 得到新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copyBitmap);
        // src covers the whole overlay and dst is its target box in background coordinates, so
        // drawBitmap stretches it; a 130x130 QR drawn with codeWidth 200 and codeHeight 100 ends
        // up 200x100.
        Rect src = new Rect(0, 0, codeBitmap.getWidth(), codeBitmap.getHeight());
        Rect dst = new Rect(codeLeft, codeTop, codeLeft + codeWidth, codeTop + codeHeight);
        canvas.drawBitmap(codeBitmap, src, dst, null);
        return copyBitmap;
    }
}
