package cn.meldetro.app.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ActivitySearch2 activity;

    SearchTextWatcher(ActivitySearch2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterCandidates(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
