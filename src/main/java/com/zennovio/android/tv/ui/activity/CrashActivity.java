/*
 * Shows a crash screen with two buttons. createBinding checks that both exist, and initEvent sends
 * details clicks to a MenuClickListener and restart clicks to an ActionClickListener, each given
 * this activity and its own code.
 */
package com.zennovio.android.tv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import databinding.CrashBinding;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

import base.BaseActivity;

import androidx.viewbinding.ViewBindings;

import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;

public class CrashActivity extends BaseActivity   {


    public CrashBinding binding;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_crash, null, false);
        // id names the view being looked up, so a missing button is reported by its resource name.
        int id = R.id.details;
        Button details = (Button) ViewBindings.findChildViewById(view, R.id.details);
        if (details != null) {
            id = R.id.restart;
            Button restart = (Button) ViewBindings.findChildViewById(view, R.id.restart);
            if (restart != null) {
                return binding = new CrashBinding((LinearLayout) view, details, restart);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initEvent() {
        binding.details.setOnClickListener(new MenuClickListener(this,7));
        binding.restart.setOnClickListener(new ActionClickListener(this,11));
    }
}
