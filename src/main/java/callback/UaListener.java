package callback;

/**
 * Hears the user agent dialog (UserAgentDialog).
 */
public interface UaListener {

    void onUaChanged(String text);
}
