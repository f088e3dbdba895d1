package api;

import bean.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The live TV config in use (an Entry of type 1) and the groups of channels it gave.
 */
public class LiveConfig {

    public Entry config;
    public final List<Object> lives = new ArrayList<>();
    public int position;

    public static class Holder {
        public static final LiveConfig instance = new LiveConfig();
    }

    /** Forgets the channels loaded. */
    public void clear() {
        lives.clear();
    }

    /** Goes back to the first channel and the type's config in use. */
    public void reset() {
        position = 0;
        config = null;
    }
}
