/*
 * Shows the user's relationship score as a sticky home card that cannot be dismissed and whose
 * expiry time is Long.MAX_VALUE. With two or fewer scores it shows the latest and previous values
 * with a trend arrow; with three or more it draws a time line chart. acquire draws from
 * networkService.getUserScores and then subscribes the card as a ScoreObserver, and release
 * unsubscribes it. The chart path builds an achartengine renderer and dataset from the score array
 * and sorts an int copy to find the y-axis maximum. The scores array is the state shared by
 * onChanged, refreshScores and showChart.
 */
package cn.meldetro.app.notification;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.ScoreSummary;
import cn.meldetro.ctrl.relation.ScoreObserver;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 人脉数值卡片
 */
public class RelationScoreCard extends AbstractNotification implements NotificationEntry, ScoreObserver {

    private View rootView;
    private RelativeLayout exponentLayout;
    private RelativeLayout lineLayout;
    private LinearLayout lineContainer;
    private LinearLayout exponentLastLayout;
    private TextView recentScoreTv;
    private TextView lastScoreTv;
    private TextView numberTv;
    private TextView lastTimeTv;
    private ImageView recentArrowIv;
    private cn.meldetro.ctrl.notification.view.ChartView chartView;

    private ActivityMain activity2;
    /**
     * Starts empty so length checks work before the first onChanged; each onChanged replaces the
     * whole array.
     */
    private ScoreSummary[] scores = new ScoreSummary[0];

