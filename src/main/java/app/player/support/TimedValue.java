/*
 * Immutable value stamped with a time and its TimeUnit; equality, hash and string form all use
 * those three fields.
 */
package app.player.support;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class TimedValue {
   public final Object value;
   public final TimeUnit unit;
   public final long time;

   public TimedValue(Object value, long time, TimeUnit unit) {
      this.value = value;
      this.time = time;
      // The unit must be non-null, while the value may be null.
      ObjectHelper.requireNonNull(unit, "unit is null");
      this.unit = unit;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof TimedValue) {
         TimedValue timed = (TimedValue)other;
         // Values compare null-safely, so two instances with null values, time 5 and the same unit
         // are equal.
         if (ObjectHelper.equals(this.value, timed.value) && this.time == timed.time && ObjectHelper.equals(this.unit, timed.unit)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      Object value = this.value;
      int hash = (value != null ? value.hashCode() : 0) * 31;
      long time = this.time;
      return this.unit.hashCode() + (hash + (int)(time ^ time >>> 31)) * 31;
   }

   @Override
   public final String toString() {
      // For value "a", time 5 and SECONDS this gives Timed[time=5, unit=SECONDS, value=a].
      return new StringBuilder("Timed[time=").append(this.time).append(", unit=").append(this.unit).append(", value=").append(String.valueOf(this.value)).append("]").toString();
   }
}
