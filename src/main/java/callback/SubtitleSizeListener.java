package callback;

/**
 * Hears the subtitle size dialog (SettingDialog).
 */
public interface SubtitleSizeListener {

    void onSubtitleSizeChanged(int size);
}
