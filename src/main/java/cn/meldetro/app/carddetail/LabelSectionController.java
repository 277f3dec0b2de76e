/*
 * Fills the detail screen's label section with a signature line and a wrapping row of tags, and
 * hides the whole section when there is neither. refresh takes both values from the contact's own
 * card first. It falls back to the weibo profile and weibo tags stored by setWeiboShows and
 * setWeiboTags, and each of those setters triggers a new refresh. The constructor runs refresh
 * once, so the section is settled before any weibo data arrives.
 */
package cn.meldetro.app.carddetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.people.R;

import gao.autolinefeed.AutoLinefeedView;
import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;

public class LabelSectionController implements Refreshable {
    private BaseDetailActivity activity;
    private RelativeLayout container;
    private LinearLayout signatureBg;
    private TextView signatureText;
    private TextView dividerLine;
    private LinearLayout tagsBg;
    private AutoLinefeedView tagsList;
    /**
     * Latest weibo tags response; it stays null until setWeiboTags is called and is used only when
     * the card has no tags.
     */
    private ModWeiboTags weiboTags;
    private ModWeiboShows weiboShows;

    public LabelSectionController(BaseDetailActivity activity0) {
        this.activity = activity0;
        this.container = (RelativeLayout) this.activity.findViewById(R.id.carddetail_label_bg_rl);

        this.signatureBg = (LinearLayout) this.container.findViewById(R.id.carddetail_label_signature_bg_ll);
        this.signatureText = (TextView) this.container.findViewById(R.id.carddetail_label_signature_content_tv);
        this.dividerLine = (TextView) this.container.findViewById(R.id.carddetail_label_line_tv);
        this.tagsBg = (LinearLayout) this.container.findViewById(R.id.carddetail_label_tags_bg_ll);
        this.tagsList = (AutoLinefeedView) this.container.findViewById(R.id.carddetail_label_tags_list_alv);
        this.tagsList.setSpacing(15.0F, 15.0F);
        this.refresh();
    }

    private void showTags(String[] tagNames) {
        if (tagNames != null && tagNames.length > 0) {
            // Old chips are removed first so that repeated refreshes do not stack duplicates.
            this.tagsList.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
            String[] arrayOfTag = tagNames;
            int i = tagNames.length;

            for (int j = 0; j < i; ++j) {
                String tagName = arrayOfTag[j];
                // The chip is inflated without a parent, so addView gives it the container's
                // default layout params.
                TextView tagItem = (TextView) layoutInflater.inflate(R.layout.carddetail_label_item, null);
                tagItem.setText(tagName);
                this.tagsList.addView(tagItem);
            }

            this.tagsBg.setVisibility(View.VISIBLE);
        } else {
            this.tagsBg.setVisibility(View.GONE);
        }

    }

    /**
     * Maps each tag to its name while keeping positions; a null entry becomes "", so two entries
     * with a null second give [name, ""]. Returns null for null tags or an empty array.
     */
    private static String[] extractTagNames(ModWeiboTags tags) {
        String[] tagNames = null;
        if (tags != null && tags.tags != null && tags.tags.length > 0) {
            tagNames = new String[tags.tags.length];

            for (int i = 0; i < tags.tags.length; ++i) {
                if (tags.tags[i] != null) {
                    tagNames[i] = tags.tags[i].tagName;
                } else {
                    tagNames[i] = "";
                }
            }
        }

        return tagNames;
    }

    /**
     * Splits the card's comma-separated tags, so "work,golf" gives ["work", "golf"]. String.split
     * drops trailing empty pieces, so "," gives an empty array; that array is non-null, so refresh
     * does not fall back to weibo tags.
     */
    private static String[] splitTags(String tags) {
        return !TextUtils.isEmpty(tags) ? tags.split(",") : null;
    }

    private void updateDividerVisibility() {
        // 0 is View.VISIBLE, so the divider appears only when both the signature row and the tags
        // row are visible.
        if (this.signatureBg.getVisibility() == 0 && this.tagsBg.getVisibility() == View.VISIBLE) {
            this.dividerLine.setVisibility(View.VISIBLE);
        } else {
            this.dividerLine.setVisibility(View.GONE);
        }

    }

    private void showSignature(String signature) {
        if (!TextUtils.isEmpty(signature)) {
            this.signatureText.setText(signature);
            this.signatureBg.setVisibility(View.VISIBLE);
        } else {
            this.signatureBg.setVisibility(View.GONE);
        }

    }

    @Override
    public void refresh() {
        String[] tagNames = null;
        String signature = null;
        // Nothing is shown unless the user id in prefsHolder parses to a positive number;
        // otherwise the section is hidden.
        if (NumberParser.parseLong(this.activity.mcApp.prefsHolder.user_id) > 0L) {

            UserListWrapper weiboUser = this.activity.getDetailPresenter();
            if (weiboUser != null && weiboUser.user != null) {
                if (!TextUtils.isEmpty(weiboUser.user.sign)) {
                    signature = weiboUser.user.sign;
                }

                tagNames = splitTags(weiboUser.user.tags);
            }

            // fall back to the weibo profile when the card has no signature or tags
            if (signature == null && this.weiboShows != null) {
                // A verified account's reason takes priority over its plain description, and each
                // is used only when non-empty.
                if (this.weiboShows.verified && !TextUtils.isEmpty(this.weiboShows.verified_reason)) {
                    signature = this.weiboShows.verified_reason;
                } else if (!TextUtils.isEmpty(this.weiboShows.description)) {
                    signature = this.weiboShows.description;
                }
            }

            if (tagNames == null) {
                tagNames = extractTagNames(this.weiboTags);
            }

            // Tags and the signature are set before updateDividerVisibility, so it sees both rows'
            // final visibility.
            if (signature != null || tagNames != null) {
                this.showTags(tagNames);
                this.showSignature(signature);
                this.updateDividerVisibility();
                this.container.setVisibility(View.VISIBLE);
                return;
            }
        }

        this.container.setVisibility(View.GONE);
    }

    public void setWeiboShows(SocialContact contact, ModWeiboShows response) {
        // Storing the response and refreshing right away updates the section whenever weibo data
        // arrives, in either order.
        this.weiboShows = response;
        this.refresh();
    }

    public void setWeiboTags(SocialContact contact, ModWeiboTags tagsResponse) {
        this.weiboTags = tagsResponse;
        this.refresh();
    }
}
