/*
 * Shows the user's own card and the actions around it. Intent extras "activity", "UUID" and "NAME"
 * set the bottom tip and share button. The card is loaded through Loader with this activity as the
 * ResultCallback. Each non-null result is stored and refreshes the share, tip and bind helpers.
 * The edit button opens ActivityEditSelfCard for result 13, and the card is reloaded when that
 * screen returns.
 */
package cn.meldetro.app.selfcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.loader.ResultCallback;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

public class ActivitySelfCard extends MCBaseActivity implements View.OnClickListener, ResultCallback {

    private Button bottomTipButton;

    public ProfileDetail selfCard;
    /**
     * Read from the "activity" extra, or -1 when absent. Only 11, 12 and 14 change the views; type
     * 14 also turns the share button into a close action.
     */
    public int activityType;
    private ImageButton backButton;
    private ImageButton editButton;
    public String uuid;
    public String userName;
    private Button shareButton;
    private LinearLayout shareLayout;
    private SelfCardModule shareController;
    private SelfCardPanel tipController;

    private SocialInfoPresenter bindController;

    /**
     * All three helpers are created in initData, so this works only after initData has run.
     */
    private void refreshControllers() {
        this.shareController.refresh();
        this.tipController.refresh();
        this.bindController.refresh();
    }

    public void setSelfCard(ProfileDetail card) {
        // A null result is ignored, so the last loaded card and its views stay in place.
        if (card != null) {
            this.selfCard = card;
            this.refreshControllers();
        }

    }

    @Override
    public void onResult(Object result) {
        // The cast assumes the loader always delivers a ProfileDetail.
        this.setSelfCard((ProfileDetail) result);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            activityType = intent.getIntExtra("activity", -1);
            uuid = intent.getStringExtra("UUID");
            userName = intent.getStringExtra("NAME");
            switch (activityType) {
                case 11:
                    bottomTipButton.setVisibility(View.VISIBLE);
                    bottomTipButton.setText("太棒了!你已经创建了一张在线名片!马上发给刚认识的朋友吧!");
                    break;
                case 12:
                    this.bottomTipButton.setVisibility(View.VISIBLE);
                    // Type 12 names the contact from the "NAME" extra in both the tip and the
                    // share button text.
                    this.bottomTipButton.setText("太棒了!你已经创建了一张在线名片!马上发给" + this.userName + "吧!");
                    this.shareButton.setText("发送给" + this.userName);
                    break;
                case 14:
                    // INVISIBLE hides the share area but keeps its space in the layout.
                    this.shareLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareController = new SelfCardModule(this);
        tipController = new SelfCardPanel(this);
        bindController = new SocialInfoPresenter(this);
        // The load starts only after the helpers exist, so onResult can refresh them as soon as
        // the card arrives.
        Loader.load(this, mcApp.prefsHolder.user_id, mcApp.contactHolder, this);
    }

    @Override
    public void initViews() {
        backButton = ((ImageButton) findViewById(R.id.main_self_back_btn));
        bottomTipButton = ((Button) findViewById(R.id.main_self_bottom_tip_ib));
        editButton = ((ImageButton) findViewById(R.id.main_self_edit_ib));
        shareButton = ((Button) findViewById(R.id.main_self_share_btn));
        shareLayout = ((LinearLayout) findViewById(R.id.main_self_share_ll));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logWithTag("Test", "onActivityResult");
        // 13 is the request code of the edit screen; reload the card after editing
        if (requestCode == 13)
            Loader.load(this, mcApp.prefsHolder.user_id, mcApp.contactHolder, this);
        else
            shareController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_self_back_btn:
                this.finish();
                break;
            case R.id.main_self_edit_ib: {
                // The event is tracked on every tap, even when no card is loaded yet and nothing
                // opens.
                AnalyticsTracker.trackEvent(this.mcApp, 501,
                        0L, null, null);
                // selfCard stays null until the first onResult, so an early tap does nothing.
                if (this.selfCard != null) {
                    Intent intent = new Intent(this, ActivityEditSelfCard.class);
                    intent.putExtra("SELF_PROFILE", this.selfCard);
                    this.startActivityForResult(intent, 13);
                }
                break;
            }
            case R.id.main_self_share_btn: {
                AnalyticsTracker.trackEvent(this.mcApp, 505,
                        0L, null, null);
                // For type 14 the share area is hidden, and this branch just closes the screen.
                if (this.activityType == 14) {
                    this.onBackPressed();
                } else {
                    Intent intent = new Intent(this, ActivityChangeCard.class);
                    intent.putExtra("UUID", this.uuid);
                    this.startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_self_card);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the images held by the share helper, which initData must have created.
        this.shareController.recycleImages();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logWithTag("Test", "onStart");
    }


    @Override
    protected void onStop() {
        super.onStop();
        this.shareController.onResume();
    }
}
