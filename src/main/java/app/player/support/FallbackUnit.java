/*
 * Settings record type that adds no members to its base class.
 */
package app.player.support;

public class FallbackUnit extends SettingsRecord {
}
