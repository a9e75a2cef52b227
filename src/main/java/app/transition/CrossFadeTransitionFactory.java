/*
 * Chooses, per image result, between an immediate swap and a cross-fade of fixed duration.
 * Non-success results and successes from the memory cache get a NoTransition; every other success
 * gets a CrossFadeTransition built with this factory's duration and flag. Two factories are equal
 * when the duration and flag match, so separately built factories with the same settings count as
 * one.
 */
package app.transition;

import coil.decode.DataSource;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class CrossFadeTransitionFactory implements TransitionFactory {
   public final int durationMillis;
   public final boolean preferExactIntrinsicSize;

   public CrossFadeTransitionFactory(int durationMillis) {
      super();
      this.durationMillis = durationMillis;
      // Always false here, so every transition built has preferExactIntrinsicSize off.
      this.preferExactIntrinsicSize = false;
      // A zero or negative duration throws here, before any transition can be built.
      if (!(this.durationMillis > 0)) {
         throw new IllegalArgumentException("durationMillis must be > 0.");
      }
   }

   // Results served from the memory cache are shown without a cross-fade
   @Override
   public Transition createTransition(TransitionTarget target, ImageResult result) {
      // Errors and any other non-success result skip the fade and are shown at once.
      if (!(result instanceof SuccessResult)) {
         return new NoTransition(target, result);
      } else if (((SuccessResult)result).getDataSource() == DataSource.MEMORY_CACHE) {
         return new NoTransition(target, result);
      } else {
         // The duration was already checked in the constructor, so the CrossFadeTransition check
         // passes.
         return new CrossFadeTransition(target, result, this.durationMillis, this.preferExactIntrinsicSize);
      }
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CrossFadeTransitionFactory)) {
         return false;
      } else {
         CrossFadeTransitionFactory factory = (CrossFadeTransitionFactory)other;
         return this.durationMillis == factory.durationMillis && this.preferExactIntrinsicSize == factory.preferExactIntrinsicSize;
      }
   }

   @Override
   public int hashCode() {
      int hash = Integer.hashCode(this.durationMillis);
      // Example: duration 100 and flag false give 100 * 31 + 1237 = 4337.
      return hash * 31 + Boolean.hashCode(this.preferExactIntrinsicSize);
   }
}
