/*
 * Strictly positive pixel dimension; equality, hash and text form all use the pixel count alone.
 */
package app.layout;

public final class DimensionPixels {
   public final int px;

   public DimensionPixels(int px) {
      super();
      this.px = px;
      // The field is set before this check, but the throw means no instance with px of 0 or less
      // is ever returned.
      if (!(px > 0)) {
         throw new IllegalArgumentException("px must be > 0.");
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof DimensionPixels) {
         DimensionPixels dimension = (DimensionPixels)other;
         return this.px == dimension.px;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.px;
   }

   @Override
   public String toString() {
      return String.valueOf(this.px);
   }
}
