/*
 * Background load for ActivitySearch2: it collects candidates for the screen's mode, builds their
 * pinyin data, then hands over to the UI thread, so filtering only sees prepared candidates.
 */
package cn.meldetro.app.search;

import cn.meldetro.ctrl.search.PinyinContactSearch;

class CandidateLoadThread extends Thread {

    final ActivitySearch2 activity;

    CandidateLoadThread(ActivitySearch2 toGet) {
        super();
        this.activity = toGet;
    }

    @Override
    public void run() {
        activity.candidates = activity.collectCandidates(activity.searchType);
        PinyinContactSearch.buildPinyin(activity.candidates);
        activity.updateListOnUi();
    }

}
