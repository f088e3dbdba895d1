package callback;

/**
 * Hears the subtitle size dialog (SettingDialog); the name is the first commit's.
 */
public interface DanmuLoadListener {

    void onDanmuLoadChanged(int size);
}
