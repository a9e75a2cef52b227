package sequence;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, SequenceIterable {
  public static final EmptySequence EMPTY = new EmptySequence();


  @Override
  public final Sequence drop(int n) {
    // Dropping any count, even negative, returns the same shared empty instance.
    return (Sequence) EMPTY;
  }

  @Override
  public final Iterator iterator() {
    return EmptyIterator.INSTANCE;
  }

}
