package ui;

/**
 * Takes what PassDialog's user confirmed (ActionClickListener 13); PassDialog's opener sets it as
 * the dialog's presenter.
 */
public interface DialogCallback {

    void submit(String text);
}
