/*
 * Transition that cross-fades from the drawable the target shows now to the result's drawable over
 * durationMillis, using the request's scale. The combined CrossfadeDrawable goes to onSuccess for
 * a SuccessResult or to onError for an ErrorResult; any other result type gets neither call.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import coil.drawable.CrossfadeDrawable;
import coil.size.Scale;
import coil.request.ImageResult;
import coil.request.ErrorResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class CrossFadeTransition implements Transition {
   public final TransitionTarget target;
   public final ImageResult result;
   public final int durationMillis;
   public final boolean preferExactIntrinsicSize;

   public CrossFadeTransition(TransitionTarget target, ImageResult result, int durationMillis, boolean preferExactIntrinsicSize) {
      super();
      this.target = target;
      this.result = result;
      this.durationMillis = durationMillis;
      this.preferExactIntrinsicSize = preferExactIntrinsicSize;
      // Checked after assignment, so a zero or negative duration throws before the object can be
      // used.
      if(!(this.durationMillis > 0)) {
         throw new IllegalArgumentException("durationMillis must be > 0.");
      }
   }

   @Override
   public void transition() {
      Drawable startDrawable = this.target.getDrawable();
      Drawable endDrawable = this.result.getDrawable();
      Scale scaleType = this.result.getRequest().getScale();
      // The fifth argument is true for any non-success result and for a success whose placeholder
      // was not cached; it is false only for a success with a cached placeholder.
      CrossfadeDrawable crossFadeDrawable = new CrossfadeDrawable(startDrawable, endDrawable, scaleType, this.durationMillis, !(this.result instanceof SuccessResult) || ((SuccessResult)this.result).isPlaceholderCached() ^ true, this.preferExactIntrinsicSize);
      if (this.result instanceof SuccessResult) {
         this.target.onSuccess(crossFadeDrawable);
      } else {
         if (this.result instanceof ErrorResult) {
            this.target.onError(crossFadeDrawable);
         }

      }
   }
}
