/*
 * Click handler for two SettingsPanel controls: an activated view selects 0; otherwise kind 0
 * selects 1 and any other kind selects 3.
 */
package app.pay;

import android.view.View;

import java.util.Objects;

public final class SelectClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsPanel owner;

    public SelectClickListener(SettingsPanel settingsPanel, int kind) {
        this.kind = kind;
        this.owner = settingsPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingsPanel panel = this.owner;
                // A null owner fails here with NullPointerException instead of inside select.
                Objects.requireNonNull(panel);
                panel.select(view.isActivated() ? 0 : 1);
                return;
            default:
                SettingsPanel panel2 = this.owner;
                Objects.requireNonNull(panel2);
                panel2.select(view.isActivated() ? 0 : 3);
                return;
        }
    }
}
