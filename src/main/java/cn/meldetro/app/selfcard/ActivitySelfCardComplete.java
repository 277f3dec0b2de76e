/*
 * Hosts a step-by-step form that completes the user's own card, with the step number starting at
 * 1. CardCompleteForm owns the views and moves through the steps. SelfCardCompletePresenter does
 * the requests. The activity only passes calls between them and shows the network dialog. Both
 * helpers reach each other through the public methods here, such as saveCard, fillCardForm,
 * saveCompany and saveNameAndMobile.
 */
package cn.meldetro.app.selfcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.pref.SelfProfile;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.CompanyContact;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

public class ActivitySelfCardComplete extends MCBaseActivity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    private LinearLayout contentLayout;
    private ScrollView contentScroll;

    public String uuid;
    public String userName;
    /**
     * Shared form state: CardCompleteForm reads it to pick what the next button and fillCardForm
     * do, and sets it to 3 when a company name arrives in step 2.
     */
    public int step;

    private AlertDialog networkDialog;

    public int activityType;

    private CardCompleteForm cardForm;
    private SelfCardCompletePresenter companyForm;

    /**
     * The scroll runs in a ScrollToBottomTask posted on a Handler for the current thread, 600 ms
     * later rather than at once.
     */
    private void scrollToContent(View scroller, View reference) {
        Handler handler = new Handler();
        ScrollToBottomTask task = new ScrollToBottomTask(this, scroller, reference);
        handler.postDelayed(task, 600L);
    }

    public void showNetworkDialog() {
        if (networkDialog == null) {
            networkDialog = new AlertDialog.Builder(this).setTitle("检测网络")
                    .setMessage("网络不可用").setOnCancelListener(this)
                    .setPositiveButton("重试", this)
                    .setNeutralButton("设置网络", this).create();
            networkDialog.show();
        }
    }

    /**
     * The pass-through methods below let CardCompleteForm and SelfCardCompletePresenter call each
     * other without holding direct references.
     */
    public void saveCard(CompanyInfo company, UserProfile user) {
        companyForm.saveCard(company, user);
    }

    public void fillCardForm(SelfProfile user, CompanyContact company) {
        cardForm.fillCardForm(user, company);
    }

    public void saveCompany(String name) {
        companyForm.queryCompany(name);
    }

    public void saveNameAndMobile(String name, String mobile) {
        companyForm.submitCard(name, mobile);
    }

    @Override
    public void initData() {
        this.activityType = this.getIntent().getIntExtra("activity", 0);
        this.uuid = this.getIntent().getStringExtra("UUID");
        this.userName = this.getIntent().getStringExtra("NAME");

        // Every new instance starts at step 1, whatever the intent carries.
        this.step = 1;
        companyForm = new SelfCardCompletePresenter(this);
        cardForm = new CardCompleteForm(this);
    }

    @Override
    public void initViews() {
        contentScroll = (ScrollView) findViewById(R.id.my_card_content_sv);
        contentLayout = (LinearLayout) findViewById(R.id.my_card_content_ll);
        scrollToContent(contentScroll, contentLayout);
    }

    public void onCancel(DialogInterface dialog) {
        this.finish();
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.networkDialog = null;
                // Unlike the edit screen, a retry only rechecks the network and shows the dialog
                // again if it is still down; nothing is reloaded.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    this.showNetworkDialog();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.networkDialog = null;
                // No flag is kept here; onStart rechecks the network when the user comes back from
                // settings.
                this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_self_card_complete);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            this.showNetworkDialog();
        }
    }
}
