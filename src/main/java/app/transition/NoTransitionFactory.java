package app.transition;

import app.result.DataSource;
import app.target.Target;

public final class NoTransitionFactory implements TransitionFactory {
   @Override
   public boolean equals(Object other) {
      // All instances are equal, and hashCode uses the class hash to match.
      return other instanceof NoTransitionFactory;
   }

   @Override
   public int hashCode() {
      return NoTransitionFactory.class.hashCode();
   }

   @Override
   public Transition createTransition(Target target, DataSource result) {
      return new NoTransition(target, result);
   }
}
