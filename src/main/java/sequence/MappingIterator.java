/*
 * Applies the function in mapping.initial to each element of the sequence in mapping.nextSource,
 * one element at a time as next is called.
 */
package sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class MappingIterator implements Iterator<Object>, KMappedMarker {
  public final Iterator sourceIterator;

  public final GeneratorSequence mapping;

  public MappingIterator(GeneratorSequence mapping) {
    super();
    this.mapping = mapping;
    // The source iterator is created once, when this iterator is constructed, so later changes to
    // mapping.nextSource have no effect on it.
    sourceIterator = ((Sequence) mapping.nextSource).iterator();
  }


  @Override
  public boolean hasNext() {
    return this.sourceIterator.hasNext();
  }

  @Override
  public Object next() {
    // The transform is read from mapping on every call, and hasNext never invokes it; an exhausted
    // source fails in sourceIterator.next before the transform runs.
    Function1 transform = (Function1) this.mapping.initial;
    return transform.invoke(this.sourceIterator.next());
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
