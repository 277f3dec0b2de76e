/*
 * Binds an editable profile card screen to a ProfileDetail and reads the user's edits back out.
 * The constructor looks up every row view and attaches the listeners. setCard stores the card and
 * a working copy, and refresh fills the company rows and then the personal rows. While editing,
 * extra rows are revealed through the add-field menu, and the birthday is picked in a date dialog.
 * collectCard, collectPerson and collectCompany read the rows back into model objects. Portrait
 * changes come back through onActivityResult, and saveIcon re-encodes, uploads and records the new
 * picture.
 */
package cn.meldetro.app.carddetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.selfcard.ActivityEditSelfCard;
import cn.meldetro.app.selfcard.EditProfileView;
import cn.meldetro.app.selfcard.PortraitEditor;
import cn.meldetro.ctrl.image.ImageFiles;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.timepicker.TimePickerData;
import cn.meldetro.ctrl.timepicker.TimePickerView;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance is the listener for the add button, the date dialog's buttons and touches on the
 * birthday text, and refresh lets callers reload the views from the current card.
 */
public class SelfCardEditor implements DialogInterface.OnClickListener, View.OnClickListener, View.OnTouchListener, Refreshable {
    /**
     * Used for view lookup, toasts and dialogs, and checked with instanceof ActivityEditSelfCard
     * to enable the portrait row and force the social rows visible.
     */
    MCBaseActivity activity;
    /**
     * The profile as passed to setCard; the fill methods read it, and saveIcon writes picture
     * values back into it when an upload fails.
     */
    private ProfileDetail card;
    /**
     * Working copy made in setCard; collectCard writes the row values into this same object and
     * returns it, so repeated calls return one instance.
     */
    private ProfileDetail editedCard;
    /**
     * Set true by fillCompany when the card has no company; collectCard then builds a new
     * CompanyInfo instead of editing com[0].
     */
    private boolean noCompany = false;

    private PortraitEditor portraitEditor;
    private RelativeLayout iconLayout;
    private Button editIconButton;
    private ImageView iconView;

    private LinearLayout contactLayout;
    LinearLayout socialLayout;
    private EditProfileView nameView;
    private EditProfileView companyView;
    private EditProfileView departView;
    private EditProfileView titleView;
    private EditProfileView mobile1View;
    EditProfileView mobile2View;
    EditProfileView tel1View;
    EditProfileView tel2View;
    EditProfileView companyTel1View;
    EditProfileView companyTel2View;
    EditProfileView fax1View;
    EditProfileView fax2View;
    EditProfileView address1View;
    EditProfileView address2View;
    private EditProfileView email1View;
    EditProfileView email2View;
    EditProfileView web1View;
    EditProfileView web2View;
    EditProfileView qq1View;
    private EditProfileView qq2View;
    EditProfileView weixin1View;
    private EditProfileView weixin2View;
    EditProfileView skypeView;
    private EditProfileView weibo1View;
    private EditProfileView weibo2View;
    EditProfileView wangwangView;
    EditProfileView blogView;
    LinearLayout birthLayout;
    private TextView birthText;
    private Button addOtherButton;

    /**
     * Replaced by each showDatePicker call; the dialog's positive button reads the date from
     * whichever picker was built last.
     */
    private TimePickerView timePicker;
    /**
     * Holds Integer codes; showNextField turns it into an array and uses the selected index to
     * pick a code from 0 to 12.
     */
    private List fieldOrder;

