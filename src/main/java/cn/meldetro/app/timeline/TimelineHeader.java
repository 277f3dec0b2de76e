/*
 * Builds and drives the header view at the top of a contact's timeline list. The constructor
 * inflates the header into the ListView and fills in the contact's name and avatar or initial. It
 * then binds the three add actions to the children of the expandable layout and registers itself
 * as a StackElement on the activity. Ticking the add checkbox expands or collapses that layout
 * through HeightAnimator and plays the plus-icon animation, timed from the delay it returns.
 * Tapping an action child runs the MenuEntry stored in its tag.
 */
package cn.meldetro.app.timeline;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.app.carddetail.AvatarLoader;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.weibo.DateUtils;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.image.ViewCallback;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.log.Logger;
import cn.telvirix.app.camera.AnimationSequence;
import cn.meldetro.people.R;

public class TimelineHeader implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, StackElement {
    /**
     * Owning screen; the action items reach mcApp and getDetailModel through it.
     */
    BaseDetailActivity activity;
    /** “添加联系记录”checkbox */
    private CheckBox addCheckBox;
    /** Logo头像 */
    private ImageView logoView;
    /** Logo姓的第一个字 */
    private TextView surnameView;
    /** 联系人姓名 */
    private TextView nameView;
    /** 上一次联系的时间 */
    private TextView latestView;

    private ImageView addIcon;
    /** “添加动作”提示文本 */
    private TextView hintView;
    /** 动画容器 */
    private LinearLayout animLayout;
    /**
     * Expands animLayout to the shared measured height; the value returned by its startAnimation
     * sets the icon animation's offset.
     */
    private HeightAnimator animator;

