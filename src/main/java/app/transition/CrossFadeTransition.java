package app.transition;

import android.graphics.drawable.Drawable;

import app.drawable.CrossFadeDrawable;
import app.layout.ScaleType;
import app.result.DataSource;
import app.result.PlaceholderDataSource;
import app.result.ResourceDataSource;
import app.target.Target;

/**
 * Replaces the target drawable with one that fades from the current drawable to the result's
 * drawable.
 */
public final class CrossFadeTransition implements Transition {
   public final Target target;
   public final DataSource dataSource;
   public final int durationMillis;
   public final boolean isCrossFade;

   public CrossFadeTransition(Target target, DataSource dataSource, int durationMillis, boolean isCrossFade) {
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
   public void run() {
      // May be null if the view shows nothing yet.
      Drawable startDrawable = this.target.imageView.getDrawable();
      Drawable endDrawable = this.dataSource.getDrawable();
      ScaleType scaleType = this.dataSource.getOptions().scaleType;
      // The fifth argument is true for non-resource results and for resources not from cache.
      // Cached resources pass false.
      CrossFadeDrawable crossFadeDrawable = new CrossFadeDrawable(startDrawable, endDrawable, scaleType, this.durationMillis, !(this.dataSource instanceof ResourceDataSource) || ((ResourceDataSource)this.dataSource).fromCache ^ true, this.isCrossFade);
      // Only resource and placeholder results are applied. Other data source types leave the
      // target unchanged.
      if (this.dataSource instanceof ResourceDataSource) {
         this.target.replaceDrawable(crossFadeDrawable);
      } else {
         if (this.dataSource instanceof PlaceholderDataSource) {
            this.target.replaceDrawable(crossFadeDrawable);
         }

      }
   }
}
