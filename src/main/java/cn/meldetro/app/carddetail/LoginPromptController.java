/*
 * Shows a login prompt panel on the card detail when the contact has a bound Weibo pair but the
 * Weibo auth state is not BINDED, and starts the login when its button is tapped. refresh decides
 * visibility, and after a successful login LoginCallback reloads the card detail.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.ctrl.weibo.WeiboRequester;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class LoginPromptController implements View.OnClickListener, Refreshable {

    private RelativeLayout bgLayout;
    private Button loginButton;

    ActivityCardDetail activity;

    public LoginPromptController(ActivityCardDetail owner) {
        activity = owner;
        bgLayout = (RelativeLayout) activity.findViewById(R.id.carddetail_weibo_login_bg_rl);
        loginButton = (Button) bgLayout.findViewById(R.id.carddetail_weibo_login_go_btn);
        loginButton.setOnClickListener(this);
        refresh();
    }

    /**
     * The panel becomes visible only when user_id parses to a positive number, a user is loaded,
     * the Weibo auth state is not BINDED and getPairs returns exactly one pair with flg 1; every
     * other path falls through to GONE. CardWeiboController's panel needs the BINDED state
     * instead.
     */
    @Override
    public void refresh() {
        if (NumberParser.parseLong(activity.mcApp.prefsHolder.user_id) > 0L) {
            UserListWrapper wrapper = activity.getDetailPresenter();
            if (wrapper != null && wrapper.user != null) {
                boolean flag = false;
                WeiboRequester requester = activity.mcApp.photoService;
                if (requester.getAuthManager().getBindState() != BindState.BINDED) {
                    ArrayList arraylist = requester.getUserManager().getPairs(wrapper.user.udatauuid);
                    if (arraylist.size() == 1) {
                        SocialContact weiboItem = (SocialContact) arraylist.get(0);
                        if (weiboItem.flg == 1)
                            flag = true;
                    }
                    if (flag) {
                        bgLayout.setVisibility(View.VISIBLE);
                        // Returning here skips the GONE below.
                        return;
                    }
                }
            }
        }
        bgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        activity.mcApp.photoService.getAuthManager().login(activity, new LoginCallback(this));
    }
}
