/*
 * A read-only Map base whose entry-set, key-set and values views are built by subclass factories
 * on first request and then cached in transient fields, while every mutator throws
 * UnsupportedOperationException. Lookup, equality, hashing and printing all go through get(),
 * size() and entrySet(), so a subclass supplies those along with the three create methods and
 * trimToSize. copyOf reuses an existing non-sorted instance. Any other map is copied through the
 * nested Builder, which packs keys and values into one flat array and hands it to
 * RegularImmutableMap.
 */
package app.collect;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public abstract class ImmutableMap<K, V> implements Map<K, V>, Serializable {

    /**
     * These caches stay null until the matching accessor first builds them, and being transient
     * they are not written when the map is serialized.
     */
    public transient ImmutableSet<Map.Entry<K, V>> entries;
    public transient ImmutableSet<K> keys;
    public transient ImmutableCollection<V> values;

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key counts as present only when get returns non-null, so presence follows whatever
        // null means to the subclass's get.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return values().contains(obj);
    }

    public abstract ImmutableSet<Map.Entry<K, V>> createEntrySet();

    public abstract ImmutableSet<K> createKeySet();

    public abstract ImmutableCollection<V> createValues();

    @Override
    public final boolean equals(Object object) {
        return SetHelper.equalsImpl(this, object);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ImmutableSet<Map.Entry<K, V>> entrySet() {
        // On the first call the set is built through createEntrySet and stored, and later calls
        // return that same instance; keySet and values below follow the same pattern.
        ImmutableSet<Map.Entry<K, V>> result = this.entries;
        if (result != null) {
            return result;
        }
        result = this.createEntrySet();
        this.entries = result;
        return result;
    }

    @Override
    public abstract V get(Object key);

    @Override
    public final V getOrDefault(Object key, V defaultValue) {
        // The default is returned whenever get yields null, whether the key is absent or the
        // subclass reports null for it.
        V result = get(key);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    @Override
    @Deprecated
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final V remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    public abstract void trimToSize();

    @Override
    public final int hashCode() {
        // The hash is derived from the entry set, so it agrees with equals only as long as
        // SetHelper.equalsImpl compares entries too.
        return CollectionHashing.hash(entrySet());
    }

    public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        ImmutableMap<K, V> kvMap;
        // An ImmutableMap that is also a SortedMap is not reused and goes through the copy path,
        // like any other map.
        if ((map instanceof ImmutableMap) && !(map instanceof SortedMap)) {
            kvMap = ((ImmutableMap<K, V>) map);
            kvMap.trimToSize();
        } else {
            Set<? extends Map.Entry<? extends K, ? extends V>> entries = map.entrySet();
            int mapSize = entries instanceof Collection ? entries.size() : 4;
            ImmutableMap.Builder<K, V> builder = new ImmutableMap.Builder<>(mapSize);
            // For a three-entry map the builder starts with six slots, and ensureCapacity(3 + 0)
            // asks for six, so no array copy is made before the loop.
            if (entries instanceof Collection) {
                int size = builder.size;
                builder.ensureCapacity(entries.size() + size);
            }
            for (Map.Entry<? extends K, ? extends V> entry : entries) {
                K key = entry.getKey();
                V value = entry.getValue();
                // Duplicate keys are not rejected here; build() throws if a conflict is recorded
                // while it assembles the map.
                builder.put(key, value);
            }
            kvMap = builder.build();
        }
        return kvMap;
    }

    @Override
    public final String toString() {
        int size = size();
        com.bumptech.glide.e_2.f(size, "size");
        // The buffer is estimated at 8 characters per entry, computed in long and capped at 2^30,
        // so 3 entries start at 24 characters and a huge size cannot overflow the int capacity.
        StringBuilder builder = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        builder.append('{');
        boolean first = true;
        for (Map.Entry<K, V> entry : entrySet()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
        }
        return builder.append('}').toString();
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final ImmutableSet<K> keySet() {
        ImmutableSet<K> result = this.keys;
        if (result != null) {
            return result;
        }
        result = this.createKeySet();
        this.keys = result;
        return result;
    }

    @Override
    public final ImmutableCollection<V> values() {
        ImmutableCollection<V> result = this.values;
        if (result != null) {
            return result;
        }
        result = this.createValues();
        this.values = result;
        return result;
    }

    /**
     * Gathers pairs in insertion order in one array, each key at slot 2i and its value at 2i+1,
     * with size counting pairs; conflict holds the duplicate-key report that build() turns into an
     * exception.
     */
    public static final class Builder<K, V> {

        public KeyConflict conflict;
        public Object[] keyValues;
        public int size;

        public Builder(int initialCapacity) {
            // Two slots per entry, so an initial capacity of 4 allocates an eight-slot array.
            this.keyValues = new Object[initialCapacity * 2];
            this.size = 0;
        }

        /**
         * Holds a repeated key together with the two values it was given, so the error can name
         * both.
         */
        public static final class KeyConflict {
            public final Object key;
            public final Object firstValue;
            public final Object secondValue;

            public KeyConflict(Object key, Object firstValue, Object secondValue) {
                this.key = key;
                this.firstValue = firstValue;
                this.secondValue = secondValue;
            }

            public final IllegalArgumentException buildException() {
                String keyText = String.valueOf(key);
                String firstText = String.valueOf(firstValue);
                String repeatedKeyText = String.valueOf(key);
                String secondText = String.valueOf(secondValue);
                // 39 covers the fixed parts of the message
                int capacity = keyText.length() + 39 + firstText.length() + repeatedKeyText.length() + secondText.length();
                // For key k given values 1 and 2 the message reads "Multiple entries with same
                // key: k=1 and k=2".
                String message = new StringBuilder(capacity)
                        .append("Multiple entries with same key: ")
                        .append(keyText)
                        .append("=")
                        .append(firstText)
                        .append(" and ")
                        .append(repeatedKeyText)
                        .append("=")
                        .append(secondText)
                        .toString();
                return new IllegalArgumentException(message);
            }

        }

        public final ImmutableMap<K, V> build() {
            // The conflict is checked twice: one already recorded fails before any work, and one
            // recorded by RegularImmutableMap.create through the builder passed to it fails once
            // create returns.
            KeyConflict conflict = this.conflict;
            if (conflict != null) {
                throw conflict.buildException();
            }
            @SuppressWarnings("unchecked")
            RegularImmutableMap<K, V> result = RegularImmutableMap.create(this.size, this.keyValues, this);
            KeyConflict conflict2 = this.conflict;
            if (conflict2 == null) {
                return result;
            }
            throw conflict2.buildException();
        }

        public final void ensureCapacity(int minCapacity) {
            // The requested capacity counts entries and is doubled into slots; the array is copied
            // to a length chosen by expandedCapacity only when the slots needed exceed its current
            // length.
            int size = minCapacity * 2;
            Object[] newArray;
            Object[] objects = this.keyValues;
            if (size > objects.length) {
                newArray = Arrays.copyOf(objects, ImmutableCollection.Capacity.expandedCapacity(objects.length, size));
                this.keyValues = newArray;
            }
        }

        public final Builder<K, V> put(K key, V value) {
            // Growth comes before the writes so that slot 2*size+1 exists; with size 2 this asks
            // for room for 3 entries, six slots.
            this.ensureCapacity(this.size + 1);
            com.bumptech.glide.e_2.d(key, value);
            Object[] kvs = this.keyValues;
            int i = this.size;
            int i2 = i * 2;
            kvs[i2] = key;
            kvs[i2 + 1] = value;
            this.size = i + 1;
            return this;
        }

    }
}
