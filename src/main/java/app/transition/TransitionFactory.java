package app.transition;

import app.result.DataSource;
import app.target.Target;

public interface TransitionFactory {
   /**
    * Shared default factory that swaps drawables with no animation.
    */
   NoTransitionFactory NONE = new NoTransitionFactory();

   Transition createTransition(Target target, DataSource result);
}
