/*
 * Holds the views of the VIP purchase screen as caller-supplied final fields: the plan list and
 * its empty-state text, the QR code image with its own progress bar and failure layout, a WebView,
 * a general progress bar, and the card with the user's avatar, name and time. Nothing here looks
 * up or inflates views, so each field is only as valid as the reference passed in.
 */
package databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_vip: the plan list, the pay QR code or page, and the user's VIP state.
 */
public final class VipBinding implements ViewBinding {

    /**
     * The outer frame; getRoot returns it with its concrete type.
     */
    public final FrameLayout root;
    public final LinearLayout qrCodeFailure;
    public final WebView forumContext;
    public final TextView ivShopNull;
    public final LinearLayout llAbout;
    public final LinearLayout llTutorial;
    public final LinearLayout llVipUser;
    /**
     * The QR code has its own spinner, apart from mProgressBar, so the code image and the rest of
     * the page can each show loading on their own.
     */
    public final ProgressBar mCodeProgressBar;
    public final ProgressBar mProgressBar;
    public final TextView reallyPrice;
    public final TextView tvPaymentTip;
    public final RecyclerView tvShopList;
    public final TextView userName;
    public final TextView userTime;
    public final ImageView vipAvatar;
    public final LinearLayout vipJumpCard;
    public final ImageView vipQrcodeImg;

    /**
     * Arguments are stored one to one in field order; several share LinearLayout, ImageView,
     * ProgressBar or TextView, so a swap compiles but points a field at the wrong view.
     */
    public VipBinding(FrameLayout root, LinearLayout qrCodeFailure, WebView forumContext, TextView ivShopNull,
            LinearLayout llAbout, LinearLayout llTutorial, LinearLayout llVipUser, ProgressBar mCodeProgressBar,
            ProgressBar mProgressBar, TextView reallyPrice, TextView tvPaymentTip, RecyclerView tvShopList,
            TextView userName, TextView userTime, ImageView vipAvatar, LinearLayout vipJumpCard, ImageView vipQrcodeImg) {
        this.root = root;
        this.qrCodeFailure = qrCodeFailure;
        this.forumContext = forumContext;
        this.ivShopNull = ivShopNull;
        this.llAbout = llAbout;
        this.llTutorial = llTutorial;
        this.llVipUser = llVipUser;
        this.mCodeProgressBar = mCodeProgressBar;
        this.mProgressBar = mProgressBar;
        this.reallyPrice = reallyPrice;
        this.tvPaymentTip = tvPaymentTip;
        this.tvShopList = tvShopList;
        this.userName = userName;
        this.userTime = userTime;
        this.vipAvatar = vipAvatar;
        this.vipJumpCard = vipJumpCard;
        this.vipQrcodeImg = vipQrcodeImg;
    }

    /**
     * The FrameLayout return type lets callers use the root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
