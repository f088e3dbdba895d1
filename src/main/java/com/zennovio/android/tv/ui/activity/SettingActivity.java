package com.zennovio.android.tv.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.App;
import com.zennovio.android.tv.db.AppDatabase;

import java.io.File;

import app.ui.listener.ActivityLongClickListener;
import app.ui.listener.CacheSizeRefreshTask;
import app.ui.listener.SettingRefreshTask;
import base.BaseActivity;
import databinding.SettingBinding;

/**
 * Settings screen: opens the player settings, shows and clears the cache, and shows the version;
 * a long press on the version checks for an update.
 */
public class SettingActivity extends BaseActivity {

    public SettingBinding binding;

    @Override
    public ViewBinding createBinding() {
        return binding = SettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initEvent() {
        binding.player.setOnClickListener(v -> startActivity(new Intent(this, SettingPlayerActivity.class)));
        binding.cache.setOnClickListener(v -> clearCache());
        binding.version.setOnLongClickListener(new ActivityLongClickListener(this, 2));
    }

    @Override
    public void initData() {
        binding.player.requestFocus();
    }

    /** The rows are refreshed each time the screen comes back, e.g. from the player settings. */
    @Override
    protected void onResume() {
        super.onResume();
        new SettingRefreshTask(this).success();
    }

    /** Shows the current cache size and version. */
    public void refresh() {
        binding.cacheText.setText(AppDatabase.getCacheSize());
        try {
            binding.versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            binding.versionText.setText("");
        }
    }

    /** Empties the cache folder in the background, then shows the new size. */
    public void clearCache() {
        CacheSizeRefreshTask task = new CacheSizeRefreshTask(this);
        App.execute(() -> {
            File[] files = getCacheDir().listFiles();
            if (files != null) for (File file : files) delete(file);
            App.post(task::success);
        });
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
