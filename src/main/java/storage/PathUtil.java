package storage;

import com.zennovio.android.tv.App;

import java.io.File;

/**
 * Where the app keeps its files: the app's cache folder.
 */
public final class PathUtil {

    public static File getFile(String name) {
        return new File(App.instance.getCacheDir(), name);
    }
}
