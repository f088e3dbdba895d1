/*
 * A read-only multimap backed by an ImmutableMap from each key to an immutable collection of its
 * values, with the total value count fixed by the constructor. Iteration flattens those
 * collections through EntryIterator, asMap hands out the backing map itself, the key set is the
 * map's key set, and clearing or building the entry set throws.
 */
package app.collect;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMultimap<K, V> extends AbstractMultimap<K, V> implements Serializable {

    public final transient ImmutableMap<K, ? extends ImmutableCollection<V>> map;
    public final transient int size;

    public ImmutableMultimap(ImmutableMap<K, ? extends ImmutableCollection<V>> map, int size) {
        this.map = map;
        this.size = size;
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Iterator entryIterator() {
        return new EntryIterator(this);
    }

    @Override
    public final Map asMap() {
        return map;
    }

    @Override
    public final boolean containsValue(Object object) {
        // null is always reported absent without running the inherited search.
        return object != null && super.containsValue(object);
    }

    @Override
    public final ImmutableSet<K> createKeySet() {
        return map.keySet();
    }

    @Override
    public final Set<K> createEntries() {
        throw new AssertionError("unreachable");
    }

    @Override
    public final int size() {
        return size;
    }

    public static class Builder<K, V> {

        public final KeyedMultimap map = new KeyedMultimap<>();

        public Builder() {
        }

    }
}
