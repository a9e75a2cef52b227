/*
 * Singleton marker for a dimension with no value, printed as Dimension.Undefined.
 */
package app.layout;

public final class DimensionUndefined {
   public static final DimensionUndefined INSTANCE = new DimensionUndefined();

   @Override
   public String toString() {
      return "Dimension.Undefined";
   }
}
