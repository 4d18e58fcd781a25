package app.player.support;

import android.view.MotionEvent;

public final class TapEventAction implements ReceiverVisitor {
  public final int type;
  public final MotionEvent event;

  public TapEventAction(MotionEvent event, int type) {
    this.type = type;
    this.event = event;
  }

  /**
   * Type 0 dispatches onSingleTapConfirmed and any other type onDoubleTap. The guest must be a
   * BaseCoverView.
   */
  @Override
  public final void visit(Receiver guest) {
    switch (type) {
      case 0:
        ((BaseCoverView) guest).onSingleTapConfirmed(event);
        break;
      default:
        ((BaseCoverView) guest).onDoubleTap(event);
        break;
    }
  }
}
