/*
 * Pairs a star view with a flag for whether it should still be shown.
 */
package cn.meldetro.app.carddetail;

import android.view.View;

class StarHintItem {
    boolean visible;
    View view;

    public StarHintItem(boolean visible0, View view0) {
        visible = visible0;
        view = view0;
    }
}
