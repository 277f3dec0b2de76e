/*
 * Drives the flickering star hints on the card detail screen and a bouncing down arrow that
 * invites scrolling toward them. The constructor hides every star and keeps in the list only those
 * whose starting flag is true, which can only be the degree star when HintPrefs reports the
 * add-timeline hint. refresh shows the arrow while a remaining star sits in a visible section and
 * no star has been scrolled to yet. onScrolled drops stars once they come into view and hides the
 * arrow.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.task.HintPrefs;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import gao.widget2.ScrollListener;
import gao.widget2.ScrollViewEx;

import java.util.ArrayList;
import java.util.Iterator;

public class StarHintController implements Refreshable, ScrollListener {
    private BaseDetailActivity activity;
    private View birthdayStar;
    private View labelStar;
    private View newsStar;
    private View degreeStar;
    private View weiboLoginStar;
    private View weiboStar;
    /**
     * Stars still waiting to be seen; entries leave this list during the constructor's filter or
     * once scrolled into view.
     */
    private ArrayList hints = new ArrayList();
    private View downArrow;
    private ScrollViewEx scrollView;
    /**
     * Margin in pixels, from 100 dp, that a star's section must clear above the viewport's bottom
     * edge to count as seen.
     */
    private int scrollOffset;
    /**
     * Set once any star's section reaches the viewport; after that, refresh never shows the arrow
     * again.
     */
    private boolean scrolledPast;

    public StarHintController(BaseDetailActivity activity0) {
        activity = activity0;

        downArrow = activity.findViewById(R.id.carddetail_down_iv);
        birthdayStar = activity.findViewById(R.id.carddetail_birthday_star_iv);
        labelStar = activity.findViewById(R.id.carddetail_label_star_iv);
        newsStar = activity.findViewById(R.id.carddetail_news_star_iv);
        degreeStar = activity.findViewById(R.id.carddetail_degree_star_iv);
        weiboLoginStar = activity.findViewById(R.id.carddetail_weibo_login_star_iv);
        weiboStar = activity.findViewById(R.id.carddetail_weibo_star_iv);

        downArrow.setVisibility(View.GONE);
        birthdayStar.setVisibility(View.GONE);
        labelStar.setVisibility(View.GONE);
        newsStar.setVisibility(View.GONE);
        degreeStar.setVisibility(View.GONE);
        weiboLoginStar.setVisibility(View.GONE);
        weiboStar.setVisibility(View.GONE);

        hints.add(new StarHintItem(false, birthdayStar));
        hints.add(new StarHintItem(false, labelStar));
        hints.add(new StarHintItem(false, newsStar));
        hints.add(new StarHintItem(false, weiboLoginStar));
        hints.add(new StarHintItem(false, weiboStar));
        hints.add(new StarHintItem(HintPrefs.isHintAddTimeline(activity.mcApp), degreeStar));

        // only the stars that should be shown stay in the list, flickering
        Iterator it = hints.iterator();
        while (it.hasNext()) {
            StarHintItem item = (StarHintItem) it.next();
            if (item.visible) {
                item.view.setVisibility(View.VISIBLE);
                item.view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.red_point_flicker));
            } else {
                it.remove();
            }
        }

        scrollView = (ScrollViewEx) activity.findViewById(R.id.carddetail_bg_sve);
        scrollView.addScrollListener(this);
        scrollOffset = DisplayUtil.dpToPx(activity.getResources(), 100.0);
        // The arrow ends INVISIBLE rather than GONE, so it keeps its space until refresh shows it.
        downArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refresh() {
        if (!scrolledPast) {
            if (downArrow.getVisibility() != View.VISIBLE) {
                for (Object hint : hints) {
                    ViewParent parent = ((StarHintItem) hint).view.getParent();
                    // A star counts only when its direct parent group is visible; the first such
                    // star shows the arrow and ends the loop.
                    if (parent instanceof ViewGroup) {
                        if (((ViewGroup) parent).getVisibility() == View.VISIBLE) {
                            downArrow.setVisibility(View.VISIBLE);
                            new BounceAnimationListener(downArrow);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(int x, int y, int dx, int dy) {
        Iterator it = hints.iterator();
        while (it.hasNext()) {
            StarHintItem item = (StarHintItem) it.next();
            ViewParent parent = item.view.getParent();
            if (parent instanceof ViewGroup) {
                if (((ViewGroup) parent).getVisibility() == View.VISIBLE) {
                    ViewParent parent2 = parent.getParent();
                    if (parent2 instanceof ViewGroup) {
                        int top = ((ViewGroup) parent2).getTop();
                        int bottom = scrollView.getHeight();
                        // a star scrolled well into view counts as seen
                        if (top > 0 && top > y && top < y + bottom - scrollOffset) {
                            if (item.view == degreeStar) {
                                HintPrefs.setHintAddTimeline(activity.mcApp, false);
                            }
                            // Removal goes through the iterator, so the loop keeps going without a
                            // concurrent modification error.
                            item.visible = false;
                            it.remove();
                        }
                        // This wider test (top below y plus height, 1200 in the example) marks a
                        // star as scrolled to even before it counts as seen, and fades the arrow
                        // out.
                        if (top > 0 && top < y + bottom) {
                            scrolledPast = true;
                            if (downArrow.getVisibility() == View.VISIBLE) {
                                // Clearing the animation first stops the bounce loop, which
                                // restarts only while getAnimation returns non-null.
                                downArrow.clearAnimation();
                                new HideAnimationListener(downArrow);
                            }
                        }
                    }
                }
            }
        }
    }
}
