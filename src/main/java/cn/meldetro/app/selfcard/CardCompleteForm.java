/*
 * Runs the views of the card-completion screen as a three-step form keyed on the activity's step.
 * Each tap of the next button hands the current input to the activity: name and mobile, then the
 * company name, then the whole card through submitCard. Results come back through fillCardForm,
 * which reveals the next section, fills and locks fields and, in step 2, can jump straight to step
 * 3. The address field also has a clear button driven by focus and text listeners, and a map image
 * loaded for the address.
 */
package cn.meldetro.app.selfcard;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.pref.SelfProfile;
import cn.meldetro.ctrl.pref.UpdateConfig;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.CompanyContact;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

public class CardCompleteForm implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private LinearLayout companyInfoLayout;
    private LinearLayout personalInfoLayout;

    private TextView bottomTipView;
    private EditText addressEdit;
    private Button addressClearButton;
    ImageView addressImage;
    private Button nextButton;
    private ImageButton backButton;

    private EditProfileView mobileField;
    private EditProfileView companyField;
    private EditProfileView departField;
    private EditProfileView titleField;
    private EditProfileView webField;
    private EditProfileView emailField;
    private EditProfileView telField;

    private EditText nameEdit;
    private TextView nameView;

    private ActivitySelfCardComplete activity;

    /**
     * Size for the address image: the screen width from the session minus 24 dp, and a height of
     * 90 dp. For example, if m_mobile_width is 720 and dpToPx(24) gives 48, the width is 672.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * True when step 2 got a company name from the server. Step 3 then leaves the company,
     * department and title fields editable; otherwise it locks them.
     */
    private boolean companyLoaded = false;


    public CardCompleteForm(ActivitySelfCardComplete activity) {
        this.activity = activity;

        companyInfoLayout = ((LinearLayout) activity.findViewById(R.id.my_card_company_info_ll));
        personalInfoLayout = ((LinearLayout) activity.findViewById(R.id.my_card_personal_info_ll));

        nameEdit = ((EditText) activity.findViewById(R.id.my_card_name_et));
        nameView = ((TextView) activity.findViewById(R.id.my_card_name_tv));

        mobileField = ((EditProfileView) activity.findViewById(R.id.my_card_mobile_epv));
        companyField = ((EditProfileView) activity.findViewById(R.id.my_card_company_epv));
        departField = ((EditProfileView) activity.findViewById(R.id.my_card_depart_epv));
        titleField = ((EditProfileView) activity.findViewById(R.id.my_card_title_epv));
        webField = ((EditProfileView) activity.findViewById(R.id.my_card_web_epv));
        emailField = ((EditProfileView) activity.findViewById(R.id.my_card_email_epv));
        telField = ((EditProfileView) activity.findViewById(R.id.my_card_tel_epv));
        addressEdit = ((EditText) activity.findViewById(R.id.my_card_address_et));
        addressClearButton = ((Button) activity.findViewById(R.id.my_card_address_clear_btn));
        addressImage = ((ImageView) activity.findViewById(R.id.my_card_address_iv));
        bottomTipView = ((TextView) activity.findViewById(R.id.my_card_bottom_tip_tv));
        nextButton = ((Button) activity.findViewById(R.id.my_card_next_btn));
        backButton = ((ImageButton) activity.findViewById(R.id.my_card_back_btn));

        // The mobile field starts with the account name when one is stored.
        if (!TextUtils.isEmpty(activity.mcApp.prefsHolder
                .user_account)) {
            mobileField.setValue(activity.mcApp.prefsHolder
                    .user_account);
        }
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addressClearButton.setOnClickListener(this);
        addressEdit.setOnFocusChangeListener(this);
        addressEdit.addTextChangedListener(this);

        UpdateConfig config = activity.mcApp.sessionHolder;
        Resources resource = activity.getResources();
        imageWidth = config.m_mobile_width - DisplayUtil.dpToPx(resource, 24.0);
        imageHeight = DisplayUtil.dpToPx(resource, 90.0);
        Logger.log("width=" + imageWidth + ";height=" + imageHeight);
        ContactActions.bindMapOnClick(addressImage,addressEdit,0,null);
    }

    /**
     * Builds the final card. Any non-empty company field, such as company name, department, title,
     * phone, website or address, marks the card as having a company. Name, mobile and email never
     * do. For example, a title alone gives a company with only ctitle and a new cuuid.
     */
    public void submitCard() {
        CompanyInfo companyInfo = new CompanyInfo();
        UserProfile userProfile = new UserProfile();
        boolean hasCompany = false;
        if (!TextUtils.isEmpty(companyField.getValue())) {
            companyInfo.cname = companyField.getValue().toString();
            hasCompany = true;
        }
        if (!TextUtils.isEmpty(departField.getValue())) {
            companyInfo.cpart = departField.getValue().toString();
            hasCompany = true;
        }
        if (!TextUtils.isEmpty(titleField.getValue())) {
            companyInfo.ctitle = titleField.getValue().toString();
            hasCompany = true;
        }
        if (!TextUtils.isEmpty(telField.getValue())) {
            companyInfo.ctel1 = telField.getValue().toString();
            hasCompany = true;
        }
        if (!TextUtils.isEmpty(webField.getValue())) {
            companyInfo.cweb1 = webField.getValue().toString();
            hasCompany = true;
        }
        if (!TextUtils.isEmpty(addressEdit.getText())) {
            companyInfo.cadd1 = addressEdit.getText().toString();
            hasCompany = true;
        }
        if (!TextUtils.isEmpty(nameEdit.getText())) {
            userProfile.name = nameEdit.getText().toString();
        }
        if (!TextUtils.isEmpty(mobileField.getValue())) {
            userProfile.mobile1 = mobileField.getValue().toString();
        }
        if (!TextUtils.isEmpty(emailField.getValue())) {
            userProfile.email1 = emailField.getValue().toString();
        }
        // A new user identifier is generated on each submit.
        userProfile.udatauuid = CommonUtil.randomUuid();
        // When the weibo account is bound, the large avatar URL becomes the picture, and its size
        // is taken from the local "weibo.jpg" path file.
        if (activity.mcApp.photoService
                .getAuthManager().getBindState() == BindState.BINDED) {
            userProfile.pic = activity.mcApp.photoService
                    .getAuthManager().getShows().avatar_large;
            userProfile.picsize = AppPaths.getPathFile(activity, 6090, "weibo.jpg").length();
            userProfile.pic_upload_type = 1;
            Logger.log("获取微博头像成功，url=" + userProfile.pic);
        }
        // With no company field filled, a null company is passed so only the user is saved.
        if (hasCompany) {
            companyInfo.cuuid = CommonUtil.randomUuid();
            this.activity.saveCard(companyInfo, userProfile);
        } else {
            this.activity.saveCard(null, userProfile);
        }
    }

    public void fillCardForm(SelfProfile user, CompanyContact company) {
        // Only steps 2 and 3 are handled. Step 2 reads only user, and step 3 reads only company;
        // any other step does nothing.
        switch (activity.step) {
            case 2:
                // A known company name moves the form straight to step 3 and queries that company
                // at once. The fields below are still filled from user.
                if (!TextUtils.isEmpty(user.comname)) {
                    companyLoaded = true;
                    bottomTipView.setVisibility(View.VISIBLE);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    this.activity.step = 3;
                    nextButton.setText(R.string.complete);
                    this.activity.saveCompany(user.comname);
                }
                // After step 1 the name shows as plain text and the mobile is locked, so they can
                // no longer be edited.
                nameView.setText(nameEdit.getText().toString());
                nameEdit.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
                mobileField.setEditable(false);
                companyField.setFocusable(true);
                companyField.setFocusableInTouchMode(true);
                companyField.requestFocus();
                companyField.requestFocusFromTouch();
                companyInfoLayout.setVisibility(View.VISIBLE);
                companyField.setValue(user.comname);
                departField.setValue(user.depart);
                titleField.setValue(user.duty);
                emailField.setValue(user.email);
                telField.setValue(user.tel);
                addressEdit.setText(user.address);
                // ShowPanelTask is the callback for the address image load.
                ImageHelper.loadRemoteImage(user.address, addressImage, imageWidth, imageHeight, new ShowPanelTask(this));
                break;
            case 3:
                if (!companyLoaded) {
                    companyField.setEditable(false);
                    departField.setEditable(false);
                    titleField.setEditable(false);
                }
                emailField.setFocusable(true);
                emailField.setFocusableInTouchMode(true);
                emailField.requestFocus();
                emailField.requestFocusFromTouch();
                personalInfoLayout.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.complete);
                // The website is always replaced, but phone and address come from the company only
                // when empty, so values already entered are kept.
                webField.setValue(company.website);
                if (TextUtils.isEmpty(telField.getValue().toString())) {
                    telField.setValue(company.tel);
                }
                if (TextUtils.isEmpty(addressEdit.getText())) {
                    addressEdit.setText(company.address);
                    ImageHelper.loadRemoteImage(company.address, addressImage, imageWidth, imageHeight, new ShowPanelTask(this));
                }
                break;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_card_back_btn:
                this.activity.finish();
                break;
            case R.id.my_card_address_clear_btn:
                addressEdit.setText("");
                addressClearButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.my_card_next_btn:
                // the next button advances the form: name and mobile, then company, then the rest
                switch (this.activity.step) {
                    case 1: {
                        AnalyticsTracker.trackEvent(this.activity.mcApp, 511,
                                0L, null, null);
                        String name = this.nameEdit.getText().toString().trim();
                        // getValue already trims, so both values reach the activity trimmed.
                        String mobile = this.mobileField.getValue();
                        this.activity.saveNameAndMobile(name, mobile);
                        break;
                    }
                    case 2: {
                        AnalyticsTracker.trackEvent(this.activity.mcApp, 512,
                                0L, null, null);
                        // The typed company name is sent as entered; fillCardForm step 3 handles
                        // the reply.
                        String companyName = this.companyField.getValue();
                        this.activity.saveCompany(companyName);
                        break;
                    }
                    case 3:
                        AnalyticsTracker.trackEvent(this.activity.mcApp, 513,
                                0L, null, null);
                        submitCard();
                        break;
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear button shows only while the address has focus and is not empty.
        if (hasFocus) {
            if (TextUtils.isEmpty(addressEdit.getText())) {
                addressClearButton.setVisibility(View.INVISIBLE);
            } else {
                addressClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            addressClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed here, so an address of only spaces hides the button even while focused.
        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            addressClearButton.setVisibility(View.INVISIBLE);
        } else if (addressEdit.isFocused()) {
            addressClearButton.setVisibility(View.VISIBLE);
        } else {
            addressClearButton.setVisibility(View.INVISIBLE);
        }
    }
}
