/*
 * Gathers one resolved avatar link per contact from the contacts that loadContacts(0) returns,
 * skipping contacts whose link is null or empty.
 */
package cn.meldetro.ctrl.task;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.AvatarLoader;
import cn.meldetro.ctrl.model.ContactSummary;
import gao.arrays.ObjectList;

import java.util.ArrayList;

public class CardLinkCollector {
	
	public static String[] collectCardLinks(MCApplication app) {
		ArrayList<ContactSummary> list = app.startupHolder.loadContacts(0);
		ObjectList links = new ObjectList();
		// The backing array is sized to the contact count up front, which is enough because each
		// contact adds at most one link; length starts at zero.
		links.array = new String[list.size()];
		links.length = 0;
		
		for (ContactSummary contact : list) {
			String link = AvatarLoader.resolveAvatar(app, contact.udatauuid, contact.pic, contact.urlpic, contact.link);
			if (!TextUtils.isEmpty(link)) {
				links.add(link);
			}
		}	// end for
		
		return (String[]) links.toArray();
	}
}
