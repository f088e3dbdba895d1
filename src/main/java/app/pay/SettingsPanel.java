package app.pay;

/**
 * A settings panel with selectable options (SelectClickListener, SiteClickListener): select(0)
 * clears the selection, refresh() redraws after the site mode changes.
 */
public interface SettingsPanel {

    void select(int option);

    void refresh();
}
