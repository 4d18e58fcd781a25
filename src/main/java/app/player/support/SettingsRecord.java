/*
 * Concrete settings record that adds nothing to SettingsRecordBase; all state and behavior are
 * inherited.
 */
package app.player.support;

public class SettingsRecord extends SettingsRecordBase {
}
