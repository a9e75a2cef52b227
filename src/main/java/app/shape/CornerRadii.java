/*
 * Immutable set of four corner radii built from one uniform radius, rejecting negatives. It also
 * builds a text key from the class name and the four values, while equality and hash compare the
 * four radii and ignore the key.
 */
package app.shape;

public final class CornerRadii {

   public final float topLeft;
   public final float topRight;
   public final float bottomRight;
   public final float bottomLeft;
   public final String key;

   public CornerRadii(float radius) {
      super();
      this.topLeft = radius;
      this.topRight = radius;
      this.bottomRight = radius;
      this.bottomLeft = radius;
      // NaN fails every >= check, so a NaN radius is rejected as well. Example: radius 8 gives the
      // key app.shape.CornerRadii-8.0,8.0,8.0,8.0.
      if(this.topLeft >= 0.0F && this.topRight >= 0.0F && this.bottomRight >= 0.0F && this.bottomLeft >= 0.0F) {
         this.key = CornerRadii.class.getName() + '-' + this.topLeft + ',' + this.topRight + ',' + this.bottomRight + ',' + this.bottomLeft;
      } else {
         throw new IllegalArgumentException("All radii must be >= 0.".toString());
      }
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CornerRadii)) {
         return false;
      } else {
         CornerRadii radii = (CornerRadii)other;
         return this.topLeft == radii.topLeft && this.topRight == radii.topRight && this.bottomRight == radii.bottomRight && this.bottomLeft == radii.bottomLeft;
      }
   }

   @Override
   public int hashCode() {
      // Each radius is folded in order with a factor of 31, matching the order compared in equals.
      int hash = Float.hashCode(this.topLeft);
      hash = hash * 31 + Float.hashCode(this.topRight);
      hash = hash * 31 + Float.hashCode(this.bottomRight);
      return hash * 31 + Float.hashCode(this.bottomLeft);
   }
}
