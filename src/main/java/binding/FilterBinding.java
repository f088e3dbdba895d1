package binding;

import presenter.FilterHolder;

/**
 * Ties a filter row to its category page: fragment is the TypeFragment and adapter the row's
 * ArrayObjectAdapter. kind is not used.
 */
public final class FilterBinding implements FilterHolder.Listener {

    public final Object fragment;
    public final Object adapter;
    public final int kind;

    public FilterBinding(Object fragment, Object adapter, int kind) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.kind = kind;
    }
}
