package app.transition;

import android.graphics.drawable.Drawable;

import coil.drawable.CrossfadeDrawable;
import coil.size.Scale;
import coil.request.ImageResult;
import coil.request.ErrorResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

/**
 * Replaces the target drawable with one that fades from the current drawable to the result's
 * drawable.
 */
public final class CrossFadeTransition implements Transition {
   public final TransitionTarget target;
   public final ImageResult dataSource;
   public final int durationMillis;
   public final boolean isCrossFade;

   public CrossFadeTransition(TransitionTarget target, ImageResult dataSource, int durationMillis, boolean isCrossFade) {
      super();
      this.target = target;
      this.dataSource = dataSource;
      this.durationMillis = durationMillis;
      this.isCrossFade = isCrossFade;
      if(!(this.durationMillis > 0)) {
         throw new IllegalArgumentException("durationMillis must be > 0.");
      }
   }

   @Override
   public void transition() {
      // May be null if the view shows nothing yet.
      Drawable startDrawable = this.target.getDrawable();
      Drawable endDrawable = this.dataSource.getDrawable();
      Scale scaleType = this.dataSource.getRequest().getScale();
      // The fifth argument is true for non-resource results and for resources not from cache.
      // Cached resources pass false.
      CrossfadeDrawable crossFadeDrawable = new CrossfadeDrawable(startDrawable, endDrawable, scaleType, this.durationMillis, !(this.dataSource instanceof SuccessResult) || ((SuccessResult)this.dataSource).isPlaceholderCached() ^ true, this.isCrossFade);
      // Only resource and placeholder results are applied. Other data source types leave the
      // target unchanged.
      if (this.dataSource instanceof SuccessResult) {
         this.target.onSuccess(crossFadeDrawable);
      } else {
         if (this.dataSource instanceof ErrorResult) {
            this.target.onError(crossFadeDrawable);
         }

      }
   }
}
