package cn.meldetro.app.selfcard;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final EditProfileView owner;

    ClearTextListener(EditProfileView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.valueEdit.setText("");
        owner.clearButton.setVisibility(View.INVISIBLE);
    }
}
