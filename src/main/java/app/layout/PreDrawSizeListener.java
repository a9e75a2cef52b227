/*
 * Pre-draw listener that waits until its ViewSizeResolver can compute a size, then unregisters
 * itself and resumes the waiting continuation with that size. While computeSize returns null it
 * stays registered and lets drawing go on. The drawn flag ensures the continuation is resumed at
 * most once.
 */
package app.layout;

import android.view.ViewTreeObserver;
import kotlinx.coroutines.CancellableContinuation;

public final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {
   public final CancellableContinuation continuation;
   public final ViewSizeResolver holder;
   public final ViewTreeObserver observer;
   public boolean drawn;

   public PreDrawSizeListener(ViewSizeResolver holder, ViewTreeObserver observer, CancellableContinuation continuation) {
      super();
      this.holder = holder;
      this.observer = observer;
      this.continuation = continuation;
   }

   @Override
   public boolean onPreDraw() {
      ViewSizeResolver resolver = this.holder;
      Size size = resolver.computeSize();
      if (size != null) {
         ViewTreeObserver treeObserver = this.observer;
         // A dead observer can no longer remove listeners, so the view's current observer is used
         // instead.
         if (treeObserver.isAlive()) {
            treeObserver.removeOnPreDrawListener(this);
         } else {
            resolver.getView().getViewTreeObserver().removeOnPreDrawListener(this);
         }

         // Resume only once, even if another pre-draw arrives
         if (!this.drawn) {
            this.drawn = true;
            this.continuation.resumeWith(size);
         }
      }

      // Returning true lets every draw pass proceed, whether or not a size was found.
      return true;
   }
}
