package config;

import bean.Entry;
import callback.Callback;
import server.Server;

/**
 * The work BootReceiver starts once the network is up after boot, so that pushes and casts can be
 * served before any screen opens: init starts the local push server, load loads the current site
 * config.
 */
public final class TaskManager {

    public static final class Holder {
        public static final TaskManager INSTANCE = new TaskManager();
    }

    public void init() {
        Server.Holder.instance.start();
    }

    public void load() {
        AppSettings.load(Entry.getDefault(), new Callback() {
        });
    }
}
