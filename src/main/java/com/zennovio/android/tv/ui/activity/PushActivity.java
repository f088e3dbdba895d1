package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import app.tv.listeners.MenuClickListener;

import base.BaseActivity;

import databinding.PushBinding;

import server.Server;

import syctv.zennovio.cn.top.R;

import utils.DimenUtils;
import utils.QrCodeGenerator;

/**
 * Push screen: shows the local push address as a QR code, and plays a link from the clipboard
 * (MenuClickListener 8).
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
}