    /**
     * Every view is found with activity.findViewById, so the activity's content view must already
     * hold these ids; a missing button or text view fails when its listener is attached.
     */
    public SelfCardEditor(MCBaseActivity activity) {
        this.activity = activity;

        iconLayout = (RelativeLayout) activity.findViewById(R.id.edit_self_icon_rl);
        editIconButton = (Button) activity.findViewById(R.id.edit_self_edit_icon_btn);
        iconView = (ImageView) activity.findViewById(R.id.edit_self_icon_iv);
        portraitEditor = new PortraitEditor(activity);
        // Clicks on the edit-icon button go to PortraitEditor, not to this class; the resulting
        // picture comes back through onActivityResult.
        editIconButton.setOnClickListener(portraitEditor);

        contactLayout = (LinearLayout) activity.findViewById(R.id.edit_profile_contact_ll);
        socialLayout = (LinearLayout) activity.findViewById(R.id.edit_profile_social_ll);

        nameView = (EditProfileView) activity.findViewById(R.id.edit_profile_name_epv);
        companyView = (EditProfileView) activity.findViewById(R.id.edit_profile_company_epv);
        departView = (EditProfileView) activity.findViewById(R.id.edit_profile_depart_epv);
        titleView = (EditProfileView) activity.findViewById(R.id.edit_profile_title_epv);
        mobile1View = (EditProfileView) activity.findViewById(R.id.edit_profile_mobile1_epv);
        mobile2View = (EditProfileView) activity.findViewById(R.id.edit_profile_mobile2_epv);
        tel1View = (EditProfileView) activity.findViewById(R.id.edit_profile_tel1_epv);
        tel2View = (EditProfileView) activity.findViewById(R.id.edit_profile_tel2_epv);
        companyTel1View = (EditProfileView) activity.findViewById(R.id.edit_profile_company_tel1_epv);
        companyTel2View = (EditProfileView) activity.findViewById(R.id.edit_profile_company_tel2_epv);
        fax1View = (EditProfileView) activity.findViewById(R.id.edit_profile_fax1_epv);
        fax2View = (EditProfileView) activity.findViewById(R.id.edit_profile_fax2_epv);
        address1View = (EditProfileView) activity.findViewById(R.id.edit_profile_address1_epv);
        address2View = (EditProfileView) activity.findViewById(R.id.edit_profile_address2_epv);
        email1View = (EditProfileView) activity.findViewById(R.id.edit_profile_email1_epv);
        email2View = (EditProfileView) activity.findViewById(R.id.edit_profile_email2_epv);
        web1View = (EditProfileView) activity.findViewById(R.id.edit_profile_web1_epv);
        web2View = (EditProfileView) activity.findViewById(R.id.edit_profile_web2_epv);
        qq1View = (EditProfileView) activity.findViewById(R.id.edit_profile_qq1_epv);
        qq2View = (EditProfileView) activity.findViewById(R.id.edit_profile_qq2_epv);
        weixin1View = (EditProfileView) activity.findViewById(R.id.edit_profile_weixin1_epv);
        weixin2View = (EditProfileView) activity.findViewById(R.id.edit_profile_weixin2_epv);
        skypeView = (EditProfileView) activity.findViewById(R.id.edit_profile_skype_epv);
        weibo1View = (EditProfileView) activity.findViewById(R.id.edit_profile_weibo1_epv);
        weibo2View = (EditProfileView) activity.findViewById(R.id.edit_profile_weibo2_epv);
        wangwangView = (EditProfileView) activity.findViewById(R.id.edit_profile_wangwang_epv);
        blogView = (EditProfileView) activity.findViewById(R.id.edit_profile_blog_epv);
        birthLayout = (LinearLayout) activity.findViewById(R.id.edit_profile_birth_ll);
        birthText = (TextView) activity.findViewById(R.id.edit_profile_birth_tv);
        // A touch listener rather than a click listener; onTouch opens the date picker on the
        // first touch-down.
        birthText.setOnTouchListener(this);
        addOtherButton = (Button) activity.findViewById(R.id.edit_self_add_other_btn);
        addOtherButton.setOnClickListener(this);
    }

