/*
 * Maps each LottieCancellationBehavior ordinal to a switch case number: 1 for OnIterationFinish, 2
 * for Immediately, 0 for any other.
 */
package app.player.support;

import com.airbnb.lottie.compose.LottieCancellationBehavior;

public abstract class LottieCancelBehaviorMapping {
  public static final int[] $SwitchMap$com$airbnb$lottie$compose$LottieCancellationBehavior;

  static {
    int[] mapping = new int[LottieCancellationBehavior.values().length];
    // The catch keeps class loading alive if a constant is missing at runtime.
    try {
      mapping[LottieCancellationBehavior.OnIterationFinish.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[LottieCancellationBehavior.Immediately.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$airbnb$lottie$compose$LottieCancellationBehavior = mapping;
  }
}
