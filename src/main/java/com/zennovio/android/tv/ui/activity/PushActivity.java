package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import app.tv.listeners.MenuClickListener;

import base.BaseActivity;

import databinding.PushBinding;

import event.ServerEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import server.Server;

import syctv.zennovio.cn.top.R;

import util.LinkUtil;

import utils.DimenUtils;
import utils.QrCodeGenerator;

/**
 * Push screen: shows the local push address as a QR code, and plays a link from the clipboard
 * (MenuClickListener 8) or one pushed to that address.
 */
public class PushActivity extends BaseActivity {

    public PushBinding binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PushActivity.class));
    }

    @Override
    public ViewBinding createBinding() {
        return binding = PushBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initEvent() {
        binding.clip.setOnClickListener(new MenuClickListener(this, 8));
    }

    @Override
    public void initData() {
        String address = Server.Holder.instance.getAddress(false);
        binding.code.setImageBitmap(QrCodeGenerator.create(address, 200, 0));
        binding.info.setText(DimenUtils.getString(R.string.push_info, address).replace("\uff0c", "\n"));
    }

    /**
     * A link pushed to the local server (type 3) plays as a clipboard link does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerEvent(ServerEvent event) {
        if (event.type != 3 || TextUtils.isEmpty(event.message)) return;
        String url = LinkUtil.normalize(event.message);
        VideoActivity.start(this, "push_agent", url, url, null, null, false, false, false);
    }
}
