/*
 * Runs on the UI thread to put the stored avatar, post text, posting time and display name into
 * the card, then attaches the freshly built fade animation even when no avatar is stored yet.
 */
package cn.meldetro.app.task;

import cn.meldetro.module.log.Logger;
import cn.meldetro.ctrl.weibo.DateUtils;

class WeiboRefresher implements Runnable {
	final WeiboPage owner;

	WeiboRefresher(WeiboPage weiboPage) {
		owner = weiboPage;
	}

	@Override
	public void run() {
		if (owner.avatarBitmap != null) {
			owner.avatarView.setImageBitmap(owner.avatarBitmap);
			if (owner.status != null) {
				owner.contentView.setText(owner.status.text);
				owner.publicView.setText("发表于"
						+ DateUtils.formatDate(owner.status.created_at));
			} else {
				owner.contentView.setText("");
			}
			
			// Falls back to the entry's own name when no stored contact matched its uuid.
			if (owner.contact != null) {
				owner.nameView.setText(owner.contact.name);
			} else {
				Logger.log("task weibo name is null");
				owner.nameView.setText(owner.currentEntry.name);
			}
		}
		owner.weiboLayout.setAnimation(owner.fadeAnimation);
	}
}
