/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.player.support;

public class EmptyHolder3 {}
