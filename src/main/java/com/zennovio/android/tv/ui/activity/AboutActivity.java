/*
 * Shows an about screen with a title bar, a version line, HTML about text built from the app name
 * and a configurable description, a mark code, an admin group and a user count. createBinding
 * binds the layout by hand, initEvent wires the update row, and initData fills the views. initData
 * ends by submitting an ImageLoader task to the app executor.
 */
package com.zennovio.android.tv.ui.activity;

import app.helper.StringUtils;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import task.DispatchTask;

import utils.ImageLoader;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.custom.CustomTopBar;

import databinding.AboutBinding;

import androidx.viewbinding.ViewBinding;

import playback.CallbackAdapter;

import syctv.zennovio.cn.top.R;

import base.BaseActivity;

import androidx.viewbinding.ViewBindings;

import utils.UserManager;

import app.tv.listeners.MenuClickListener;

import config.ConfigStore;

public class AboutActivity extends BaseActivity {

    public AboutBinding binding;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // Each step sets id before its lookup, so id always holds the view being checked. When a
        // lookup fails, the exception names the first missing view.
        int id = R.id.about_text;
        TextView aboutText = (TextView) ViewBindings.findChildViewById(view, R.id.about_text);
        if (aboutText != null) {
            id = R.id.actionBar;
            CustomTopBar actionBar = (CustomTopBar) ViewBindings.findChildViewById(view, R.id.actionBar);
            if (actionBar != null) {
                id = R.id.authText;
                TextView authText = (TextView) ViewBindings.findChildViewById(view, R.id.authText);
                if (authText != null) {
                    id = R.id.group;
                    LinearLayout group = (LinearLayout) ViewBindings.findChildViewById(view, R.id.group);
                    if (group != null) {
                        id = R.id.groupText;
                        TextView groupText = (TextView) ViewBindings.findChildViewById(view, R.id.groupText);
                        if (groupText != null) {
                            id = R.id.markCode;
                            TextView markCode = (TextView) ViewBindings.findChildViewById(view, R.id.markCode);
                            if (markCode != null) {
                                id = R.id.update;
                                LinearLayout update = (LinearLayout) ViewBindings.findChildViewById(view, R.id.update);
                                if (update != null) {
                                    id = R.id.updateText;
                                    TextView updateText = (TextView) ViewBindings.findChildViewById(view, R.id.updateText);
                                    if (updateText != null) {
                                        id = R.id.version;
                                        // The version layout must exist, but it is not kept in the
                                        // binding; only its text view is.
                                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.version) != null) {
                                            id = R.id.versionText;
                                            TextView versionText = (TextView) ViewBindings.findChildViewById(view, R.id.versionText);
                                            if (versionText != null) {
                                                return binding = new AboutBinding((LinearLayout) view, aboutText, actionBar, authText, group,
                                                        groupText, markCode, update, updateText, versionText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // A required view that is absent from the inflated layout makes creation fail here,
        // instead of leaving a null field in the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Clicks on the update row go to a MenuClickListener that receives this activity and the code
     * 5.
     */
    @Override
    public final void initEvent() {
        ((LinearLayout) binding.update).setOnClickListener(new MenuClickListener(this, 5));

    }

    @Override
    public final void initData() {
        ((CustomTopBar) binding.actionBar).setTitleText("关于软件");
        // The version text is a fixed string and is not read from the package.
        binding.versionText.setText("2.2.3240129.DBEL_TVAPP.0.0.Release");
        // ConfigStore supplies the description stored under about_site and returns the second
        // argument as the default.
        String siteAbout=ConfigStore.get("about_site", "本软件是基于https://repo.example/player二次开发的应用,新增会员系统、支付、仓库管理");
        // The app name goes in an orange, enlarged font block, followed by the description in a
        // second font block. StringUtils.concat joins the builder and the two strings into the
        // markup that Html.fromHtml renders.
        String str_content = StringUtils.concat(new StringBuilder().append("<font color='#ff9b26'><big>")
                .append(getResources().getString(R.string.app_name))
                .append("</big></font><font><samll>"), siteAbout, "<samll></font>");
                binding.aboutText.setText(Html.fromHtml(str_content));

        ((TextView) binding.markCode).setText(ConfigStore.get("mark_code", ""));
        // The mark code and admin group also come from ConfigStore, each with its own default.
        binding.groupText.setText(ConfigStore.get("adm_group", ""));
        // The count from UserManager is shown as its decimal text.
        binding.authText.setText(String.valueOf(UserManager.getCount()));
        ImageLoader loader = ImageLoader.Holder.INSTANCE;
        CallbackAdapter callback = new CallbackAdapter(this, 11);
        // DispatchTask receives the shared ImageLoader, this activity and a callback adapter built
        // with code 11. It is submitted through App.execute rather than run inline.
        App.execute(new DispatchTask(loader, this, callback, 8));
    }
}
