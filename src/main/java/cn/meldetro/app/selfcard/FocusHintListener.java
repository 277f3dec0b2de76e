package cn.meldetro.app.selfcard;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the clear button while the field has focus and holds text.
 */
class FocusHintListener implements View.OnFocusChangeListener {
    final EditProfileView owner;

    FocusHintListener(EditProfileView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(owner.valueEdit.getText())) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
