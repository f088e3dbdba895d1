/*
 * Opens a screen on top of the VIP screen, using the activity itself as the Intent's context. One
 * class serves both links, told apart by kind.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.zennovio.android.tv.ui.activity.AboutActivity;
import com.zennovio.android.tv.ui.activity.CardActivity;
import com.zennovio.android.tv.ui.activity.VipActivity;

/**
 * The VIP screen's links: kind 0 opens card redeem, any other kind the about screen.
 */
public final class VipClickListener implements View.OnClickListener {

    public final VipActivity activity;
    public final int kind;

    public VipClickListener(VipActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind except 0, negative or large, opens AboutActivity.
        activity.startActivity(new Intent(activity, kind == 0 ? CardActivity.class : AboutActivity.class));
    }
}
