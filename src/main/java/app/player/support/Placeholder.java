/*
 * Empty class with no fields or methods.
 */
package app.player.support;

public class Placeholder
{
}
