/*
 * Builds the user center screen: createBinding inflates and checks the layout, initData creates
 * the HttpUtils presenter and sets the title, and initEvent wires the navigation and menu rows. On
 * each resume, refreshUserInfo reads the user from UserManager and either resets the header to its
 * logged-out state or asks the presenter for fresh user info, with UserLoginListener handling the
 * reply. openUserCenter either opens the user page in WebActivity or shows a LoginDialog whose
 * success callback fetches info for the new username. Both paths use presenter, which exists only
 * after initData.
 */
package com.zennovio.android.tv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennovio.android.tv.ui.custom.CustomTopBar;

import base.BaseActivity;

import bean.User;

import databinding.UserBinding;

import app.pay.LoginDialog;

import app.ui.listener.ActivityLongClickListener;
import app.ui.listener.UserLoginListener;
import app.ui.listener.UserMenuClickListener;
import app.ui.listener.UserNavClickListener;

import syctv.zennovio.cn.top.R;

import utils.HttpUtils;
import utils.ImageLoader;
import util.UrlBuilder;
import utils.UserManager;

public class UserActivity extends BaseActivity {

    /**
     * Assigned inside createBinding and read by every later method.
     */
    public UserBinding binding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created in initData and used by openUserCenter and refreshUserInfo.
     */
    public HttpUtils presenter;
    /**
     * Last value read from UserManager in refreshUserInfo; it may be null, which that method
     * checks for.
     */
    public User user;

    @Override
    public final ViewBinding createBinding() {
        // The root must be a LinearLayout for the cast when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_user, null, false);
        // Holds the id of the lookup just attempted, so after a break it names the absent view.
        int id;
        // Every child view is required; the first missing one is reported by its resource name.
        missingId:
        {
            id = R.id.actionBar;
            CustomTopBar actionBar = ViewBindings.findChildViewById(view, id);
            if (actionBar == null) break missingId;
            id = R.id.card_exchange;
            LinearLayout cardExchange = ViewBindings.findChildViewById(view, id);
            if (cardExchange == null) break missingId;
            id = R.id.ivUserPic;
            ImageView ivUserPic = ViewBindings.findChildViewById(view, id);
            if (ivUserPic == null) break missingId;
            id = R.id.iv_user_vip;
            ImageView ivUserVip = ViewBindings.findChildViewById(view, id);
            if (ivUserVip == null) break missingId;
            id = R.id.llAbout;
            LinearLayout llAbout = ViewBindings.findChildViewById(view, id);
            if (llAbout == null) break missingId;
            id = R.id.llCollect;
            LinearLayout llCollect = ViewBindings.findChildViewById(view, id);
            if (llCollect == null) break missingId;
            id = R.id.llInformation;
            LinearLayout llInformation = ViewBindings.findChildViewById(view, id);
            if (llInformation == null) break missingId;
            id = R.id.llSettings;
            LinearLayout llSettings = ViewBindings.findChildViewById(view, id);
            if (llSettings == null) break missingId;
            id = R.id.llShop;
            LinearLayout llShop = ViewBindings.findChildViewById(view, id);
            if (llShop == null) break missingId;
            id = R.id.llUserInf;
            LinearLayout llUserInf = ViewBindings.findChildViewById(view, id);
            if (llUserInf == null) break missingId;
            id = R.id.llVipTime;
            LinearLayout llVipTime = ViewBindings.findChildViewById(view, id);
            if (llVipTime == null) break missingId;
            id = R.id.mVipEndTime;
            TextView mVipEndTime = ViewBindings.findChildViewById(view, id);
            if (mVipEndTime == null) break missingId;
            id = R.id.tvAbout;
            TextView tvAbout = ViewBindings.findChildViewById(view, id);
            if (tvAbout == null) break missingId;
            id = R.id.tvUserLogon;
            TextView tvUserLogon = ViewBindings.findChildViewById(view, id);
            if (tvUserLogon == null) break missingId;
            // Reached only after all 14 lookups succeed; the binding is stored in the field as
            // well as returned.
            return binding = new UserBinding((LinearLayout) view, actionBar, cardExchange, ivUserPic, ivUserVip,
                    llAbout, llCollect, llInformation, llSettings, llShop, llUserInf, llVipTime, mVipEndTime,
                    tvAbout, tvUserLogon);
        }
        // The full resource name makes the exception message point at the exact missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The presenter must exist before any user info request is made.
        presenter = new HttpUtils();
        ((CustomTopBar) binding.actionBar).setTitleText("个人中心");
    }

    @Override
    public final void initEvent() {
        ((LinearLayout) binding.llSettings).setOnClickListener(new UserNavClickListener(this, 0));
        ((LinearLayout) binding.llCollect).setOnClickListener(new UserMenuClickListener(this, 0));
        ((LinearLayout) binding.llShop).setOnClickListener(new UserNavClickListener(this, 1));
        ((LinearLayout) binding.llInformation).setOnClickListener(new UserMenuClickListener(this, 1));
        ((LinearLayout) binding.cardExchange).setOnClickListener(new UserNavClickListener(this, 2));
        ((LinearLayout) binding.llAbout).setOnClickListener(new UserMenuClickListener(this, 2));
        // The app name resource fills the %s placeholder in the about label.
        binding.tvAbout.setText(String.format("关于%s", getText(R.string.app_name)));
        ((LinearLayout) binding.llUserInf).setOnClickListener(new UserNavClickListener(this, 3));
        ((LinearLayout) binding.llUserInf).setOnLongClickListener(new ActivityLongClickListener(this, 4));
    }

    // Logged-in users open the web user center; otherwise the login dialog is shown unless login is disabled.
    public final void openUserCenter() {
        // The login state decides between opening the web page and prompting for login.
        if (UserManager.isLogin()) {
            // UrlBuilder turns the relative path into the address that WebActivity loads.
            String url = UrlBuilder.build("index/user/index");
            WebActivity.start(this, url);
        } else {
            // When login is disabled, a logged-out user gets no response at all.
            if (UserManager.isLoginDisabled()) return;

            LoginDialog.LoginDialogListener loginDialogListener = new LoginDialog.LoginDialogListener() {
                @Override
                public void onLoggedIn(String username) {
                    // Requests info for the name the dialog reports, routing the reply to the same
                    // listener type that refreshUserInfo uses.
                    presenter.getUserInfo(username, new UserLoginListener(UserActivity.this));
                }

                @Override
                public void onCancelled() {
                    // No action
                }
            };
            LoginDialog loginDialog = new LoginDialog(UserActivity.this, loginDialogListener);
            // The dialog is prepared before it is shown.
            loginDialog.prepare("1", true);
            loginDialog.show();
        }
    }

    public final void refreshUserInfo() {
        user = UserManager.getUser();
        // Only a missing user or an empty username counts as logged out; when a user exists,
        // getInfo() is assumed non-null.
        if (user == null || TextUtils.isEmpty(user.getInfo().getUsername())) {
            // The header falls back to the login prompt, the VIP row is hidden and the default
            // avatar is loaded.
            binding.tvUserLogon.setText("点击登录");
            ((LinearLayout) binding.llVipTime).setVisibility(View.GONE);
            ImageLoader.loadDefault((ImageView) binding.ivUserPic);
        } else {
            // The request uses the stored user_token, falling back to an empty string, rather than
            // the username.
            presenter.getUserInfo(config.ConfigStore.get("user_token", ""), new UserLoginListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, so the header follows whatever
        // UserManager holds at that moment.
        refreshUserInfo();
    }
}
