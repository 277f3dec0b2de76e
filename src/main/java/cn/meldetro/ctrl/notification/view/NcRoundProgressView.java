/*
 * Draws a circular progress indicator: a background disc, a ring, and an arc sweeping progress out
 * of max. Colors, sizes, max, text visibility and style are read once in the constructor;
 * setProgress stores the value and schedules onDraw, which redraws everything from the fields.
 */
package cn.meldetro.ctrl.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import cn.meldetro.module.log.Logger;
import cn.meldetro.resources.StyleableIds;

public class NcRoundProgressView extends View {

    private Paint paint = new Paint();
    /**
     * 控制是否显示字体
     */
    private boolean showText;
    private Bitmap bitmap;
    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 背景图片
     */
    private int bitmapResId;
    /**
     * 环颜色
     */
    private int ringColor;
    /**
     * 进度条颜色
     */
    private int progressColor;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 字体大小
     */
    private float textSize;
    /**
     * 环的宽度
     */
    private float strokeWidth;
    /**
     * 控制进度
     */
    private int progress;
    private int max;
    /**
     * 环的样式
     */
    private int style;

    public NcRoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NcRoundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position in StyleableIds.listIds, so reordering that array
        // changes which value each field gets.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.listIds);
        bgColor = typedArray.getColor(0, 0xFF888888);// 灰色
        bitmapResId = typedArray.getResourceId(1, 0);
        ringColor = typedArray.getColor(2, 0xFFFF0000);
        progressColor = typedArray.getColor(3, 0xFF00FF00);// 绿色
        textColor = typedArray.getColor(5, 0xFFFFFFFF);// 白色

        // Unset dimensions fall back to 16 and 5 pixels as raw values.
        textSize = typedArray.getDimension(6, 16);
        strokeWidth = typedArray.getDimension(4, 5);
        max = typedArray.getInteger(7, 100);
        showText = typedArray.getBoolean(8, true);
        // -----获取自定义属性值
        style = typedArray.getInt(9, 0);// 1空心，2一定角度
        typedArray.recycle();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate also works off the UI thread, so callers need not be on it.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.log("onDraw执行");
        // Both circle coordinates use half the width, so the circles are sized and placed by width
        // alone.
        int center = getWidth() / 2; // 获取圆心的x坐标
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        // The disc radius is center - strokeWidth and the ring centerline is center -
        // strokeWidth/2, so the stroke reaches the edge; width 100 and stroke 10 give disc 40 and
        // ring 45, spanning 40 to 50.
        canvas.drawCircle(center, center, center - strokeWidth, paint);
        int m_radius = (int) (center - strokeWidth / 2); // 圆环的半径

        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true); // 消除锯齿
        // The image is shown only when text is hidden and a resource was set; it is centered on
        // the same point.
        if (!showText && bitmapResId != 0) {
            bitmap = ((BitmapDrawable) getResources().getDrawable(bitmapResId)).getBitmap();
            canvas.drawBitmap(bitmap, center - bitmap.getWidth() / 2, center
                    - bitmap.getHeight() / 2, paint);
        }
        canvas.drawCircle(center, center, m_radius, paint); // 画出圆环

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        float textWidth = paint.measureText(progress + "/" + max);

        // Text is drawn only for style 1; its baseline sits a third of the text width below
        // center.
        if (showText && style == 1) {
            canvas.drawText(progress + "/" + max, center - textWidth / 2, (center + textWidth / 3),
                    paint); // 画出进度
            Logger.log("进度为：" + progress + "/" + max);
        }

        // Skipping max 0 avoids dividing by zero; integer math truncates the sweep, e.g. progress
        // 25 of 100 gives 90 degrees clockwise from the top (270).
        if (max != 0 && progress != 0) {

            paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
            paint.setColor(progressColor); // 设置进度颜色
            RectF oval = new RectF(center - m_radius, center - m_radius, center
                    + m_radius, center + m_radius); // 用于定义的圆弧的形状和大小的界限

            // Style 1 draws an open arc and style 2 a filled sector through the center; any other
            // style draws no progress.
            switch (style) {
                case 1:// 空心
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawArc(oval, 270, 360 * progress
                            / max, false, paint); // 根据进度画圆弧
                    break;
                case 2:// 一定角度
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawArc(oval, 270,
                            360 * progress / max, true, paint); // 根据进度画圆弧


                    break;
            }
        }

    }
}
