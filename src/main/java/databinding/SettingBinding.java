/*
 * A binding of the settings screen that can be built in two ways. inflate loads the layout and
 * looks up its five rows and labels by id, while the public constructor takes views found
 * elsewhere. getRoot returns the root as a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Views of activity_setting: the player row, the cache row with its size, and the version row.
 */
public final class SettingBinding implements ViewBinding {

    public final LinearLayout root;
    public final LinearLayout player;
    public final LinearLayout cache;
    public final TextView cacheText;
    public final LinearLayout version;
    public final TextView versionText;

    public SettingBinding(LinearLayout root, LinearLayout player, LinearLayout cache, TextView cacheText, LinearLayout version, TextView versionText) {
        this.root = root;
        this.player = player;
        this.cache = cache;
        this.cacheText = cacheText;
        this.version = version;
        this.versionText = versionText;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_setting, null, false);
        // The lookups follow the constructor's argument order. The root cast fails unless the
        // layout's top element is a LinearLayout, and a missing id passes null.
        return new SettingBinding((LinearLayout) view, view.findViewById(R.id.player), view.findViewById(R.id.cache), view.findViewById(R.id.cacheText), view.findViewById(R.id.version), view.findViewById(R.id.versionText));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
