/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.player.support;

public abstract class AbstractBase {
}
