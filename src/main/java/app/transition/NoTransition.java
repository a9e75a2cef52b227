/*
 * Transition that sets the result's drawable on the target at once, with no animation, sending a
 * success drawable to onSuccess and an error drawable to onError. Any other result type produces
 * no call.
 */
package app.transition;

import coil.request.ImageResult;
import coil.request.ErrorResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class NoTransition implements Transition {
   public final TransitionTarget target;
   public final ImageResult result;

   public NoTransition(TransitionTarget target, ImageResult result) {
      super();
      this.target = target;
      this.result = result;
   }

   @Override
   public void transition() {
      if (this.result instanceof SuccessResult) {
         this.target.onSuccess(((SuccessResult)this.result).getDrawable());
      } else if (this.result instanceof ErrorResult) {
         this.target.onError(((ErrorResult)this.result).getDrawable());
      }

   }
}
