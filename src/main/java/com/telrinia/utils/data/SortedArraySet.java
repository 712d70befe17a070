package com.telrinia.utils.data;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

/**
 * Read-only sorted set kept in an array: the elements are sorted once by the comparator, and
 * elements that compare equal to the one before them are dropped.
 */
public class SortedArraySet<E> extends AbstractSet<E> implements SortedSet<E> {
    private Comparator<E> comparator = null;
    private ArrayList<E> elements = null;

    public SortedArraySet(Collection<E> items, Comparator<E> comparator) {
        this.comparator = comparator;
        ArrayList<E> sorted = new ArrayList<E>(items);
        Collections.sort(sorted, comparator);
        elements = new ArrayList<E>(sorted.size());
        for (E e : sorted) {
            // The list is sorted, so a duplicate can only follow its equal; comparing with the
            // last kept element keeps the first of each run, e.g. b, a, b gives a, b.
            if (elements.isEmpty() || comparator.compare(elements.get(elements.size() - 1), e) != 0) {
                elements.add(e);
            }
        }
    }

    public Iterator<E> iterator() {
        // Wrapped so that remove through the iterator throws and the set stays read-only.
        return Collections.unmodifiableList(elements).iterator();
    }

    public int size() {
        return elements.size();
    }

    public Comparator<? super E> comparator() {
        return comparator;
    }

    public E first() {
        if (elements.isEmpty()) {
            throw new NoSuchElementException();
        }
        return elements.get(0);
    }

    public E last() {
        if (elements.isEmpty()) {
            throw new NoSuchElementException();
        }
        return elements.get(elements.size() - 1);
    }

    public SortedSet<E> subSet(E fromElement, E toElement) {
        // Builds a new set from a copy of the range, from inclusive and to exclusive; neither
        // bound has to be in the set. A fromElement after toElement makes subList throw
        // IllegalArgumentException.
        return new SortedArraySet<E>(elements.subList(indexOf(fromElement), indexOf(toElement)), comparator);
    }

    public SortedSet<E> headSet(E toElement) {
        return new SortedArraySet<E>(elements.subList(0, indexOf(toElement)), comparator);
    }

    public SortedSet<E> tailSet(E fromElement) {
        return new SortedArraySet<E>(elements.subList(indexOf(fromElement), elements.size()), comparator);
    }

    /**
     * Index of the element, or of the first element after it when it is not in the set.
     */
    private int indexOf(E e) {
        int i = Collections.binarySearch(elements, e, comparator);
        // binarySearch returns minus the insertion point minus one when the element is absent, so
        // -3 becomes index 2.
        return i < 0 ? -i - 1 : i;
    }
}
