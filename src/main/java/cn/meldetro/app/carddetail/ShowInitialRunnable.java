/*
 * Hides the name initial and shows the notification layout; showLogo passes it along when the
 * avatar URL is non-empty.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

class ShowInitialRunnable implements Runnable {

	final CardDetailHeader owner;
	
	ShowInitialRunnable(CardDetailHeader parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
        owner.surnameText.setVisibility(View.GONE);
        owner.notificationLayout.setVisibility(View.VISIBLE);
	}
}
