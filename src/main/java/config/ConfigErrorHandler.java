package config;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that the site config could not be loaded.
 */
public class ConfigErrorHandler {

    public static class Holder {
        public static final ConfigErrorHandler instance = new ConfigErrorHandler();
    }

    public void showDialog(Activity activity) {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle("配置失败").setMessage("站点配置加载失败，请检查网络或配置地址后重试").setPositiveButton("确定", null).show();
    }
}
