/*
 * Opens the note editor for the contact shown on the timeline's activity. Before opening it, the
 * item records analytics event 1003, and it passes that contact's udatauuid under the "UUID"
 * extra.
 */
package cn.meldetro.app.timeline;

import android.content.Intent;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class AddNoteMenuItem implements MenuEntry {

  final TimelineHeader owner;

  AddNoteMenuItem(final TimelineHeader owner) {
    this.owner = owner;
  }

  @Override
  public void execute() {
    AnalyticsTracker.trackEvent(owner.activity.mcApp, 1003, 0L, null, null);

    ContactSummary activeContact = owner.activity.getDetailModel();
    // With no detail model loaded, the analytics event has still been sent but no editor opens.
    if (null != activeContact) {
      Intent intent = new Intent(owner.activity, ActivityTimelineEdit.class);
      intent.putExtra("UUID", activeContact.udatauuid);
      owner.activity.startActivity(intent);
    }
  }

  @Override
  public int getTitleRes() {
    return R.string.note_record;
  }

  @Override
  public int getIconRes() {
    return R.drawable.timeline_icon_add_note;
  }

  @Override
  public boolean isVisible() {
    return true;
  }

}