    public TimelineHeader(BaseDetailActivity activity, ListView listView) {
        this.activity = activity;
        // 创建ListView的头部
        View timeHead = LayoutInflater.from(activity).inflate(R.layout.timeline_head, null);
        // Added as a list header, so it scrolls with the items.
        listView.addHeaderView(timeHead);
        // 初始化界面
        logoView = (ImageView) timeHead
                .findViewById(R.id.timeline_head_logo_iv);
        surnameView = (TextView) timeHead
                .findViewById(R.id.timeline_head_surname_tv);
        nameView = (TextView) timeHead.findViewById(R.id.timeline_head_name_tv);
        latestView = (TextView) timeHead
                .findViewById(R.id.timeline_head_lastest_tv);
        addCheckBox = (CheckBox) timeHead
                .findViewById(R.id.timeline_head_add_cb);
        addIcon = (ImageView) timeHead.findViewById(R.id.timeline_head_add_iv);
        // “点击添加”提示
        hintView = (TextView) timeHead.findViewById(R.id.timeline_head_hint_tv);
        animLayout = (LinearLayout) timeHead.findViewById(R.id.timeline_head_anim_ll);
        // The measured height is cached on pushHolder and shared by every header. Measuring
        // happens only while the cached value is still 0.
        if (activity.mcApp.pushHolder.timelineAnimDist == 0) {
            //没有初始化动画长度
            animLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED specs give the layout's full natural height with all its action
            // children, which becomes the distance to expand.
            activity.mcApp.pushHolder.timelineAnimDist = animLayout.getMeasuredHeight();
        }
        animator = new HeightAnimator(animLayout,
                activity.mcApp.pushHolder.timelineAnimDist);
        // The hint is shown only while the checkbox is ticked.
        hintView.setVisibility(View.GONE);
        ContactSummary detailModel = activity.getDetailModel();
        if (detailModel != null) {
            nameView.setText(detailModel.name);
            String imgUrl = AvatarLoader.resolveAvatar(activity.mcApp, detailModel.udatauuid, detailModel.pic,
                    detailModel.urlpic, detailModel.link); 
            // Without an avatar URL, the first character of the name stands in for the picture.
            if (TextUtils.isEmpty(imgUrl)) {
                Logger.log("Logo没有头像");
                // A lowercase first letter is uppercased, so a name starting with w shows W. Other
                // characters, such as Chinese ones, are shown as they are.
                if (detailModel.name != null && detailModel.name.toCharArray().length > 0) {
                    surnameView.setVisibility(View.VISIBLE);
                    char first = detailModel.name.charAt(0);
                    if (Character.isLowerCase(first)) {
                        first = Character.toUpperCase(first);
                        surnameView.setText("" + first);
                    } else {
                        surnameView.setText("" + first);
                    }
                }
            } else {
                // INVISIBLE keeps the initial's space while the loaded image is shown.
                surnameView.setVisibility(View.INVISIBLE);
                ImageHelper.displayImage(logoView, imgUrl, null, R.drawable.common_default_avatar, 70.0F, 70.0F, 0.0F, true, null);
            }
            // Without a detail model the checkbox gets no listener, so ticking it neither animates
            // nor shows the hint.
            addCheckBox.setOnCheckedChangeListener(this);
        }
        addActionItems();
        activity.addStackElement(this);
        // Passing 0 yields an empty string, which clears the last-contact text until a real time
        // is set.
        setLatestContact(0);
    }
    /**
     * 返回描述最后一次联系时间的文本
     * @param lastContactTime 最后一次联系的时间（秒）
     * @return 描述文本，没有联系时间时为空串
     */
    public static String describeLastContact(Activity activity, long lastContactTime) {
        String latestText = "";
        // Times of 0 or less give the empty string.
        if (lastContactTime > 0) {
            long day = DateUtils.daysBetween(System.currentTimeMillis() / 1000,
                    lastContactTime);
            // Example: 75 days gives 75 / 30 = 2, shown as more than 2 months. 61 days also gives
            // 2, while exactly 60 falls through to the day count.
            if (day > 60) {
                long month = day / 30;
                latestText = "超过" + month + "个月没有联系了";
            } else if (day > 0) {
                latestText = day + "天没有联系了";
            } else {
                // 今天刚刚联系
                latestText = "今天刚刚联系";
            }
        }

        return latestText;
    }
    private void addActionItems() {
        // Order matters: entry i is bound to child i of animLayout, giving meet, call, then note.
        MenuEntry[] actions = {
                new AddMeetActionItem(this),
                new AddCallActionItem(this),
                new AddNoteMenuItem(this)};
        // Any actions or children beyond the shorter of the two are left unbound.
        int len = Math.min(actions.length, animLayout.getChildCount());
        for (int i = 0; i < len; i++) {
            View ac = animLayout.getChildAt(i);
            bindActionItem(ac, actions[i]);
        }
    }
    private void bindActionItem(View ac, MenuEntry action) {
        ImageView logo = (ImageView) ac
                .findViewById(R.id.timeline_item_logo_iv);
        TextView titleTv = (TextView) ac
                .findViewById(R.id.timeline_item_title_tv);
        logo.setImageResource(action.getIconRes());
        titleTv.setText(action.getTitleRes());
        // The tag carries the action through to onClick.
        ac.setTag(action);
        ac.setOnClickListener(this);
    }
    /**
     * 播放logo上的箭头/加号动画
     * @param animDelay 展开动画返回的时间，图标动画的偏移为它减去500毫秒
     */
    private void playLogoAnimation(boolean checked, long animDelay) {
        // The two branches differ only in the animation resource: open when checked, close when
        // unchecked.
        if (checked) {
            Animation roundout = AnimationUtils.loadAnimation(activity, R.anim.timeline_round_open);
            roundout.setDuration(500);
            // Keeps the icon in its end state after the animation.
            roundout.setFillAfter(true);
            AnimationSequence seq = new AnimationSequence(true);
            seq.addPair(addIcon, roundout);
            // With a returned delay of 800 the offset is 300, so the 500 ms icon animation ends at
            // 800. A delay under 500 gives a negative offset.
            seq.setStartOffset(animDelay - 500);
            seq.start();
        } else {
            Animation out = AnimationUtils.loadAnimation(activity, R.anim.timeline_round_close);
            out.setDuration(500);
            out.setFillAfter(true);
            AnimationSequence seq = new AnimationSequence(true);
            seq.addPair(addIcon, out);
            seq.setStartOffset(animDelay - 500);
            seq.start();
        }

    }
    public void setLatestContact(long lastTime) {
        latestView.setText(describeLastContact(activity, lastTime));
    }
    @Override
    public void acquire() {
        // Reloads the logo through ImageViewLoader with no callback, pairing with release, which
        // clears it.
        ImageViewLoader.loadInto(logoView, (ViewCallback) null);
    }
    @Override
    public void release() {
        ImageViewLoader.clearImage(logoView);
    }
    @Override
    public void reset() {}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AnalyticsTracker.trackEvent(activity.mcApp, 1001, 0L, null, null);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        // The delay returned by startAnimation aligns the icon animation with the expansion.
        long delay = animator.startAnimation(isChecked);
        playLogoAnimation(isChecked, delay);
    }
    
    @Override
    public void onClick(View v) {
        Object action = v.getTag();
        // Views without a MenuEntry tag are ignored.
        if(action instanceof MenuEntry) {
            ((MenuEntry)action).execute();
        }
    }
}
