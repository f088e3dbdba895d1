package callback;

/**
 * Hears the danmu size slider (SliderDialog, kind 3).
 */
public interface DanmuSizeListener {

    void onDanmuSizeChanged(float size);
}
