/*
 * Runnable that SelfCardPanel.refresh passes to ImageHelper.loadRemoteImage; running it makes the
 * owner's address image visible.
 */
package cn.meldetro.app.selfcard;

import android.view.View;

class ShowImageRunnable implements Runnable{
	final SelfCardPanel owner;
	
	ShowImageRunnable(SelfCardPanel owner){
		this.owner=owner;
	}
	
	@Override
	public void run() {
		owner.companyAddressImage.setVisibility(View.VISIBLE);
	}		
}
