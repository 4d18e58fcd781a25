/*
 * Base type whose string form is whatever its delegate reports; delegate() must not return null.
 */
package app.player.support;

public abstract class DelegatingObject {
   public abstract Object delegate();
 
   @Override public String toString() {
      return delegate().toString();
   }
}
