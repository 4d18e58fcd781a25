/*
 * Declares a single query that reports whether the hardware canvas is enabled.
 */
package app.player.support;

public interface HardwareCanvasProvider {
    boolean getHardwareCanvasEnabled();
}
