/*
 * Abstract class with no members, so subclasses inherit nothing beyond Object.
 */
package app.player.support;

public abstract class BaseNavHolder {
}
