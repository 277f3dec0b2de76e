/*
 * Wraps a loaded view animation so it can be shown at any progress instead of running over time.
 * loadAnimation and setTargetView each recompute the total length once both values are set.
 * setProgress maps progress to a time point and restarts this wrapper on the target, and
 * applyTransformation then samples the wrapped animation at that time. Progress at or below zero
 * hides the view, and progress above zero shows it.
 */
package pager.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import cn.meldetro.module.log.Logger;

/**
 * 页面动画
 *
 */
public class PageAnimation extends Animation {

	long totalDuration;
	long currentTime;

	View targetView;
	Animation animation;

	
	public PageAnimation() {
		// Fill-after keeps the last sampled frame applied after this wrapper ends.
		this.setFillAfter(true);
	}
	
	/**
	 * 更新动画节点
	 */
	private void updateDuration() {
		if (targetView != null && animation != null) {
			totalDuration = animation.getStartOffset()
					+ animation.getDuration();
			// 动画开始时长
			animation.setStartTime(0);
			Logger.log("控制动画：allTime=" + totalDuration);
		}
	}

	/**
	 * 配置显示内容
	 */
	public void setProgress(double progress) {
		if (targetView != null && animation != null) {
			// 处理页面在某个计算所得的位置
			if (progress > 0 && progress < 1) {
				// 设置当前帧位置
				currentTime = (long) ((double) totalDuration * progress);
				// For example, progress 0.25 with a 400 ms total samples the wrapped animation at
				// 100 ms.
				targetView.startAnimation(this);
			} else {
				targetView.clearAnimation();
			}

			if (progress <= 0) {
				// 滑动前看不见的组件，隐藏
				if (targetView.getVisibility() == View.VISIBLE)
					targetView.setVisibility(View.INVISIBLE);
			} else {
				// 滑动后可见的组件，显示
				if (targetView.getVisibility() == View.INVISIBLE)
					targetView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 加载动画
	 */
	public void loadAnimation(Context context, int animationId) {
		this.animation = null;

		// Ids of zero or below, and missing resources, leave no wrapped animation.
		if (animationId > 0) {
			try {
				this.animation = AnimationUtils.loadAnimation(context,
						animationId);
			} catch (Resources.NotFoundException e) {
				// 资源不存在时不使用动画
			}
		}
		updateDuration();
	}

	/**
	 * 设置要动画化的目标view
	 */
	public void setTargetView(View view) {
		this.targetView = view;
		updateDuration();
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		// 获取最初设置的动画的变换对象
		if (animation != null)
			this.animation.getTransformation(currentTime, t);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		// Without a wrapped animation, neither initialize call runs.
		if (animation != null) {
			this.animation.initialize(width, height, parentWidth, parentHeight);
			super.initialize(width, height, parentWidth, parentHeight);
		}
	}
}