    // Non-negative values pick a field to add; negative values are date dialog buttons
    private void showNextField(int which) {
        // The index is looked up in a fresh array copy of fieldOrder, so it must be below
        // fieldOrder.size(); for example, if fieldOrder holds 0 to 12 in order, index 2 picks code
        // 2 and reveals the tel rows. Codes 0 to 6 reveal a first slot, then a second slot, in the
        // contact block.
        if (which >= 0) {
            switch (((Integer[]) fieldOrder.toArray(new Integer[fieldOrder.size()]))[which]) {
                case 0:
                    // isShown is true only when the view and all its ancestors are visible, so if
                    // contactLayout is hidden this first slot counts as not shown even when its
                    // own visibility is VISIBLE, and it is revealed again rather than the second
                    // slot.
                    if (!mobile1View.isShown()) {
                        mobile1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        // bindInput runs only after the row has been made visible.
                        mobile1View.bindInput(activity);
                    } else if (!mobile2View.isShown()) {
                        contactLayout.setVisibility(View.VISIBLE);
                        mobile2View.setVisibility(View.VISIBLE);
                        mobile2View.bindInput(activity);
                    } else {
                        // When both slots are already shown, the only effect is a short toast.
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 1:
                    if (!email1View.isShown()) {
                        email1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        email1View.bindInput(activity);
                    } else if (!email2View.isShown()) {
                        email2View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        email2View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 2:
                    if (!tel1View.isShown()) {
                        tel1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        tel1View.bindInput(activity);
                    } else if (!tel2View.isShown()) {
                        tel2View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        tel2View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 3:
                    if (!companyTel1View.isShown()) {
                        companyTel1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        companyTel1View.bindInput(activity);
                    } else if (!companyTel2View.isShown()) {
                        companyTel2View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        companyTel2View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 4:
                    if (!fax1View.isShown()) {
                        fax1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        fax1View.bindInput(activity);
                    } else if (!fax2View.isShown()) {
                        fax2View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        fax2View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 5:
                    if (!web1View.isShown()) {
                        web1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        web1View.bindInput(activity);
                    } else if (!web2View.isShown()) {
                        web2View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        web2View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 6:
                    if (!address1View.isShown()) {
                        address1View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        address1View.bindInput(activity);
                    } else if (!address2View.isShown()) {
                        address2View.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        address2View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                // Codes 7 to 11 are single-slot social fields; they reveal socialLayout instead of
                // contactLayout and toast once the one slot is shown.
                case 7:
                    if (!qq1View.isShown()) {
                        qq1View.setVisibility(View.VISIBLE);
                        socialLayout.setVisibility(View.VISIBLE);
                        qq1View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 8:
                    if (!weixin1View.isShown()) {
                        weixin1View.setVisibility(View.VISIBLE);
                        socialLayout.setVisibility(View.VISIBLE);
                        weixin1View.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 9:
                    if (!wangwangView.isShown()) {
                        wangwangView.setVisibility(View.VISIBLE);
                        socialLayout.setVisibility(View.VISIBLE);
                        wangwangView.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 10:
                    if (!skypeView.isShown()) {
                        skypeView.setVisibility(View.VISIBLE);
                        socialLayout.setVisibility(View.VISIBLE);
                        skypeView.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                case 11:
                    if (!blogView.isShown()) {
                        blogView.setVisibility(View.VISIBLE);
                        socialLayout.setVisibility(View.VISIBLE);
                        blogView.bindInput(activity);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                // Code 12 only reveals the birthday row; its value is filled later from the date
                // picker opened by touching the text.
                case 12:
                    if (!birthLayout.isShown()) {
                        birthLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.showShortToast("该字段数量达到上限");
                    }
                    break;
                // Codes outside 0 to 12 do nothing.
                default:
                    break;
            }
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // Dialog buttons pass negative which values; only the positive one copies the
            // picker's time into the birthday text.
            birthText.setText(timePicker.getTime());
        }
    }

    /**
     * Parses the birthday text as month-day and writes it into the given user. For "3-15", month
     * becomes 3 and day 15. An empty text or one with no dash leaves the user's birthday fields
     * untouched. Both parts must parse as integers, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void applyBirthday(UserProfile user) {
        if (!TextUtils.isEmpty(birthText.getText())) {
            Logger.log("生日：" + birthText.getText().toString());
            String[] date = birthText.getText().toString().split("-");
            Logger.log("生日日期个数：" + date.length);
            // Parts after the second are ignored, so "3-15-9" still yields month 3 and day 15.
            if (date.length >= 2) {
                // The text holds no year, so the year comes from the original card when it is
                // positive; otherwise the user's existing birthday_year is kept.
                if (card != null && card.user.birthday_year > 0) {
                    user.birthday_year = card.user.birthday_year;
                }
                user.birthday_month = Integer.parseInt(date[0]);
                user.birthday_day = Integer.parseInt(date[1]);
            }
        }
    }

    /**
     * Builds a new date-only picker each time. It starts at today's date when the birthday text is
     * empty or has no dash. Otherwise it starts at year 0, the stored month minus one and the
     * stored day, so "3-15" becomes (0, 2, 15), matching the zero-based months of Calendar.MONTH
     * used for today.
     */
    private void showDatePicker() {
        View localView = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
        TimePickerData localTimePickerData = new TimePickerData(activity);
        timePicker = new TimePickerView(localView);
        // The picker's screenHeight is taken from TimePickerData, built from the same activity.
        timePicker.screenHeight = (localTimePickerData.getHeight());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Hides the time part so only a date is chosen.
        timePicker.setShowTime(false);
        if (TextUtils.isEmpty(birthText.getText())) {
            timePicker.initDatePicker(year, month, day);
        } else {
            String[] date = birthText.getText().toString().split("-");
            if (date.length > 1) {
                timePicker.initDatePicker(0, (Integer.parseInt(date[0]) - 1), (Integer.parseInt(date[1])));
            } else {
                timePicker.initDatePicker(year, month, day);
            }
        }
        // Both buttons report to onClick(DialogInterface, int) with negative which values; in
        // showNextField only BUTTON_POSITIVE has an effect, so cancelling leaves the text
        // unchanged.
        new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(localView)
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", this)
                .show();
    }

    /**
     * The items are added in the same order as the codes 0 to 12 in showNextField: mobile, email,
     * tel, company tel, fax, web, address, QQ, WeChat, wangwang, Skype, blog, birthday. Keep the
     * two in step when adding or reordering fields.
     */
    private void showAddFieldDialog() {
        ArrayList fields = new ArrayList();
        fields.add(new MobileFieldItem(this));
        fields.add(new EmailFieldItem(this));
        fields.add(new TelFieldItem(this));
        fields.add(new CompanyTelFieldItem(this));
        fields.add(new FaxFieldItem(this));
        fields.add(new WebFieldItem(this));
        fields.add(new AddressFieldItem(this));
        fields.add(new QqFieldItem(this));
        fields.add(new WechatFieldItem(this));
        fields.add(new WangwangFieldItem(this));
        fields.add(new SkypeFieldItem(this));
        fields.add(new BlogFieldItem(this));
        fields.add(new BirthdayFieldItem(this));
        new MenuPresenter(activity, fields).showDialog();
    }

    /**
     * Returns without change when the card or its user is null. It writes only non-empty values
     * and only makes rows visible, never hiding a single row or clearing a value, so a second call
     * with a sparser card keeps earlier entries.
     */
    private void fillFromCard() {
        if (card == null)
            return;
        if (card.user == null)
            return;
        boolean hasSocial = false;
        // Only ActivityEditSelfCard gets the portrait row. The local cache file for the card's pic
        // is deleted before displayImage loads that pic, with the default avatar as the
        // placeholder.
        if (activity instanceof ActivityEditSelfCard) {
            iconLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(card.user.pic)) {
                File file = ImageFiles.getCacheFile(activity, card.user.pic, null);
                if (file.isFile() && file.exists())
                    file.delete();
            }
            ImageHelper.displayImage(iconView, card.user.pic, null, R.drawable.common_default_avatar, 0.0F, 0.0F, 0.0F, false, null);
        }
        nameView.setValue(card.user.name);

        // mobile1 and email1 receive their values without any visibility change, unlike every
        // other field filled here.
        if (!TextUtils.isEmpty(card.user.mobile1)) {
            mobile1View.setValue(card.user.mobile1);
        }
        if (!TextUtils.isEmpty(card.user.mobile2)) {
            mobile2View.setVisibility(View.VISIBLE);
            mobile2View.setValue(card.user.mobile2);
        }
        if (!TextUtils.isEmpty(card.user.email1)) {
            email1View.setValue(card.user.email1);
        }
        if (!TextUtils.isEmpty(card.user.email2)) {
            email2View.setVisibility(View.VISIBLE);
            email2View.setValue(card.user.email2);
        }
        if (!TextUtils.isEmpty(card.user.tel1)) {
            tel1View.setVisibility(View.VISIBLE);
            tel1View.setValue(card.user.tel1);
        }
        if (!TextUtils.isEmpty(card.user.tel2)) {
            tel2View.setVisibility(View.VISIBLE);
            tel2View.setValue(card.user.tel2);
        }
        if (!TextUtils.isEmpty(card.user.qq1)) {
            qq1View.setVisibility(View.VISIBLE);
            qq1View.setValue(card.user.qq1);
            hasSocial = true;
        }
        if (!TextUtils.isEmpty(card.user.weixin1)) {
            weixin1View.setVisibility(View.VISIBLE);
            weixin1View.setValue(card.user.weixin1);
            hasSocial = true;
        }
        if (!TextUtils.isEmpty(card.user.skype)) {
            skypeView.setVisibility(View.VISIBLE);
            skypeView.setValue(card.user.skype);
            hasSocial = true;
        }
        if (!TextUtils.isEmpty(card.user.weibo1)) {
            weibo1View.setVisibility(View.VISIBLE);
            weibo1View.setValue(card.user.weibo1);
            hasSocial = true;
        }
        if (!TextUtils.isEmpty(card.user.weibo2)) {
            weibo2View.setVisibility(View.VISIBLE);
            weibo2View.setValue(card.user.weibo2);
            hasSocial = true;
        }
        if (!TextUtils.isEmpty(card.user.wangwang)) {
            wangwangView.setVisibility(View.VISIBLE);
            wangwangView.setValue(card.user.wangwang);
            hasSocial = true;
        }
        if (!TextUtils.isEmpty(card.user.blog)) {
            blogView.setVisibility(View.VISIBLE);
            blogView.setValue(card.user.blog);
            hasSocial = true;
        }
        // The birthday is shown only when both month and day are positive. It is written without
        // padding, so month 3 and day 5 give "3-5", the form that applyBirthday and showDatePicker
        // split on the dash.
        if (card.user.birthday_day > 0 && card.user.birthday_month > 0) {
            birthLayout.setVisibility(View.VISIBLE);
            StringBuffer birthString = new StringBuffer();
            birthString.append(String.format("%s-%s", card.user.birthday_month, card.user.birthday_day));
            birthText.setText(birthString.toString());
        }
        // The social block is hidden unless at least one of QQ, WeChat, Skype, both weibo fields,
        // wangwang or blog had a value.
        if (!hasSocial) {
            socialLayout.setVisibility(View.GONE);
        } else {
            socialLayout.setVisibility(View.VISIBLE);
        }
        // In ActivityEditSelfCard this overrides the hasSocial result: the social block and the
        // first QQ and WeChat rows are always shown.
        if (activity instanceof ActivityEditSelfCard) {
            socialLayout.setVisibility(View.VISIBLE);
            qq1View.setVisibility(View.VISIBLE);
            weixin1View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first company in card.com is used. A null card, a null com or an empty com sets
     * noCompany and returns before any view is touched.
     */
    private void fillCompany() {
        if (card == null || null == card.com || card.com.length <= 0) {
            noCompany = true;
            return;
        }
        // Name, department and title are set even when empty; the remaining company fields reveal
        // their rows only when non-empty.
        companyView.setValue(card.com[0].cname);
        departView.setValue(card.com[0].cpart);
        titleView.setValue(card.com[0].ctitle);
        if (!TextUtils.isEmpty(card.com[0].ctel1)) {
            companyTel1View.setVisibility(View.VISIBLE);
            companyTel1View.setValue(card.com[0].ctel1);
        }
        if (!TextUtils.isEmpty(card.com[0].ctel2)) {
            companyTel2View.setVisibility(View.VISIBLE);
            companyTel2View.setValue(card.com[0].ctel2);
        }
        if (!TextUtils.isEmpty(card.com[0].cadd1)) {
            address1View.setVisibility(View.VISIBLE);
            address1View.setValue(card.com[0].cadd1);
        }
        if (!TextUtils.isEmpty(card.com[0].cadd2)) {
            address2View.setVisibility(View.VISIBLE);
            address2View.setValue(card.com[0].cadd2);
        }
        if (!TextUtils.isEmpty(card.com[0].cfax1)) {
            fax1View.setVisibility(View.VISIBLE);
            fax1View.setValue(card.com[0].cfax1);
        }
        if (!TextUtils.isEmpty(card.com[0].cfax2)) {
            fax2View.setVisibility(View.VISIBLE);
            fax2View.setValue(card.com[0].cfax2);
        }
        if (!TextUtils.isEmpty(card.com[0].cweb1)) {
            web1View.setVisibility(View.VISIBLE);
            web1View.setValue(card.com[0].cweb1);
        }
        if (!TextUtils.isEmpty(card.com[0].cweb2)) {
            web2View.setVisibility(View.VISIBLE);
            web2View.setValue(card.com[0].cweb2);
        }
    }

    /**
     * fillCompany runs first, so noCompany is decided before the personal rows are filled. Both
     * methods read the card that setCard supplied; with no card, noCompany becomes true and
     * fillFromCard returns at once.
     */
    @Override
    public void refresh() {
        fillCompany();
        fillFromCard();
    }

    /**
     * The owning activity must forward its results here. Only RESULT_OK is handled: request code 3
     * goes to cropPicture, and any other code saves the icon.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == 3) {
                portraitEditor.cropPicture();
            } else {
                saveIcon();
            }
        }
    }

    /**
     * card must be non-null with a non-null user, or clearing urlpic on the copy throws. urlpic is
     * cleared only on editedCard. A later call replaces editedCard and drops any edits collected
     * into it.
     */
    public void setCard(ProfileDetail card) {
        this.card = card;
        this.editedCard = (ProfileDetail) CommonUtil.deepCopy(this.card);
        this.editedCard.user.urlpic = "";
    }

    /**
     * Meaningful only after refresh has run fillCompany; before that it returns false.
     */
    public boolean isNoCompany() {
        return noCompany;
    }

    public File getIconFile() {
        return portraitEditor.getPortraitFile();
    }

    /**
     * Decodes the portrait file with sampling, shrinks it with compressToLimit, overwrites the
     * same file as JPEG at quality 100, then uploads it. On success, editedCard records the file's
     * name, length and upload type 1, so the next collectCard carries the new picture. On failure,
     * card's picture fields are copied back from editedCard. A null bitmap skips all of this.
     */
    public void saveIcon() {
        Bitmap bitmap = portraitEditor.decodeSampledFile(portraitEditor.getPortraitFile().getAbsolutePath());
        if (bitmap != null) {
            Logger.log("Image Height=" + bitmap.getHeight() + ";Image Width=" + bitmap.getWidth());
            bitmap = portraitEditor.compressToLimit(bitmap);

            FileOutputStream fos;
            try {
                // The file is rewritten before the upload and before its length is read, so
                // picsize is the size of the re-encoded JPEG. If writing throws IOException, the
                // stack trace is printed and the upload still runs.
                fos = new FileOutputStream(portraitEditor.getPortraitFile());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // uploadPortrait is given card.user, so setCard must have been called first.
            if (portraitEditor.uploadPortrait(card.user)) {
                Logger.log("修改头像成功");
                editedCard.user.pic = portraitEditor.getPortraitFile().getName();
                editedCard.user.picsize = portraitEditor.getPortraitFile().length();
                editedCard.user.pic_upload_type = 1;
            } else {
                card.user.pic = editedCard.user.pic;
                card.user.picsize = editedCard.user.picsize;
                card.user.pic_upload_type = editedCard.user.pic_upload_type;
            }
            // The view shows the compressed bitmap whether or not the upload succeeded.
            iconView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns null with a toast when the name is empty, or when setCard never ran and editedCard
     * is null. Otherwise every row's value is written into editedCard, hidden rows included, and
     * that same object is returned.
     */
    public ProfileDetail collectCard() {
        ProfileDetail changedCard = null;
        if (!TextUtils.isEmpty(nameView.getValue())) {
            if (editedCard == null) {
                activity.showShortToast(R.string.tip_reload_info);
            } else {
                editedCard.user.name = nameView.getValue();
                editedCard.user.mobile1 = mobile1View.getValue();
                editedCard.user.mobile2 = mobile2View.getValue();

                editedCard.user.tel1 = tel1View.getValue();
                editedCard.user.tel2 = tel2View.getValue();

                editedCard.user.qq1 = qq1View.getValue();
                editedCard.user.qq2 = qq2View.getValue();

                editedCard.user.weixin1 = weixin1View.getValue();
                editedCard.user.weixin2 = weixin2View.getValue();
                editedCard.user.skype = skypeView.getValue();

                editedCard.user.email1 = email1View.getValue();
                editedCard.user.email2 = email2View.getValue();

                editedCard.user.weibo1 = weibo1View.getValue();
                editedCard.user.weibo2 = weibo2View.getValue();
                editedCard.user.wangwang = wangwangView.getValue();
                editedCard.user.blog = blogView.getValue();

                applyBirthday(editedCard.user);

                // When the card had no company, a new CompanyInfo with a random cuuid replaces the
                // whole com array. Otherwise com[0] is overwritten in place, keeping its cuuid and
                // any later entries. This relies on fillCompany having run so noCompany reflects
                // card.com.
                if (noCompany) {
                    CompanyInfo company = new CompanyInfo();
                    company.cuuid = CommonUtil.randomUuid();
                    company.cname = companyView.getValue();
                    company.cpart = departView.getValue();
                    company.ctitle = titleView.getValue();
                    company.ctel1 = companyTel1View.getValue();
                    company.ctel2 = companyTel2View.getValue();
                    company.cfax1 = fax1View.getValue();
                    company.cfax2 = fax2View.getValue();
                    company.cweb1 = web1View.getValue();
                    company.cweb2 = web2View.getValue();
                    company.cadd1 = address1View.getValue();
                    company.cadd2 = address2View.getValue();
                    // Both branches link the company to the user through the user's udatauuid.
                    company.udatauuid = editedCard.user.udatauuid;
                    editedCard.com = new CompanyInfo[]{company};
                } else {
                    editedCard.com[0].cname = companyView.getValue();
                    editedCard.com[0].cpart = departView.getValue();
                    editedCard.com[0].ctitle = titleView.getValue();
                    editedCard.com[0].ctel1 = companyTel1View.getValue();
                    editedCard.com[0].ctel2 = companyTel2View.getValue();
                    editedCard.com[0].cfax1 = fax1View.getValue();
                    editedCard.com[0].cfax2 = fax2View.getValue();
                    editedCard.com[0].cweb1 = web1View.getValue();
                    editedCard.com[0].cweb2 = web2View.getValue();
                    editedCard.com[0].cadd1 = address1View.getValue();
                    editedCard.com[0].cadd2 = address2View.getValue();
                    editedCard.com[0].udatauuid = editedCard.user.udatauuid;
                }
                changedCard = editedCard;
            }
        } else {
            activity.showShortToast(R.string.tip_name_cannot_null);
        }
        return changedCard;
    }

    /**
     * Builds a new UserProfile with a fresh random udatauuid on each call and does not touch card
     * or editedCard. It returns null with a toast when the name is empty. The birthday year can
     * come only from the original card, through applyBirthday.
     */
    public UserProfile collectPerson() {
        UserProfile user = null;
        if (!TextUtils.isEmpty(nameView.getValue())) {
            user = new UserProfile();
            user.udatauuid = CommonUtil.randomUuid();
            user.name = nameView.getValue();
            user.mobile1 = mobile1View.getValue();
            user.mobile2 = mobile2View.getValue();

            user.tel1 = tel1View.getValue();
            user.tel2 = tel2View.getValue();

            user.qq1 = qq1View.getValue();
            user.qq2 = qq2View.getValue();

            user.weixin1 = weixin1View.getValue();
            user.weixin2 = weixin2View.getValue();
            user.skype = skypeView.getValue();

            user.email1 = email1View.getValue();
            user.email2 = email2View.getValue();

            user.weibo1 = weibo1View.getValue();
            user.weibo2 = weibo2View.getValue();
            user.wangwang = wangwangView.getValue();
            user.blog = blogView.getValue();

            applyBirthday(user);
        } else {
            activity.showShortToast("姓名不能为空");
        }
        return user;
    }

    /**
     * Copies only the non-empty values among the eleven company fields. It returns null when all
     * are empty; otherwise it gives the result a fresh random cuuid. udatauuid is not set here.
     */
    public CompanyInfo collectCompany() {
        boolean hasValue = false;
        CompanyInfo company = new CompanyInfo();
        if (!TextUtils.isEmpty(companyView.getValue())) {
            company.cname = companyView.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(departView.getValue())) {
            company.cpart = departView.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(titleView.getValue())) {
            company.ctitle = titleView.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(companyTel1View.getValue())) {
            company.ctel1 = companyTel1View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(companyTel2View.getValue())) {
            company.ctel2 = companyTel2View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(fax1View.getValue())) {
            company.cfax1 = fax1View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(fax2View.getValue())) {
            company.cfax2 = fax2View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(web1View.getValue())) {
            company.cweb1 = web1View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(web2View.getValue())) {
            company.cweb2 = web2View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(address1View.getValue())) {
            company.cadd1 = address1View.getValue();
            hasValue = true;
        }
        if (!TextUtils.isEmpty(address2View.getValue())) {
            company.cadd2 = address2View.getValue();
            hasValue = true;
        }
        if (hasValue) {
            company.cuuid = CommonUtil.randomUuid();
        } else {
            company = null;
        }
        return company;
    }

    /**
     * The date dialog's buttons arrive here with negative which values, and a non-negative which
     * picks a field to reveal; both cases are handled by showNextField.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        showNextField(which);
    }

    /**
     * Only the add-field button registers this listener; any other id falls through with no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_self_add_other_btn:
                showAddFieldDialog();
                break;
        }
    }

    /**
     * Returning true consumes every touch, so the birthday text never handles touches itself. Only
     * ACTION_DOWN opens the picker, so the later move and up events of the same tap do not open
     * more dialogs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showDatePicker();
        }
        return true;
    }
}
