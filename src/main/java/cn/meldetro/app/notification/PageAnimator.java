/*
 * Moves an HPageView to a chosen page and then steps it back one page at a time to page 0. startAt
 * arms a target, advance (run from NotificationList's delayed RefreshRunnable) scrolls there and
 * plays a drop-in animation, onAnimationEnd starts the repeating timer built with this object, and
 * each run() tick moves one page toward 0 until the state is idle. stop, or any unexpected state,
 * returns to STATE_IDLE.
 */
package cn.meldetro.app.notification;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.meldetro.module.util.RepeatingTask;
import cn.meldetro.people.R;

import pager.widget.HPageView;

/**
 * 视图页面动画，滚动视图
 */
public class PageAnimator implements Animation.AnimationListener, Runnable {

	/**
	 * 动画状态：空闲
	 */
	public static final int STATE_IDLE = 0;

	/**
	 * 动画状态：初始化
	 */
	public static final int STATE_INITIED = 1;

	/**
	 * 动画状态：执行中
	 */
	public static final int STATE_SCROLLING = 2;

	private HPageView pageView;
	private int state;
	private int pendingIndex;
	private RepeatingTask timer;

	/**
	 * 构造函数，初始化scrolling动画参数。
	 */
	public PageAnimator(HPageView view) {
		pageView = view;
		timer = new RepeatingTask(this, 1000);
	}

	/**
	 * 获取当前状态: {@link #STATE_IDLE} {@link #STATE_INITIED} {@link #STATE_SCROLLING}
	 */
	public int getState() {
		return state;
	}

	/**
	 * 启动动画
	 * @param index 要显示的页index
	 */
	public void startAt(int index) {
		// Stopping the timer first keeps an older countdown from scrolling while the new target
		// waits for advance.
		timer.stop();
		state = STATE_INITIED;
		pendingIndex = index;
	}

	/**
	 * 执行动画状态到下一步
	 * 推荐使用startAt()开始动画。
	 * - 初始化状态：开始滚动动画
	 * - 滚动状态：由系统动画服务回调 onAnimationEnd() 进入下一状态
	 * - 空闲状态：停止计时，如果当前在删除view则滚回最后一页
	 */
	public void advance() {
		int count = pageView.getChildCount();
		if (state == STATE_INITIED && pendingIndex >= 0 && pendingIndex < count) {
			state = STATE_SCROLLING;
			pageView.scrollToPage(pendingIndex);
			// This local is the target child page, not the pager field.
			View pageView = this.pageView.getChildAt(pendingIndex);
			Animation anim = AnimationUtils.loadAnimation(this.pageView
					.getContext(), R.anim.notification_form_top);
			anim.setAnimationListener(this);
			pageView.startAnimation(anim);
		} else if (state != STATE_SCROLLING){							//State can be idle and initialized here
			timer.stop();
			state = STATE_IDLE;
			if (pageView.isPastLastPage()) {					//Has dismiss item
				pageView.smoothScrollToPage(count - 1);
			}
		}
	}

	/**
	 * 停止动画
	 */
	public void stop() {
		timer.stop();
		state = STATE_IDLE;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Target page 0 needs no countdown, so the timer starts only for later pages.
		if (state == STATE_SCROLLING && pendingIndex > 0)  {
			timer.start();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		;
	}

	@Override
	public void run() {
		if (state == STATE_SCROLLING) {
			// Example: after startAt(2) and advance, the ticks scroll to page 1, then to page 0,
			// where the state turns idle and the timer stops.
			if (pendingIndex-- > 0) {
				pageView.smoothScrollToPage(pendingIndex);
			}
			if (pendingIndex <= 0) {				//已滚到第一页
				state = STATE_IDLE;
				timer.stop();
			}
		} else {									//非正常时恢复为idle
			state = STATE_IDLE;
			timer.stop();
		}
	}

}
