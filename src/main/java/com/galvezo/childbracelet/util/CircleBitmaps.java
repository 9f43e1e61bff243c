/*
 * Makes circular bitmaps: the one-argument form scales the source to a square whose side is its
 * shorter edge, then the two-argument form masks that square with a circle on a new ARGB_8888
 * bitmap.
 */
package com.galvezo.childbracelet.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 圆形图片工厂
 */
public class CircleBitmaps {

    /**
     * 把原图按短边缩放成正方形，再把正方形裁切成圆形
     *
     * @param bitmap 原图
     * @return 圆形图片
     */
    public static Bitmap circleCrop(Bitmap bitmap) {
        // This scales rather than crops: a 200x100 image becomes 100x100, so the longer axis is
        // squashed, not trimmed.
        int square = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return circleCrop(Bitmap.createScaledBitmap(bitmap, square, square, false), square);
    }

    /**
     * 将正方形的图片裁切成圆形图片
     *
     * @param bitmap     正方形的图片
     * @param squareSize 正方形边长
     * @return 圆形图片
     */
    public static Bitmap circleCrop(Bitmap bitmap, int squareSize) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        // Integer division: for squareSize 101 the centre and radius are both 50, so the circle
        // leaves the last row and column transparent.
        canvas.drawCircle(squareSize / 2, squareSize / 2, squareSize / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, so drawing the
        // circle first is what makes everything outside it transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }
}
