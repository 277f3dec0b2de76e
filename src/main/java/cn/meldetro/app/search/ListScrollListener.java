/*
 * Tracks height changes of the sized view and flags the list area as shrunk when its height drops
 * below the screen height minus the system height. After each change it rechecks whether the
 * letter index should show.
 */
package cn.meldetro.app.search;

import gao.widget2.SizeChangeListener;

class ListScrollListener implements SizeChangeListener {

    final ActivitySearch2 activity;
    private boolean sidebarShown;
    private int sidebarThreshold;

    ListScrollListener(ActivitySearch2 toSet) {
        super();
        this.activity = toSet;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Computed once, on the first size change that finds the threshold still 0.
        if (sidebarThreshold == 0) {
            sidebarThreshold = activity.mcApp.sessionHolder.m_mobile_height - activity.mcApp.sessionHolder.m_mobile_sysheight;
        }
        sidebarShown = h < sidebarThreshold;
        activity.setIndexVisible(activity.resultAdapter.getCount(), activity.inputEdit.length(), sidebarShown);
    }


    public boolean isSidebarShown() {
        return sidebarShown;
    }

}
