/*
 * Passes the action string of every broadcast it receives to ActionDispatcher and does nothing
 * else.
 */
package com.zennovio.android.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import event.ActionDispatcher;

public class ActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ActionDispatcher.dispatch(intent.getAction());
    }
}
