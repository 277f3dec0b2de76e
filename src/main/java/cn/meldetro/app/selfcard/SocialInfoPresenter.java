package cn.meldetro.app.selfcard;

import cn.meldetro.app.carddetail.Refreshable;

/**
 * Social section of the own card. The self-card layout has no social row, so there is nothing to
 * redraw yet.
 */
class SocialInfoPresenter implements Refreshable {

	SocialInfoPresenter(ActivitySelfCard activity) {
	}

	@Override
	public void refresh() {
	}
}
