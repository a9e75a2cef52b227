/*
 * Size resolver that returns Size.ORIGINAL straight from resolve, with no suspension, and takes
 * its hash from that constant.
 */
package app.layout;

import kotlin.coroutines.Continuation;

public final class OriginalSizeResolver implements SizeResolver {
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OriginalSizeResolver)) {
         return false;
      } else {
         // Both sides are the same constant, so the result depends only on the type check above.
         return Size.ORIGINAL.equals(Size.ORIGINAL);
      }
   }

   @Override
   public int hashCode() {
      return Size.ORIGINAL.hashCode();
   }

   @Override
   public Object resolve(Continuation continuation) {
      return Size.ORIGINAL;
   }
}
