package app.player.support;

/**
 * A node of the queue PrefsHelper keeps in its queue role.
 */
public class ListNode {
    public Object next;
}
