package callback;

/**
 * Hears the danmu alpha slider (DanmuAlphaDialog).
 */
public interface DanmuAlphaListener {

    void onDanmuAlphaChanged(int alpha);
}
