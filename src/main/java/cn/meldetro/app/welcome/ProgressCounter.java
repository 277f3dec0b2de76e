/*
 * Animates the dialog's number text toward its target. A RepeatingTask calls run; each tick adds
 * 0.5 to x until it reaches 100, and updateText shows the target scaled by the square root of
 * x/100, so the number rises fast and then slows.
 */
package cn.meldetro.app.welcome;

import android.widget.TextView;

import java.text.DecimalFormat;

import cn.meldetro.module.util.RepeatingTask;

/**
 * 进度计数器：实现一个非线性的变化。
 */
class ProgressCounter implements Runnable {

    final WaitingDialog dialog;

    private RepeatingTask ticker;

    public ProgressCounter(WaitingDialog dialog) {
        super();
        this.dialog = dialog;
        this.progressValue = 0;
        this.running = false;
        this.ticker = new RepeatingTask(this, 25L);
    }

    /** progressValue 表示在x坐标上的值 */
    private double progressValue;

    /** 是否开始运行 */
    private boolean running;

    /** 开始计数 */
    public void start() {
        if (!running) {
            progressValue = 0;
            run();
            running = true;
            ticker.start();
        }
    }

    /** 更新显示的数字 */
    public void updateText(TextView view, long progress) {
        if (progress < 0) {
            view.setText("");
        } else {
            // Example: x = 25 and target 1000 give sqrt(0.25) × 1000 + 0.5 = 500.5, cast to 500;
            // the added 0.5 rounds, and the format groups thousands, as in 1,234.
            int value = (int) (Math.sqrt(progressValue / 100) * (double) progress + 0.5);
            DecimalFormat df = new DecimalFormat(",###");
            String text = df.format(value);
            view.setText(text);
        }
    }

    /** 停止计数 */
    public void stop() {
        if (running) {
            running = false;
            ticker.stop();
            progressValue = 0;
            run();
        }
    }

    @Override
    public void run() {
        if (running) {
            progressValue += 0.5;
            // After 200 ticks x is clamped; running stays true, so start does nothing until stop
            // is called.
            if (progressValue > 100) {
                progressValue = 100;
                ticker.stop();
            }
        }

        updateText(dialog.numTv, dialog.progress);
    }
}
