/*
 * Hosts the main contact-list screen. It builds the card list, the left and right drawers and the
 * home-card group, and wires the three top buttons. initViews must fill the button fields before
 * initData attaches click listeners to them, or those calls hit null. The screen itself is passed
 * to the sync service in onStart and removed in onStop. On each start, and whenever it is run, run
 * either opens the detail screen for a pending pushed contact id or reloads the list and home
 * cards.
 */
package cn.meldetro.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.drawer.LeftDrawer;
import cn.meldetro.app.notification.HomeCardGroup;
import cn.meldetro.app.search.ActivitySearch2;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

public class ActivityMain extends MCBaseActivity
        implements View.OnClickListener, Runnable {

    private CardListController cardList;

    private LeftDrawer leftActionHelper;
    private RightDrawerController sideMenuHelper;

    private HomeCardGroup syncHelper;

    private Button leftButton;
    private Button searchButton;
    private Button rightButton;

    public void scrollListToTop() {
        cardList.scrollToTop();
    }

    @Override
    public void initData() {
        // Only the drawers, card list and home-card group are kept in fields; the three objects
        // created after them are not stored here.
        leftActionHelper = new LeftDrawer(this);
        syncHelper = new HomeCardGroup(this);
        cardList = new CardListController(this);
        sideMenuHelper = new RightDrawerController(this);

        new MainStarController(this);
        new SyncDialogController(this);
        new SearchT9ClickListener(this);

        leftButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        leftButton = (Button)findViewById(R.id.main_list_left_btn);
        searchButton = (Button)findViewById(R.id.main_list_search_btn);
        rightButton = (Button)findViewById(R.id.main_list_right_btn);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open right drawer; only when that drawer is closed does a
        // BackPressHandler take over.
        if (sideMenuHelper.isOpen()) {
            sideMenuHelper.close();
        } else {
            new BackPressHandler(this);
        }
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
          case R.id.main_list_left_btn:
              // Each button logs its own analytics event id before acting.
              AnalyticsTracker.trackEvent(mcApp, 281, 0L, null, null);
              leftActionHelper.openDrawer();
              break;

          case R.id.main_list_search_btn:
              AnalyticsTracker.trackEvent(mcApp, 203, 0L, null, null);
              Intent intent = new Intent(this, ActivitySearch2.class);
              intent.putExtra("TYPE", 3);
              startActivity(intent);
              // The fade pair must follow startActivity directly to replace the default activity
              // transition.
              overridePendingTransition(
                      R.anim.search_fade_show,
                      R.anim.search_fade_stop);
              break;

          case R.id.main_list_right_btn:
              AnalyticsTracker.trackEvent(mcApp, 283, 0L, null, null);
              sideMenuHelper.open();
              break;
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ActivityRouter.handleMainClearTop(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        // The screen registers with the sync service before the superclass start; removeCallback
        // in onStop is the matching step.
        mcApp.syncService.start(this);
        super.onStart();
        // Registering hands the current state at once (as CardManager.setListener does): pending
        // card, list and home cards are refreshed on every start, not only after a sync with news.
        run();
    }

    @Override
    public void onStop() {
        // Clearing the pending pushed id here means a push not resolved while the screen was
        // visible does not open a detail screen on a later start.
        mcApp.pushHolder.rcUuid = null;
        mcApp.syncService.removeCallback(this);
        super.onStop();
    }

    @Override
    public void run() {
        // A pending pushed contact id takes priority: when its card is found the detail screen
        // opens, the id is cleared so it fires once, and the list reload is skipped.
        if (mcApp.pushHolder.rcUuid != null) {
            ContactSummary card = mcApp.startupHolder.findByUuid(mcApp.pushHolder.rcUuid);
            if (card != null) {
                Intent intent = new Intent(this, ActivityCardDetail.class);
                intent.putExtra("UUID", card.udatauuid);
                startActivity(intent);
                mcApp.pushHolder.rcUuid = null;
                return;
            } else {
                // When the id matches no loaded card it is logged ("not found") and kept, so a
                // later run retries it, and the list reloads as usual.
                Logger.log("没找到：" + mcApp.pushHolder.rcUuid);
            }
        }

        cardList.reloadCards();
        syncHelper.initCards();
    }
}
