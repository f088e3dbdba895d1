package callback;

/**
 * Hears the danmu line slider (DanmuLineDialog).
 */
public interface DanmuLineListener {

    void onDanmuLineChanged(int line);
}
