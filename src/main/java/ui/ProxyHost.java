package ui;

/**
 * The activity that opens ProxyDialog: takes the proxy the user confirmed (ActionClickListener 14).
 */
public interface ProxyHost {

    void setProxy(String proxy);
}
