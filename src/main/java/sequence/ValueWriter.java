/*
 * Declares a single abstract write step that takes a Continuation and a value.
 */
package sequence;

import kotlin.coroutines.Continuation;

public abstract class ValueWriter {
  public abstract void write(Continuation continuation, Object value);
}
