/*
 * Progress dialog for the welcome screen. onCreate inflates its layout, binds the views, hides the
 * message button and starts six looping slide animations. setProgress sets a target that a
 * ProgressCounter counts up to in the number text. setOnButtonClick attaches a listener and, after
 * a short delay, swaps the message text for the button. Both setters use views bound in onCreate,
 * so the dialog must be created first; detaching it from the window stops the counter.
 */
package cn.meldetro.app.welcome;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.people.R;

/**
 * 欢迎界面的等待对话框。
 */
public class WaitingDialog extends ProgressDialog {

    ImageView tier4LeftIv, tier4RightIv;

    ImageView tier3LeftIv, tier3RightIv;

    TextView numTv;

    ImageView tier1LeftIv, tier1RightIv;

    /**
     * Shares this dialog's numTv and progress fields, which it reads on every tick.
     */
    ProgressCounter progressCounter = new ProgressCounter(this);

    Button messageBtn;

    TextView messageTv;

    /**
     * Target number; a negative value makes the counter show empty text.
     */
    int progress;

    public WaitingDialog(Context context) {
        super(context);
    }

    /** 显示消息按钮 */
    final void showMessage() {
        // The visibility check makes repeated calls do nothing once the button is shown.
        if (messageBtn.getVisibility() != View.VISIBLE) {
            // load animations
            Context context = getContext();
            Animation upAni = AnimationUtils.loadAnimation(context, R.anim.move_to_top);
            Animation downAni = AnimationUtils.loadAnimation(context, R.anim.move_from_bottom);

            // Only the text's animation gets the listener, which hides the text when it finishes
            // moving up.
            upAni.setAnimationListener(new HideMessageListener(this));

            // setVisibility Button to VISIBLE
            messageBtn.setVisibility(View.VISIBLE);
            messageBtn.startAnimation(downAni);
            messageTv.startAnimation(upAni);
        }
    }

    /** 开始所有的动画 */
    private void startAnimations() {
        Context context = getContext();

        // load animations
        Animation ltFromLeftAni = AnimationUtils.loadAnimation(context, R.anim.repeat_from_left);
        Animation ltToRightAni = AnimationUtils.loadAnimation(context, R.anim.repeat_to_right);

        // Each view gets its own Animation instance even where the resource repeats, since the
        // durations set below differ per tier and one shared instance would keep only the last
        // value.
        Animation rtFromLeftAni = AnimationUtils.loadAnimation(context, R.anim.repeat_from_left);
        Animation rtToRightAni = AnimationUtils.loadAnimation(context, R.anim.repeat_to_right);

        Animation lcToLeftAni = AnimationUtils.loadAnimation(context, R.anim.repeat_to_left);
        Animation rcFromRightAni = AnimationUtils.loadAnimation(context, R.anim.repeat_from_right);

        // Durations are in milliseconds: 28 s for tier 4, 15 s for tier 3 and 12 s for tier 1.
        ltFromLeftAni.setDuration(28000L);
        ltToRightAni.setDuration(28000L);
        rtFromLeftAni.setDuration(15000L);
        rtToRightAni.setDuration(15000L);
        lcToLeftAni.setDuration(12000L);
        rcFromRightAni.setDuration(12000L);

        // start animations
        tier4LeftIv.startAnimation(ltFromLeftAni);
        tier4RightIv.startAnimation(ltToRightAni);
        tier3LeftIv.startAnimation(rtFromLeftAni);
        tier3RightIv.startAnimation(rtToRightAni);
        tier1LeftIv.startAnimation(lcToLeftAni);
        tier1RightIv.startAnimation(rcFromRightAni);
    }

    /** 设置进度 */
    public void setProgress(int n) {
        progress = n;
        // start only resets the count when the counter is not already running; otherwise the
        // following ticks scale toward the new target.
        progressCounter.start();
        // A counter already at its end has no next tick: it shows the new target now.
        progressCounter.updateText(numTv, n);
    }

    /** 设置按钮点击，并延时显示消息 */
    public void setOnButtonClick(View.OnClickListener listener) {
        messageBtn.setOnClickListener(listener);
        // postDelayed runs showMessage on the UI thread about 200 ms later.
        messageBtn.postDelayed(new ShowMessageTask(this), 200L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_waiting_dlg);
        tier4LeftIv = (ImageView) findViewById(R.id.welcome_waiting_tier4_left_iv);
        tier4RightIv = (ImageView) findViewById(R.id.welcome_waiting_tier4_right_iv);
        tier3LeftIv = (ImageView) findViewById(R.id.welcome_waiting_tier3_left_iv);
        tier3RightIv = (ImageView) findViewById(R.id.welcome_waiting_tier3_right_iv);
        numTv = (TextView) findViewById(R.id.welcome_waiting_tier2_num_tv);
        tier1LeftIv = (ImageView) findViewById(R.id.welcome_waiting_tier1_left_iv);
        tier1RightIv = (ImageView) findViewById(R.id.welcome_waiting_tier1_right_iv);
        messageBtn = (Button) findViewById(R.id.welcome_waiting_message_btn);
        messageTv = (TextView) findViewById(R.id.welcome_waiting_message_tv);

        Typeface tfFutura = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Futura Condensed Medium.ttf");
        numTv.setTypeface(tfFutura);

        // init visibility of view
        messageBtn.setVisibility(View.INVISIBLE);

        startAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping here halts the ticker and resets the counter to zero.
        progressCounter.stop();
        super.onDetachedFromWindow();
    }
}
