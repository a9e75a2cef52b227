package app.layout;

import app.dimension.Dimension;

public final class DimensionUndefined extends Dimension {
   /**
    * Single shared instance. Create no others.
    */
   public static final DimensionUndefined INSTANCE = new DimensionUndefined();

   @Override
   public String toString() {
      return "Dimension.Undefined";
   }
}
