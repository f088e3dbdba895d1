/*
 * Holds the user screen's views as final fields, all supplied by the caller: the top bar, the user
 * card with picture, VIP badge and VIP end time, and the rows that lead to other screens. Nothing
 * here inflates or finds views, so the fields are exactly what the constructor was given.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomTopBar;

/**
 * The views of activity_user: the user's card and the menu rows.
 */
public final class UserBinding implements ViewBinding {

    /**
     * The outer layout, and also what getRoot returns.
     */
    public final LinearLayout root;
    public final CustomTopBar actionBar;
    public final LinearLayout cardExchange;
    public final ImageView ivUserPic;
    public final ImageView ivUserVip;
    public final LinearLayout llAbout;
    public final LinearLayout llCollect;
    public final LinearLayout llInformation;
    public final LinearLayout llSettings;
    public final LinearLayout llShop;
    public final LinearLayout llUserInf;
    public final LinearLayout llVipTime;
    public final TextView mVipEndTime;
    public final TextView tvAbout;
    public final TextView tvUserLogon;

    /**
     * Every argument is stored as is and in the same order as the fields; many share the type
     * LinearLayout, so a swapped pair compiles without error.
     */
    public UserBinding(LinearLayout root, CustomTopBar actionBar, LinearLayout cardExchange, ImageView ivUserPic,
            ImageView ivUserVip, LinearLayout llAbout, LinearLayout llCollect, LinearLayout llInformation,
            LinearLayout llSettings, LinearLayout llShop, LinearLayout llUserInf, LinearLayout llVipTime,
            TextView mVipEndTime, TextView tvAbout, TextView tvUserLogon) {
        this.root = root;
        this.actionBar = actionBar;
        this.cardExchange = cardExchange;
        this.ivUserPic = ivUserPic;
        this.ivUserVip = ivUserVip;
        this.llAbout = llAbout;
        this.llCollect = llCollect;
        this.llInformation = llInformation;
        this.llSettings = llSettings;
        this.llShop = llShop;
        this.llUserInf = llUserInf;
        this.llVipTime = llVipTime;
        this.mVipEndTime = mVipEndTime;
        this.tvAbout = tvAbout;
        this.tvUserLogon = tvUserLogon;
    }

    /**
     * The return type is narrowed to LinearLayout, so callers get the concrete root without a
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
