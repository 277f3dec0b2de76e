/*
 * Lets the user edit their own card and save only what changed. The card is loaded through the
 * cache holder when the network is up; otherwise a dialog offers a retry or the wireless settings
 * screen. On save, the edited card from SelfCardEditor is compared field by field with
 * originalCard. If the editor reports no company, the company is first added through addSelf, and
 * EditSelfCardCallback then calls uploadChanges. Otherwise the company fields are compared and
 * uploaded directly.
 */
package cn.meldetro.app.selfcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.SelfCardEditor;
import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class ActivityEditSelfCard extends MCBaseActivity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, View.OnClickListener {
    private Button cancelButton;
    private AlertDialog networkDialog;
    /**
     * Set when the user leaves for the wireless settings from the dialog. The next onStart clears
     * it and retries the load once, instead of only rechecking the network.
     */
    private boolean loadAfterSettings;
    private Button saveButton;
    public ProfileDetail selfCard = new ProfileDetail();
    /**
     * Field names that differ between the edited card and originalCard, filled in saveSelfCard and
     * sent to the field filter in uploadChanges.
     */
    private ArrayList changedUserFields = new ArrayList();
    private ArrayList changedCompanyFields = new ArrayList();
    SelfCardEditor cardEditor;
    public ProfileDetail originalCard = new ProfileDetail();

    private void saveSelfCard() {
        // collectCard can return null; then nothing is saved and the screen stays open.
        ProfileDetail selfCard = this.cardEditor.collectCard();
        this.selfCard = selfCard;
        if (selfCard != null) {
            this.changedUserFields = CommonUtil.getChangedFields(this.selfCard.user, this.originalCard.user);
            // In this branch changedCompanyFields is not recomputed, so uploadChanges sees
            // whatever list it already held (empty on the first save).
            if (this.cardEditor.isNoCompany()) {
                this.mcApp.cacheHolder.addSelf(this.selfCard.com, null, new EditSelfCardCallback(this));
                return;
            } else {
                Logger.log("编辑联系人，直接修改信息");
                // Reads index 0 of both company arrays, so both cards must hold at least one
                // company here.
                this.changedCompanyFields = CommonUtil.getChangedFields(this.selfCard.com[0], this.originalCard.com[0]);
                this.uploadChanges();
                return;
            }
        }

    }

    /**
     * Package-private because EditSelfCardCallback calls it once the company has been added.
     * Example: 2 changed user fields and 1 changed company field give 3, so an update is sent; 0
     * closes the screen without any request.
     */
    final void uploadChanges() {
        int changedFieldCount = this.changedUserFields.size() + this.changedCompanyFields.size();
        if (changedFieldCount > 0) {
            Logger.log("改变的字段个数" + changedFieldCount);
            ReservedFieldFilter fieldFilter = new ReservedFieldFilter();
            UserProfile user = this.selfCard.user;
            if (user != null) {
                // The identifier field name is appended to the changed names given to the filter,
                // along with the real changes.
                changedUserFields.add("udatauuid");
                fieldFilter.addEntry(user, false, changedUserFields);
            }
            CompanyInfo[] coms = this.selfCard.com;
            // The company entry is added only when a first company exists, so a card without
            // companies updates only the user part.
            if (coms != null && coms.length > 0 && coms[0] != null) {
                changedCompanyFields.add("cuuid");
                fieldFilter.addEntry(coms[0], false, changedCompanyFields);
            }
            // The icon file from the editor goes in the same request; SaveCardCallback handles the
            // outcome.
            this.mcApp.cacheHolder.updateSelf(this.selfCard.user, this.selfCard.com, null, fieldFilter, cardEditor.getIconFile(), new SaveCardCallback(this));
            return;
        } else {
            this.finish();
        }
    }

    private void checkNetworkAndLoad() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            this.mcApp.cacheHolder.getProfile(new LoadCardCallback(this));
        } else {
            this.showNetworkDialog();
        }
    }

    private void showNetworkDialog() {
        // The null check stops a second dialog stacking up when initData and onStart both find the
        // network down. Both click handlers reset the field so the dialog can be shown again.
        if (networkDialog == null) {
            networkDialog = new AlertDialog.Builder(this).setTitle("检测网络").setMessage("网络不可用").setOnCancelListener(this).setPositiveButton("重试", this).setNeutralButton("设置网络", this).create();
            networkDialog.show();
        }
    }

    @Override
    public void initData() {
        // Uses the buttons that initViews looked up, so initViews must run before this.
        cardEditor = new SelfCardEditor(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        checkNetworkAndLoad();
    }

    @Override
    public void initViews() {
        cancelButton = ((Button) findViewById(R.id.edit_self_cancel_btn));
        saveButton = ((Button) findViewById(R.id.edit_self_save_btn));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or failed results never reach the editor.
        if (resultCode == -1) {
            this.cardEditor.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dismissing the network dialog with back closes the whole screen.
     */
    public void onCancel(DialogInterface dialog) {
        this.finish();
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The field is cleared before the recheck so showNetworkDialog can build a new
                // dialog if the network is still down.
                this.networkDialog = null;
                this.checkNetworkAndLoad();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.networkDialog = null;
                this.loadAfterSettings = true;
                this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_self_cancel_btn:
                this.finish();
                break;
            case R.id.edit_self_save_btn:
                this.saveSelfCard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_self_card);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning from settings retries the full load. Other restarts only recheck the network
        // and show the dialog.
        if (this.loadAfterSettings) {
            this.loadAfterSettings = false;
            this.checkNetworkAndLoad();
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            this.showNetworkDialog();
        }
    }
}
