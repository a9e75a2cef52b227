package app.transition;

import app.result.DataSource;
import app.result.PlaceholderDataSource;
import app.result.ResourceDataSource;
import app.target.Target;

public final class NoTransition implements Transition {
   public final Target target;
   public final DataSource dataSource;

   public NoTransition(Target target, DataSource dataSource) {
      super();
      this.target = target;
      this.dataSource = dataSource;
   }

   /**
    * Swaps the drawable at once. Data sources other than resource or placeholder leave the target
    * unchanged.
    */
   @Override
   public void run() {
      if (this.dataSource instanceof ResourceDataSource) {
         this.target.replaceDrawable(((ResourceDataSource)this.dataSource).drawable);
      } else if (this.dataSource instanceof PlaceholderDataSource) {
         this.target.replaceDrawable(((PlaceholderDataSource)this.dataSource).drawable);
      }

   }
}
