/*
 * Yields the transformed elements of a GeneratorSequence, skipping any element for which
 * NullCheckPredicate.NULL_PREDICATE returns true. The elements come from a MappingIterator. The
 * next acceptable element is looked up lazily, on the first hasNext or next, and is cached until
 * next consumes it.
 */
package sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the mapped elements of mapping, skipping those for which NULL_PREDICATE returns
 * true.
 */
public final class FilteringIterator implements Iterator<Object>, KMappedMarker {
  // -1: next element not computed yet, 0: exhausted, 1: nextValue holds the next element
  public int state;

  public Object nextValue;

  public final GeneratorSequence mapping;


  public final Iterator sourceIterator;

  public FilteringIterator(GeneratorSequence mapping) {
    super();
    this.mapping = mapping;
    sourceIterator = new MappingIterator(mapping);
    state = -1;
  }

  /**
   * Pulls mapped elements until one fails the predicate, or sets state 0 when the source runs out;
   * the predicate's result must be a Boolean or the cast throws.
   */
  public final void advance() {
    Iterator source = this.sourceIterator;

    Object next;
    do {
      if (!source.hasNext()) {
        state = 0;
        return;
      }

      next = source.next();
    } while ((Boolean) NullCheckPredicate.NULL_PREDICATE.invoke(next));

    nextValue = next;
    state = 1;
  }


  @Override
  public boolean hasNext() {
    if (state == -1) {
      this.advance();
    }

    return this.state == 1;
  }


  @Override
  public Object next() {
    // Because state is -1 after each consumed element, calling next repeatedly without hasNext
    // still advances correctly.
    if (state == -1) {
      this.advance();
    }

    if (state == 0) {

      throw new NoSuchElementException();
    }

    Object result = this.nextValue;
    // Clearing the cached value releases the reference to the returned element, and resetting
    // state forces the next call to advance.
    nextValue = null;
    this.state = -1;
    return result;
  }


  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