    public RelationScoreCard(ActivityMain activity, NotificationList manager) {
        super(activity, manager);
        activity2 = activity;
        // Inflated without a parent; getView hands this view to the caller.
        rootView = LayoutInflater.from(activity).inflate(R.layout.main_notification_style_line, null);
        exponentLayout = (RelativeLayout) rootView.findViewById(R.id.relation_exponent_rl);
        lineLayout = (RelativeLayout) rootView.findViewById(R.id.relation_line_rl);
        lineContainer = (LinearLayout) rootView.findViewById(R.id.relation_line_ll);
        exponentLastLayout = (LinearLayout) rootView.findViewById(R.id.relation_exponent_last_ll);
        recentScoreTv = (TextView) rootView.findViewById(R.id.relation_exponent_recent_tv);
        lastScoreTv = (TextView) rootView.findViewById(R.id.relation_exponent_last_tv);
        numberTv = (TextView) rootView.findViewById(R.id.relation_number_tv);
        lastTimeTv = (TextView) rootView.findViewById(R.id.relation_exponent_last_time_tv);
        recentArrowIv = (ImageView) rootView.findViewById(R.id.relation_exponent_recent_iv);
        // The font asset is loaded once per card and shared by the three number views.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Condensed Medium.ttf");
        recentScoreTv.setTypeface(typeface);
        lastScoreTv.setTypeface(typeface);
        numberTv.setTypeface(typeface);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getRemindId() {
        return 0;
    }

    @Override
    public long getExpireTime() {
        return Long.MAX_VALUE;
    }

    /**
     * Draws from the current scores before subscribing, so the card is filled even if no change
     * notification ever arrives.
     */
    @Override
    public void acquire() {
        //更新界面
        onChanged();
        //订阅监听
        activity2.mcApp.networkService.addObserver(this);
    }

    @Override
    public void refresh() {

    }

    /**
     * Drops lineLayout's drawing cache and unsubscribes. The chart view stays in the layout until
     * the next showChart replaces it.
     */
    @Override
    public void release() {
        lineLayout.destroyDrawingCache();
        //注销监听
        activity2.mcApp.networkService.removeObserver(this);
    }

    @Override
    public void release2() {

    }

    @Override
    public void reset() {

    }

    /**
     * Runs from acquire, and is the ScoreObserver method networkService can call after
     * subscription. Three or more scores select the chart (a length of 3 calls showChart(3));
     * lengths 0 to 2 select refreshScores. It ends by passing the card to the inherited listener
     * with true.
     */
    @Override
    public void onChanged() {
        // Expects a non-null array; a null result would throw at scores.length.
        scores = activity2.mcApp.networkService.getUserScores();
        Logger.log("obj.lenght=" + scores.length);
        int lenght = scores.length;
        if (lenght > 2) {
            //绘制曲线
            showChart(lenght);

        } else {
            //显示指数
            refreshScores(lenght);
        }
        listener.add(this, true);
    }

    /**
     * 显示分数
     */
    private void refreshScores(int leght) {
        // Switches the card to the number layout and hides the chart container.
        exponentLayout.setVisibility(View.VISIBLE);
        lineContainer.setVisibility(View.INVISIBLE);
        // ",###" groups thousands, so a score of 12345 renders as "12,345".
        DecimalFormat df = new DecimalFormat(",###");
        switch (leght) {
            case 0:
                recentScoreTv.setText("0");
                lastScoreTv.setText("0");
                recentArrowIv.setVisibility(View.INVISIBLE);
                exponentLastLayout.setVisibility(View.INVISIBLE);
                break;
            // With one score, it is shown as the current value against a previous value of 0, and
            // the up arrow is shown whatever the value.
            case 1:
                recentScoreTv.setText(df.format(scores[0].score));
                lastScoreTv.setText("0");
                recentArrowIv.setVisibility(View.VISIBLE);
                recentArrowIv.setImageResource(R.drawable.push_ari_arrow_up);
                exponentLastLayout.setVisibility(View.VISIBLE);
                break;
            // With two scores, index 1 is the current value and index 0 the previous one. For
            // example, 120 after 95 shows the up arrow, 95 after 120 shows the down arrow, and
            // equal scores hide the arrow.
            case 2:
                Logger.log("time=" + scores[0].updatetime * 1000L + ";score=" + scores[0].score);
                Logger.log("time=" + scores[1].updatetime * 1000L + ";score=" + scores[1].score);
                recentScoreTv.setText(df.format(scores[1].score));
                lastScoreTv.setText(df.format(scores[0].score));
                // updatetime is in seconds, hence the * 1000L. A time of 0 or less leaves
                // lastTimeTv showing whatever text it had before.
                if (scores[0].updatetime > 0) {
                    Date d = new Date(scores[0].updatetime * 1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                    lastTimeTv.setText(sdf.format(d));
                }
                if (scores[1].score > scores[0].score) {
                    recentArrowIv.setVisibility(View.VISIBLE);
                    recentArrowIv.setImageResource(R.drawable.push_ari_arrow_up);
                } else if (scores[1].score < scores[0].score) {
                    recentArrowIv.setVisibility(View.VISIBLE);
                    recentArrowIv.setImageResource(R.drawable.push_ari_arrow_down);
                } else {
                    recentArrowIv.setVisibility(View.INVISIBLE);
                }
                exponentLastLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 快速排序的划分
     */
    public int partition(int a[], int i, int j) {
        // Uses a[i] as the pivot. It fills holes from the right with smaller-or-equal values and
        // from the left with larger ones, then drops the pivot into the final hole and returns its
        // index. For example, {5,2,8} with i=0 and j=2 becomes {2,5,8} and returns 1.
        int x = a[i];
        while (i < j) {
            while (i < j && a[j] >= x) {
                j--;
            }
            a[i] = a[j];
            while (i < j && a[i] <= x) {
                i++;
            }
            a[j] = a[i];
        }
        a[i] = x;
        return i;
    }

    /**
     * 快速排序
     */
    public void quickSort(int a[], int i, int j) {
        // Sorts a[i..j] ascending in place; a range of zero or one element returns at once.
        if (i < j) {
            int k = partition(a, i, j);
            quickSort(a, i, k - 1);
            quickSort(a, k + 1, j);
        }
    }

    /**
     * Expects length to equal scores.length and to be at least 1, since times[0] and val[length -
     * 1] are read.
     */
    private void showChart(int length) {
        double[] values;
        int[] val = null;

        Logger.log("UserScore Length=" + length);
        exponentLayout.setVisibility(View.INVISIBLE);
        lineContainer.setVisibility(View.VISIBLE);
        int[] colors = new int[]{Color.argb(255, 37, 174, 228)};
        org.achartengine.chart.PointStyle[] styles = new org.achartengine.chart.PointStyle[]{org.achartengine.chart.PointStyle.POINT};
        String[] titles = new String[]{"Acme Relationship"};
        List<Date[]> x = new ArrayList<Date[]>();
        List<double[]> y = new ArrayList<double[]>();
        // val is an int copy of the scores, so sorting it leaves values, times and scores in their
        // original order.
        val = new int[length];
        Date[] times = new Date[length];
        values = new double[length];
        for (int i = 0; i < length; i++) {
            times[i] = new Date(scores[i].updatetime * 1000L);
            values[i] = scores[i].score;
            val[i] = scores[i].score;
        }
        // After sorting, val[length - 1] is the highest score and becomes the top of the y axis,
        // whose bottom is fixed at 0. For example, scores 40, 90 and 70 give a y range from 0 to
        // 90.
        quickSort(val, 0, length - 1);
        x.add(times);
        y.add(values);
        org.achartengine.renderer.XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
        // The x axis runs from the first entry's time to the last entry's time in milliseconds, so
        // the array order sets the span.
        styleRenderer(renderer, null, null, null, times[0].getTime(), times[times.length - 1].getTime(), 0, val[length - 1],
                Color.argb(255, 37, 174, 228), Color.argb(255, 37, 174, 228));
        if (length <= 2) {
            renderer.o(2);
        } else {
            renderer.o(2);
        }

        org.achartengine.renderer.XYSeriesRenderer r = (org.achartengine.renderer.XYSeriesRenderer) renderer.a(0);
        r.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
        r.a((float) DisplayUtil.dpToPx(activity2.getResources(), 2.5));
        org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine fillOutLine = new org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine(org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ABOVE);
        fillOutLine.setColor(Color.argb(20, 37, 174, 228));
        r.addFillOutsideLine(fillOutLine);

        // The dataset and the renderer are built from the same single title, color and style, so
        // each holds exactly one series.
        cn.meldetro.ctrl.notification.view.TimeLineChart chart = new cn.meldetro.ctrl.notification.view.TimeLineChart(buildDataset(titles, x, y), renderer);
        chart.setDateFormat("MM/dd");

        lineLayout.destroyDrawingCache();
        lineLayout.setDrawingCacheEnabled(true);
        chartView = new cn.meldetro.ctrl.notification.view.ChartView(activity2, chart);
        chartView.setBackgroundColor(Color.argb(255, 34, 34, 34));
        // The new chart takes the place of the one shown before.
        lineLayout.removeAllViews();
        lineLayout.addView(chartView);
        //终值显示
        DecimalFormat df = new DecimalFormat(",###");
        // The large number shows the last array entry, the same point that sits at the right end
        // of the chart's x range.
        numberTv.setText(df.format(scores[length - 1].score));
    }

    /**
     * Adds one series renderer per color, pairing colors[i] with styles[i]; styles must be at
     * least as long as colors.
     */
    private void configureSeries(org.achartengine.renderer.XYMultipleSeriesRenderer renderer, int[] colors, org.achartengine.chart.PointStyle[] styles) {
        renderer.a((float) DisplayUtil.spToPx(activity2.getResources(), 7));
        renderer.c((float) DisplayUtil.spToPx(activity2.getResources(), 2.5));

        int length = colors.length;
        for (int i = 0; i < length; i++) {
            org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
            r.a(colors[i]);
            r.setPointStyle(styles[i]);
            renderer.a(r);
        }
    }

    /**
     * Applies the axis ranges passed from showChart, the label color, and the same dark background
     * that showChart gives the chart view.
     */
    private void styleRenderer(org.achartengine.renderer.XYMultipleSeriesRenderer renderer, String labelX, String labelY, String unitX, double minX, double maxX, double minY, double maxY, int axesColor, int labelsColor) {
        renderer.b(Color.argb(255, 34, 34, 34));

        renderer.a(true);

        renderer.a(minX);
        renderer.b(maxX);
        renderer.c(minY);
        renderer.d(maxY);

        renderer.b(false);
        renderer.c(labelsColor);
        renderer.u(labelsColor);
        renderer.a(0, Color.argb(0, 34, 34, 34));

        renderer.o(10);
        renderer.e(false);
        renderer.d(false);

        Resources resources = activity2.getResources();
        // Margins are given in dp and converted to pixels so they scale with screen density: 8
        // left, 10 top, 0 right and 8 bottom.
        int left = DisplayUtil.dpToPx(resources, 8);
        int top = DisplayUtil.dpToPx(resources, 10);
        int right = 0;
        int bottom = DisplayUtil.dpToPx(resources, 8);
        renderer.a(new int[]{left, top, right, bottom});
        renderer.q(Color.argb(255, 34, 34, 34));
        renderer.c(false);
    }

    /**
     * 创建一个分类渲染器，就是图表线条颜色的信息
     */
    private org.achartengine.renderer.XYMultipleSeriesRenderer buildRenderer(int[] colors, org.achartengine.chart.PointStyle[] styles) {
        org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        configureSeries(renderer, colors, styles);
        return renderer;
    }

    private org.achartengine.model.XYMultipleSeriesDataset buildDataset(String[] titles, List<Date[]> x, List<double[]> values) {
        org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
        addXYSeries(dataset, titles, x, values);
        return dataset;
    }

    /**
     * Builds one TimeSeries per title, taking the x and y arrays at the same index. A null or
     * empty titles array adds nothing, both lists need at least titles.length entries, and each y
     * array must be at least as long as its x array.
     */
    private void addXYSeries(org.achartengine.model.XYMultipleSeriesDataset dataset, String[] titles, List<Date[]> xValues, List<double[]> yValues) {
        int length = 0;
        if (titles != null) {
            length = titles.length;
            Logger.log("Length=" + length);
        }
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                Logger.log("Titile[i]=" + titles[i]);
                org.achartengine.model.TimeSeries series = new org.achartengine.model.TimeSeries(titles[i]);
                Date[] xV = xValues.get(i);
                double[] yV = yValues.get(i);
                int seriesLength = xV.length;
                for (int k = 0; k < seriesLength; k++) {
                    series.add(xV[k], yV[k]);
                }
                dataset.a(series);
            }
        }
    }

}
