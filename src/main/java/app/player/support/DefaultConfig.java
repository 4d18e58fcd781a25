/*
 * Concrete subclass that adds nothing, so BaseConfig's inherited behavior applies unchanged.
 */
package app.player.support;

public class DefaultConfig extends BaseConfig {
}
