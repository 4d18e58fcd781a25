package app.player.support;

/**
 * A party that shows the receivers of a ReceiverManager; ContainerHolder is the one the player
 * registers.
 */
public interface ReceiverGroupListener {
}
