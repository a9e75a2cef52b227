/*
 * Lazily skips the first count elements of source and iterates the rest. It uses Kotlin's drop,
 * and it merges chained drops into a single wrapper.
 */
package sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class DropSequence implements Sequence {
  public final Sequence source;
  public final int count;

  public DropSequence(Sequence sequence, int count) {
    source = sequence;
    this.count = count;
    if (count < 0) {
      throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
    }
  }

  public final Sequence drop(int n) {
    int newCount = this.count + n;
    // Counts are summed when possible, so dropping 2 from a drop of 3 yields one DropSequence over
    // source with count 5; if the sum overflows to negative, for example MAX_VALUE + 1, this
    // sequence is wrapped instead of merged.
    return (newCount < 0) ? (new DropSequence(this, n)) : (new DropSequence(this.source, newCount));
  }

  @Override
  public final Iterator iterator() {
    return kotlin.sequences.SequencesKt.drop(this.source, this.count).iterator();
  }
}
