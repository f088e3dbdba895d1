package com.android.cast.dlna.dmr;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the DLNA renderer library's service (com.android.cast.dlna.dmr), which no registry
 * serves: a plain Service that the app can start, so that the device would show up as a cast
 * target. It renders nothing and receives no casts.
 */
public class DLNARendererService extends Service {

    public static final class Companion {

        public static void startService(Context context) {
            context.startService(new Intent(context, DLNARendererService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
