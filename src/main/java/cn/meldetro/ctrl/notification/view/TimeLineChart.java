package cn.meldetro.ctrl.notification.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A line chart over time: each series is drawn as a line with its fill down to the X axis and its
 * points, with X labels as dates.
 */
public class TimeLineChart {
    private XYMultipleSeriesDataset dataset;
    private XYMultipleSeriesRenderer renderer;
    private SimpleDateFormat dateFormat = new SimpleDateFormat();

    public TimeLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void setDateFormat(String format) {
        dateFormat = new SimpleDateFormat(format);
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = renderer.margins;
        float left = x + margins[0], top = y + margins[1], right = x + width - margins[2], bottom = y + height - margins[3];
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.marginsColor);
        canvas.drawRect(x, y, x + width, y + height, paint);
        if (renderer.applyBackgroundColor) {
            paint.setColor(renderer.backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double xSpan = renderer.xAxisMax - renderer.xAxisMin;
        double ySpan = renderer.yAxisMax - renderer.yAxisMin;
        if (xSpan == 0)
            xSpan = 1;
        if (ySpan == 0)
            ySpan = 1;

        for (int i = 0; i < dataset.series.size(); i++) {
            TimeSeries series = dataset.series.get(i);
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.a(i);
            int n = series.dates.size();
            float[] px = new float[n], py = new float[n];
            Path line = new Path();
            for (int k = 0; k < n; k++) {
                px[k] = left + (float) ((series.dates.get(k).getTime() - renderer.xAxisMin) / xSpan * (right - left));
                py[k] = bottom - (float) ((series.values.get(k) - renderer.yAxisMin) / ySpan * (bottom - top));
                if (k == 0)
                    line.moveTo(px[k], py[k]);
                else
                    line.lineTo(px[k], py[k]);
            }
            if (n == 0)
                continue;
            for (XYSeriesRenderer.FillOutsideLine fill : r.fillOutsideLines) {
                Path area = new Path(line);
                area.lineTo(px[n - 1], bottom);
                area.lineTo(px[0], bottom);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fill.color);
                canvas.drawPath(area, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r.lineWidth);
            paint.setColor(r.color);
            canvas.drawPath(line, paint);
            if (r.pointStyle == org.achartengine.chart.PointStyle.CIRCLE) {
                paint.setStyle(Paint.Style.FILL);
                for (int k = 0; k < n; k++)
                    canvas.drawCircle(px[k], py[k], renderer.pointSize, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(renderer.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextSize(renderer.labelsTextSize);
        paint.setColor(renderer.xLabelsColor);
        int count = renderer.xLabels;
        for (int j = 0; j < count; j++) {
            float pos = count > 1 ? j / (float) (count - 1) : 0;
            paint.setTextAlign(j == 0 ? Paint.Align.LEFT : j == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            String label = dateFormat.format(new Date((long) (renderer.xAxisMin + xSpan * pos)));
            canvas.drawText(label, left + pos * (right - left), bottom + renderer.labelsTextSize, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(renderer.yLabelsColor);
        canvas.drawText(String.valueOf((long) renderer.yAxisMax), left, top + renderer.labelsTextSize, paint);
    }
}
