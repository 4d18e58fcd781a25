/*
 * Declares an empty abstract class with no members.
 */
package app.player.support;

public abstract class Placeholder2 {}
