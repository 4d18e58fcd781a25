package app.player.support;

/**
 * Taps on a CysTitleBar button: 0 is the left (back) button, higher numbers the others.
 */
public interface OnTitleBarClickListener {
    void onTitleBarClick(int position);
}
