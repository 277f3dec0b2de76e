package cn.meldetro.app.selfcard;

import android.view.View;

/**
 * Run after the address map image loads, to make the image visible.
 */
class ShowPanelTask implements Runnable {
	final CardCompleteForm owner;

	ShowPanelTask(CardCompleteForm owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.addressImage.setVisibility(View.VISIBLE);
	}
}
