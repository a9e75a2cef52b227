/*
 * A stateless sequence with no elements; drop returns the shared EMPTY instance for any n.
 */
package sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class EmptySequence implements Sequence {
  public static final EmptySequence EMPTY = new EmptySequence();


  public final Sequence drop(int n) {
    return EMPTY;
  }

  @Override
  public final Iterator iterator() {
    return java.util.Collections.emptyIterator();
  }

}
