/*
 * Draws its drawable clipped to a circle or to a rounded rectangle by masking in an offscreen
 * bitmap. onDraw scales the drawable into a view-sized bitmap and applies a black shape mask from
 * getBitmap with DST_IN, keeping only pixels inside the shape. The result is held weakly and
 * reused until invalidate drops it and recycles the mask, forcing a rebuild. Shape mode 0 (circle)
 * also forces a square measured size, so the mask circle sized from the width fills the view.
 */
package com.pridezo.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.pridezo.ui.R;

import java.lang.ref.WeakReference;

/**
 * @describe 利用Xfermode去绘制圆形图片
 */

public class RoundImageViewByXfermode extends ImageView {
    // 绘制圆形图片的画笔
    private Paint paint;
    // 外围圆角的弧度
    private int cornerRadius;
    // 用来确定圆角形状的Bitmap
    private Bitmap cachedBitmap;
    // 圆形图片的缓存
    private WeakReference<Bitmap> bitmapRef;
    // 作用在源图像上的Xfermode
    private Xfermode xfermode;
    /**
     * From the roundShape attribute: 1 selects a rounded rectangle, any other value a circle.
     */
    private int shapeMode;

    public RoundImageViewByXfermode(Context context) {
        this(context, null);

        // DST_IN keeps the already drawn image only where the mask drawn over it is opaque.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);

        // 获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageViewByXfermode);
        // 默认10dp圆角
        cornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.RoundImageViewByXfermode_roundCorner,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        10, getResources().getDisplayMetrics()));
        Log.e("TAG", "" + cornerRadius);
        shapeMode=typedArray.getInt(R.styleable.RoundImageViewByXfermode_roundShape,0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A circle needs equal sides, so the smaller measured side is used for both.
        if (shapeMode == 0) {
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        }
    }

    @Override
    public void invalidate() {
        // Both caches depend on size and content, so any redraw request discards them and onDraw
        // rebuilds.
        bitmapRef = null;
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")//表示关闭lint中关于“代码中的对象分配”的提示
    @Override
    protected void onDraw(Canvas canvas) {
        // 先绘制内容到离屏Bitmap中

        Bitmap offscreenBitmap = bitmapRef == null ? null : bitmapRef.get();


        // A missing, collected or recycled bitmap is rebuilt; with no drawable nothing is drawn.
        if (offscreenBitmap == null || offscreenBitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas offscreenCanvas = new Canvas(offscreenBitmap);
                // 对图片进行等比缩放
                float scale;
                // Rounded mode scales to cover the view: a 100x100 image in a 200x100 view gets
                // max(2, 1) = 2, drawn 200x200 from the top-left, so the bottom half is cut off.
                if (shapeMode == 1) {
                    scale = Math.max(1f * getWidth() / (intrinsicWidth),
                            1f * getHeight() / (intrinsicHeight));
                } else {
                    // Circle mode fits the image's shorter side to the width: width 100 and a
                    // 50x80 image give scale 2, drawn 100x160 and cropped to the square.
                    scale = (1f * getWidth() / Math.min(intrinsicWidth,
                            intrinsicHeight));
                }
                drawable.setBounds(0, 0, (int) (intrinsicWidth * scale),
                        (int) (scale * intrinsicHeight));
                drawable.draw(offscreenCanvas);
                if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                    cachedBitmap = getBitmap();
                }
                // 绘制圆角图像
                paint.reset();
                // Without filtering, mask pixels are copied as they are when composited.
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
                offscreenCanvas.drawBitmap(cachedBitmap, 0, 0, paint);
                paint.setXfermode(null);
                // 将离屏的图像绘制到主Canvas上
                canvas.drawBitmap(offscreenBitmap, 0, 0, null);
                bitmapRef = new WeakReference<Bitmap>(offscreenBitmap);

            }

        }
        // On later frames the cached result is drawn directly without rebuilding.
        if (offscreenBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(offscreenBitmap, 0, 0, paint);
        }
    }

    /**
     * 获取圆角的Bitmap
     */
    public Bitmap getBitmap() {
        // The mask is opaque black inside the shape and transparent elsewhere, which is what
        // DST_IN needs.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (shapeMode == 1) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
        } else {
            // The centre uses the width for both coordinates, which relies on the square size set
            // in onMeasure.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return bitmap;
    }
}
