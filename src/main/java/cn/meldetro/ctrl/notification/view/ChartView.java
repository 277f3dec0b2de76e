package cn.meldetro.ctrl.notification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows a TimeLineChart over the whole view.
 */
public class ChartView extends View {
    private TimeLineChart chart;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context, TimeLineChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
    }
}
