package callback;

/**
 * Hears the subtitle size dialog (SettingDialog).
 */
public interface DanmuLoadListener {

    void onDanmuLoadChanged(int size);
}
