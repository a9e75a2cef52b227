/*
 * Mutable holder for a cache policy: a maximum age, a mode and a key.
 */
package app.cachepolicy;

public final class CachePolicy {
   public long maxAge;
   public int mode;
   public String key;
}
