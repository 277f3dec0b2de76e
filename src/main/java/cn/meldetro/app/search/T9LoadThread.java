/*
 * Background load for ActivitySearchT9: it loads contacts with loadContacts(1), builds their
 * search data, then hands over to the UI thread through updateNumberOnUi.
 */
package cn.meldetro.app.search;

import cn.meldetro.ctrl.search.ContactSearch;

class T9LoadThread extends Thread {

    final ActivitySearchT9 activity;

    T9LoadThread(ActivitySearchT9 toSet) {
        super();
        this.activity = toSet;
    }

    @Override
    public void run() {
        activity.candidates = activity.mcApp.startupHolder.loadContacts(1);
        ContactSearch.buildPinyin(activity.candidates);
        activity.updateNumberOnUi();
    }
}
