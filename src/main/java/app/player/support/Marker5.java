/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.player.support;

public class Marker5 {}
