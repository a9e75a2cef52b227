package app.net2;

/**
 * The platform picked when android.os.Build is present.
 */
public class AndroidPlatform extends Platform {
}
