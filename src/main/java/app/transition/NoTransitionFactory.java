/*
 * Stateless factory that always returns a NoTransition; all instances are equal and share the
 * class hash, so any two count as the same factory.
 */
package app.transition;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class NoTransitionFactory implements TransitionFactory {
   @Override
   public boolean equals(Object other) {
      // A null argument fails the instanceof test and yields false.
      return other instanceof NoTransitionFactory;
   }

   @Override
   public int hashCode() {
      return NoTransitionFactory.class.hashCode();
   }

   @Override
   public Transition createTransition(TransitionTarget target, ImageResult result) {
      return new NoTransition(target, result);
   }
}
