package com.zennovio.android.tv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.g0_2;

import n4.ViewBinding;

import syctv.zennovio.cn.top.R;

import t8.BaseActivity;

import v.ViewBindings;

import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;

/**
 * Crash screen with two required buttons, details and restart.
 */
public class CrashActivity extends BaseActivity   {


    public g0_2 binding;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_crash, null, false);
        // id tracks the button being checked, so the exception names the first one that is
        // missing.
        int id = R.id.details;
        Button details = (Button) ViewBindings.findChildViewById(view, R.id.details);
        if (details != null) {
            id = R.id.restart;
            Button restart = (Button) ViewBindings.findChildViewById(view, R.id.restart);
            if (restart != null) {
                return binding = new g0_2((LinearLayout) view, details, restart, 3);
            }
        }
        // Reached only when a required button is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        ((Button) binding.c).setOnClickListener(new MenuClickListener(this,7));
        ((Button) binding.d_3).setOnClickListener(new ActionClickListener(this,11));
    }
}
