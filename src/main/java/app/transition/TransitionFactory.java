/*
 * Builds a transition for a target and an image result; NONE is a shared factory that never
 * animates.
 */
package app.transition;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public interface TransitionFactory {
   NoTransitionFactory NONE = new NoTransitionFactory();

   Transition createTransition(TransitionTarget target, ImageResult result);
}
