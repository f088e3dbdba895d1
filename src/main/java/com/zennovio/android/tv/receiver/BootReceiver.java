/*
 * Each broadcast registers a network callback. The first time a network is available, the callback
 * initialises and loads TaskManager, starts the DLNA renderer service and unregisters itself, so
 * this start-up work waits for connectivity.
 */
package com.zennovio.android.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.android.cast.dlna.dmr.DLNARendererService;
import com.zennovio.android.tv.App;

import config.TaskManager;

@SuppressWarnings(value = "all")
public class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback exists only from API 24, so older systems listen instead
        // for any network with the internet capability.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(new BootNetworkCallback());
        } else {
            manager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), new BootNetworkCallback());
        }
    }

    public static final class BootNetworkCallback extends ConnectivityManager.NetworkCallback {

        /**
         * Set on the first onAvailable, so any later call on the same callback instance skips the
         * start-up work.
         */
        public boolean started;

        // The first onAvailable runs the work: it comes at once when the network is already up
        @Override
        public final void onAvailable(Network network) {
            if (!started) {
                started = true;
                TaskManager taskManager = TaskManager.Holder.INSTANCE;
                taskManager.init();
                taskManager.load();
                DLNARendererService.Companion.startService(App.instance);
                ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Unregistering from inside the callback stops further events for this instance.
                // Since onLost is empty, a later network drop has no effect here.
                manager.unregisterNetworkCallback(this);
            }
        }

        @Override
        public final void onLost(Network network) {
        }
    }
}
