/*
 * Flattens a multimap's value collections into one stream of values. keyIterator walks the
 * collections stored in the backing map, and valueIterator walks the current collection, replaced
 * by the next collection's iterator each time it runs dry.
 */
package app.collect;

// Walks every value of every collection held by an ImmutableMultimap.
public final class EntryIterator extends UnmodifiableIterator<Object> {
    public UnmodifiableIterator keyIterator;
    public UnmodifiableIterator valueIterator;

    public EntryIterator(ImmutableMultimap multimap) {
        this.keyIterator = multimap.map.values().unmodifiableIterator();
        // The empty starting iterator makes the first next() fetch the first collection before it
        // returns anything.
        this.valueIterator = ImmutableIterators.Empty.ITERATOR;
    }

    @Override  // app.collect.UnmodifiableIterator
    public final boolean hasNext() {
        boolean result;
        if(!this.valueIterator.hasNext() && !this.keyIterator.hasNext()) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override  // app.collect.UnmodifiableIterator
    public final Object next() {
        if(!this.valueIterator.hasNext()) {
            this.valueIterator = ((ImmutableCollection)this.keyIterator.next()).unmodifiableIterator();
        }

        return this.valueIterator.next();
    }
}
