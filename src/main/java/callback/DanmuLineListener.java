package callback;

/**
 * Hears the danmu line slider (DanmuSizeDialog).
 */
public interface DanmuLineListener {

    void onDanmuLineChanged(int line);
}
