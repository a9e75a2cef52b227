package app.net2;

public class Platform {
   /**
    * Picked once when the class loads and then reused.
    */
   public static final Platform PLATFORM = findPlatform();

   // Android is detected by the presence of android.os.Build
   private static Platform findPlatform() {
      try {
         Class.forName("android.os.Build");
         return new AndroidPlatform();
      } catch (ClassNotFoundException e) {
         return new Platform();
      }
   }
}
