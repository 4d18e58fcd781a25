/*
 * An immutable record of how a future was cancelled: whether interrupting was allowed, plus an
 * optional failure. The static block creates the two shared instances only when
 * com.google.common.util.concurrent.b.d is false; otherwise both stay null.
 */
package app.player.support;

public final class CancellationState {
  public static CancellationState CANCELLED;
  public static CancellationState INTERRUPTED_CANCELLATION;
  public final boolean mayInterruptIfRunning;
  public final Throwable failure;

  static {
    if (com.google.common.util.concurrent.b.d) {
      CANCELLED = null;
      INTERRUPTED_CANCELLATION = null;
    } else {
      CANCELLED = new CancellationState(false, null);
      INTERRUPTED_CANCELLATION = new CancellationState(true, null);
    }
  }

  public CancellationState(boolean mayInterruptIfRunning, Throwable failure) {
    this.mayInterruptIfRunning = mayInterruptIfRunning;
    this.failure = failure;
  }
}
