/*
 * Drives the top section of a contact's card detail screen: the name, duty and company lines, the
 * avatar or name initial, a background chosen by the contact's score, and the call, SMS and
 * card-exchange buttons. refresh reads the activity's detail presenter, fills the views and
 * rebuilds the two number lists that onClick later offers in choice dialogs, whose picks go to the
 * dial, SMS and change-card callbacks. The avatar is fetched by an AvatarLoader whose
 * CardSaveCallback clears loadTask and calls showLogo. As a stack element, acquire and release
 * reload or clear the three image views.
 */
package cn.meldetro.app.carddetail;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.image.ViewCallback;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import java.util.ArrayList;
import java.util.Random;

public class CardDetailHeader implements OnClickListener,
									Refreshable,
									StackElement {
	/**
	 * Pending avatar load; while non-null, refresh does not start another, and CardSaveCallback
	 * sets it back to null when the load reports.
	 */
	AvatarLoader loadTask;
	BaseDetailActivity activity;
	private ImageButton backButton;
	private RelativeLayout topLayout;
	private ImageView bgImage;
	/**
	 * Package-visible so HidePatternRunnable can clear it and remove it from the layout.
	 */
	ImageView patternImage;
	private ImageView logoImage;
	/**
	 * Package-visible, together with surnameText, so ShowInitialRunnable can swap the name initial
	 * for this layout.
	 */
	RelativeLayout notificationLayout;
	TextView surnameText;
	private TextView nameText;
	private TextView dutyText;
	private TextView companyText;
	private ImageButton callButton;
	private TextView callText;
	private ImageButton smsButton;
	private TextView smsText;
	private ImageButton exchangeButton;
	private TextView exchangeText;
    /**
     * Mobile numbers of the current contact, rebuilt by each refresh; the SMS and exchange dialogs
     * offer only these, and the call dialog prefers them.
     */
    private ArrayList mobileNumbers = new ArrayList();
    /**
     * Landline numbers and the first company's numbers, offered for calls only when no mobile
     * exists.
     */
    private ArrayList phoneNumbers = new ArrayList();
    /**
     * Set once a random pattern is chosen, so later refreshes keep the same pattern.
     */
    private boolean patternSet = false;
    private boolean ready = false;
    /** The choice dialog shown last, closed by dismissPopup. */
    private MenuPresenter popup;

	/**
	 * Must run once the activity's content view holds these ids, since every view is looked up
	 * here; the header registers itself with the activity first so it takes part in acquire and
	 * release.
	 */
	public CardDetailHeader(BaseDetailActivity activity) {
		this.activity = activity;
		activity.addStackElement(this);
		
        backButton = (ImageButton) activity.findViewById(R.id.carddetail_back_ib);
        topLayout = (RelativeLayout) activity.findViewById(R.id.carddetail_top_rl);
        bgImage = (ImageView) topLayout.findViewById(R.id.carddetail_top_bg_iv);
        patternImage = (ImageView) topLayout.findViewById(R.id.carddetail_top_pattern_iv);
        logoImage = (ImageView) topLayout.findViewById(R.id.carddetail_top_logo_iv);
        notificationLayout = (RelativeLayout) topLayout.findViewById(R.id.carddetail_top_notification_rl);
        surnameText = (TextView) topLayout.findViewById(R.id.carddetail_top_surname_tv);
        nameText = (TextView) topLayout.findViewById(R.id.carddetail_top_name_tv);
        dutyText = (TextView) topLayout.findViewById(R.id.carddetail_top_duty_tv);
        companyText = (TextView) topLayout.findViewById(R.id.carddetail_top_company_tv);
        callButton = (ImageButton) topLayout.findViewById(R.id.carddetail_top_call_ib);
        callText = (TextView) topLayout.findViewById(R.id.carddetail_top_call_tv);
        smsButton = (ImageButton) topLayout.findViewById(R.id.carddetail_top_sms_ib);
        smsText = (TextView) topLayout.findViewById(R.id.carddetail_top_sms_tv);
        exchangeButton = (ImageButton) topLayout.findViewById(R.id.carddetail_top_exchangecard_ib);
        exchangeText = (TextView) topLayout.findViewById(R.id.carddetail_top_exchangecard_tv);
        
        // One listener serves all four buttons; onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        
		// resize top section by subtracting sysheight from layout height
		Window w = activity.getWindow();
		View rootView = w.getDecorView();
		Resources r = activity.getResources();
		DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(activity);
		// Usable height: screen pixels minus the stored sysheight, passed through
		// DisplayUtil.pxToDp so that the 50 below is taken off in the same units.
		double height = DisplayUtil.pxToDp(r, metrics.heightPixels - activity.mcApp.sessionHolder.m_mobile_sysheight);
		ViewGroup.LayoutParams param = topLayout.getLayoutParams();
		if (param != null) {
			// The top area gets that height less 50, converted back with dpToPx; when the layout
			// has no params, its height is left unchanged.
			param.height = DisplayUtil.dpToPx(r, height - 50);
			topLayout.setLayoutParams(param);
		}
		refresh();

		ready = true;	// set after refresh() so the first refresh does not start the avatar loader
	}

    /**
     * Returns the background drawable for the contact's score and, on the first call only, also
     * puts a random one of four patterns on patternImage.
     */
    private int pickBackgroundColor(UserProfile user) {
        if (!patternSet) {
            Random random = new Random();
            // nextInt(4) yields 0 to 3, so every case is reachable and one of the four patterns is
            // always set.
            int r = random.nextInt(4);
            switch (r) {
                case 0:
                    ImageViewHelper.setImageResourceWithTag(patternImage, R.drawable.carddetail_background_pattern_1);
                    break;
                case 1:
                    ImageViewHelper.setImageResourceWithTag(patternImage, R.drawable.carddetail_background_pattern_2);
                    break;
                case 2:
                    ImageViewHelper.setImageResourceWithTag(patternImage, R.drawable.carddetail_background_pattern_3);
                    break;
                case 3:
                    ImageViewHelper.setImageResourceWithTag(patternImage, R.drawable.carddetail_background_pattern_4);
                    break;
            }
            patternSet = true;
        }

        // The local name shadows the field, hence this.activity to reach the app.
        int activity = this.activity.mcApp.networkService.getScore(user.udatauuid);
        // Float division, so the ratio grows by 1 per 2500 score points: score 0 gives 1.0 and
        // colour 1, score 1000 gives 1.4 and colour 3, score 10000 gives 5.0 and colour 7; a
        // negative score stays in colour 1.
        float zoomRatio = ((float) activity) / 2500 + 1;
        if (zoomRatio <= 1.05) {
            return R.drawable.carddetail_background_colour_1;
        } else if (zoomRatio <= 1.2) {
            return R.drawable.carddetail_background_colour_2;
        } else if (zoomRatio <= 1.6) {
            return R.drawable.carddetail_background_colour_3;
        } else if (zoomRatio <= 2.1) {
            return R.drawable.carddetail_background_colour_4;
        } else if (zoomRatio <= 2.9) {
            return R.drawable.carddetail_background_colour_5;
        } else if (zoomRatio <= 4.7) {
            return R.drawable.carddetail_background_colour_6;
        }

        return R.drawable.carddetail_background_colour_7;
    }
    
    /**
     * Appends the contact's non-empty numbers: mobile1 and mobile2 go to the mobile list; tel1,
     * tel2 and each non-empty ctel of the first company go to the other list. The caller must
     * clear both lists first and ensure detail.user is non-null; repeated numbers are kept as they
     * are.
     */
    private void collectPhoneNumbers(UserListWrapper detail) {
        if (!TextUtils.isEmpty(detail.user.mobile1)) {
            mobileNumbers.add(detail.user.mobile1);
        }
        if (!TextUtils.isEmpty(detail.user.mobile2)) {
            mobileNumbers.add(detail.user.mobile2);
        }
        if (!TextUtils.isEmpty(detail.user.tel1)) {
            phoneNumbers.add(detail.user.tel1);
        }
        if (!TextUtils.isEmpty(detail.user.tel2)) {
            phoneNumbers.add(detail.user.tel2);
        }
        // Only the first company's numbers are used; a null company array, an empty one or a null
        // ctel array adds nothing.
        if (detail.com != null && detail.com.length > 0 && detail.com[0].ctel != null) {
            String[] ctels = detail.com[0].ctel;
            for (String ctel : ctels) {
                if (!TextUtils.isEmpty(ctel)) {
                    phoneNumbers.add(ctel);
                }
            }
        }    	
    }
    
	@Override
	public void refresh() {
        // Cleared before anything else so a refresh never stacks numbers from an earlier one, and
        // so a missing contact leaves both lists empty.
        mobileNumbers.clear();
        phoneNumbers.clear();

		UserListWrapper detail = activity.getDetailPresenter();
		if(detail != null && detail.user != null)
		{
			// A loader starts only after construction has finished and only when none is pending.
			if (ready && loadTask == null) {
		        // load logo image
				loadTask = new AvatarLoader(activity.mcApp, detail.user, new CardSaveCallback(this, detail));
			}

            // load background image
            patternImage.setVisibility(View.VISIBLE);
            // The pattern is made visible again on every refresh; HidePatternRunnable, handed to
            // ImageHelper here, hides it when it is run.
            ImageHelper.displayImage(bgImage, detail.user.bkpic,
                    null, pickBackgroundColor(detail.user), 0,
                    0, 0, false,
                    new HidePatternRunnable(this));

            // The large size is set first so the measurement below uses it; a name wider than the
            // stored screen width drops to half size, 19.
            nameText.setTextSize(38);
            if (nameText.getPaint().measureText(detail.user.name) > activity.mcApp.sessionHolder.m_mobile_width) {
                nameText.setTextSize(19);
            } else {
                nameText.setTextSize(38);
            }
            nameText.setText(detail.user.name);
            dutyText.setText("");
            companyText.setText("");

            // choose text for duty
			if (detail.com != null && detail.com.length > 0 && detail.com[0] != null) {
				// Only the first title and the first part of the first company are used.
				String cpart = "";
				String ctitle = "";
				if (detail.com[0].ctitle != null && detail.com[0].ctitle.length > 0) {
					ctitle = detail.com[0].ctitle[0];
				}
				if (detail.com[0].cpart != null && detail.com[0].cpart.length > 0) {
					cpart = detail.com[0].cpart[0];
				}
				// Duty joins part and title with a space, or shows whichever one is non-empty:
				// part "Sales" and title "Manager" give "Sales Manager"; an empty part with title
				// "Manager" gives "Manager".
				if(TextUtils.isEmpty(cpart)){
                    dutyText.setText(ctitle);
				}else if (TextUtils.isEmpty(ctitle)){
                    dutyText.setText(cpart);
				}else {
					String duty = cpart + " " + ctitle; 
                    dutyText.setText(duty);
				}
                companyText.setText(detail.com[0].cname);
			}
            // With neither duty nor company, the company line shows the first non-empty mobile
            // instead.
            if (dutyText.length() == 0 && companyText.length() == 0) {
                if (!TextUtils.isEmpty(detail.user.mobile1)) {
                    companyText.setText(detail.user.mobile1);
                } else if (!TextUtils.isEmpty(detail.user.mobile2)) {
                    companyText.setText(detail.user.mobile2);
                }
            }
            // Empty lines are set to GONE so they take no space in the layout.
            if (dutyText.length() == 0) {
                dutyText.setVisibility(View.GONE);
            } else {
                dutyText.setVisibility(View.VISIBLE);
            }
            if (companyText.length() == 0) {
                companyText.setVisibility(View.GONE);
            } else {
                companyText.setVisibility(View.VISIBLE);
            }
			
            collectPhoneNumbers(detail);

            // Call is enabled when either list has a number, with a label that depends on whether
            // a mobile exists; SMS and card exchange both need a mobile. Example: only tel1 set
            // enables call with the landline label and disables SMS and exchange.
            if (mobileNumbers.size() + phoneNumbers.size() > 0) {
                callButton.setEnabled(true);
                if (mobileNumbers.size() > 0) {
                    callText.setText("拨打手机");
                } else {
                    callText.setText("拨打电话");
                }
            } else {
                callButton.setEnabled(false);
                callText.setText("无手机");
            }
            if (mobileNumbers.size() > 0) {
                smsButton.setEnabled(true);
                smsText.setText("发送短信");
            } else {
                smsButton.setEnabled(false);
                smsText.setText("无手机");
            }
            // Exchange keeps the same label in both states; only its enabled flag changes.
            if (mobileNumbers.size() == 0) {
                exchangeButton.setEnabled(false);
                exchangeText.setText("交换名片");
            } else {
                exchangeButton.setEnabled(true);
                exchangeText.setText("交换名片");
            }
		} else {
			// No contact loaded: the texts are blanked and the three images cleared, while the
			// number lists stay empty from the clear above.
			nameText.setText("");
			dutyText.setText("");
			companyText.setText("");
            ImageViewLoader.clearImage(logoImage);
            ImageViewLoader.clearImage(bgImage);
            ImageViewLoader.clearImage(patternImage);
		}		
	}

	/**
	 * Shows the avatar from url; when url is empty, it hides the notification layout and shows the
	 * name's first character instead, upper-cased if lower-case, so "alice" shows "A".
	 * ShowInitialRunnable reverses that swap when ImageHelper runs it. detail.user must be
	 * non-null when url is empty.
	 */
	public void showLogo(final String url, final UserListWrapper detail) {
        if (!TextUtils.isEmpty(url)) {
            ImageHelper.displayImage(logoImage, url, null, 0,
                    0, 0, 0, false, new ShowInitialRunnable(this));
        } else {
            notificationLayout.setVisibility(View.INVISIBLE);
            // A null or empty name shows no initial.
            if (detail.user.name != null && detail.user.name.toCharArray().length > 0) {
                surnameText.setVisibility(View.VISIBLE);
                char c = detail.user.name.charAt(0);
                if (Character.isLowerCase(c)) {
                    surnameText.setText("" + Character.toUpperCase(c));
                } else {
                    surnameText.setText("" + c);
                }
            }
        }
	}

    /**
     * Reloads each image view with no callback; release is the matching step that clears them.
     */
    @Override
    public void acquire() {
    	ImageViewLoader.loadInto(logoImage, (ViewCallback) null);
    	ImageViewLoader.loadInto(bgImage, (ViewCallback) null);
    	ImageViewLoader.loadInto(patternImage, (ViewCallback) null);
    }

    /**
     * Clears all three views through ImageViewLoader, and the pattern also through
     * ImageViewHelper, which is the helper that set it with setImageResourceWithTag.
     */
    @Override
    public void release() {
        ImageViewLoader.clearImage(logoImage);
        ImageViewLoader.clearImage(bgImage);
        ImageViewLoader.clearImage(patternImage);
        ImageViewHelper.clearImage(patternImage);
    }

    /**
     * Nothing to reset; the header keeps its state until the next refresh.
     */
    @Override
    public void reset() {}

    // Closes the choice dialog the header shows last, so that none outlives the screen.
    void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Each dialog opened here is stored in popup so dismissPopup can close it; only the latest one
     * is kept.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carddetail_back_ib:
			activity.finish();
			break;

		case R.id.carddetail_top_call_ib:
			AnalyticsTracker.trackEvent(activity.mcApp, 601, 0L, null, null);
            // Mobiles win: the landline list is offered only when no mobile exists, and with
            // neither, no dialog opens.
            if (mobileNumbers.size() > 0) {
                popup = DialogHelper.showChoices(activity, "选择要拨打的电话", mobileNumbers, new PhoneDialCallback(this));
            } else if (phoneNumbers.size() > 0) {
                popup = DialogHelper.showChoices(activity, "选择要拨打的电话", phoneNumbers, new PhoneDialAltCallback(this));
            }
			break;

		case R.id.carddetail_top_sms_ib:
			AnalyticsTracker.trackEvent(activity.mcApp, 602, 0L, null, null);
            // Offers mobile numbers only; refresh disables this button when that list is empty.
            popup = DialogHelper.showChoices(activity, "选择对方的电话", mobileNumbers, new SmsSendCallback(this));
			break;

		case R.id.carddetail_top_exchangecard_ib:
			AnalyticsTracker.trackEvent(activity.mcApp, 603, 0L, null, null);
			UserListWrapper detail = activity.getDetailPresenter();
			// Exchange needs a loaded contact because ChangeCardCallback puts its uuid and name in
			// the intent.
			if (detail != null && detail.user != null) {
                String title = activity.getString(R.string.change_mobile);
                popup = DialogHelper.showChoices(activity, title, mobileNumbers, new ChangeCardCallback(this, detail));
			}
			break;
		}
	}
}
