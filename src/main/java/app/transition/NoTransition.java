package app.transition;

import coil.request.ImageResult;
import coil.request.ErrorResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class NoTransition implements Transition {
   public final TransitionTarget target;
   public final ImageResult dataSource;

   public NoTransition(TransitionTarget target, ImageResult dataSource) {
      super();
      this.target = target;
      this.dataSource = dataSource;
   }

   /**
    * Swaps the drawable at once. Data sources other than resource or placeholder leave the target
    * unchanged.
    */
   @Override
   public void transition() {
      if (this.dataSource instanceof SuccessResult) {
         this.target.onSuccess(((SuccessResult)this.dataSource).getDrawable());
      } else if (this.dataSource instanceof ErrorResult) {
         this.target.onError(((ErrorResult)this.dataSource).getDrawable());
      }

   }
}
