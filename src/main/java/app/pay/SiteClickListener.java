/*
 * Click handler for SettingsPanel. Kind 0 flips the stored site_mode preference and refreshes the
 * panel; any other kind selects 0 when the view is activated and 2 otherwise.
 */
package app.pay;

import android.view.View;

import java.util.Objects;

import prefs.Prefs;
import setting.PlayerSettings;

public final class SiteClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsPanel owner;

    public SiteClickListener(SettingsPanel settingsPanel, int kind) {
        this.kind = kind;
        this.owner = settingsPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingsPanel panel = this.owner;
                Objects.requireNonNull(panel);
                // Toggles the site mode between 0 and 1
                Prefs.putInt("site_mode", Math.abs(PlayerSettings.getSiteMode() - 1));
                // abs(mode - 1) maps 0 to 1 and 1 to 0, and a stored 2 would also give 1.
                panel.refresh();
                return;
            default:
                SettingsPanel panel2 = this.owner;
                Objects.requireNonNull(panel2);
                panel2.select(view.isActivated() ? 0 : 2);
                return;
        }
    }
}
