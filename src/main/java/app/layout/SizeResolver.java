/*
 * Contract for a size lookup that may suspend; resolve takes the caller's continuation.
 */
package app.layout;

import kotlin.coroutines.Continuation;

public interface SizeResolver {
   Object resolve(Continuation continuation);
}
