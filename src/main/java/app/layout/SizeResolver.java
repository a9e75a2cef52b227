package app.layout;

import app.sizing.Continuation;

public interface SizeResolver {
   /**
    * Returns the resolved Size. Implementations may resume through the continuation instead.
    */
   Object resolve(Continuation continuation);
}
