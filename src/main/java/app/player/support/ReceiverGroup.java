/*
 * Lets callers visit receivers through a ReceiverVisitor and subscribe or unsubscribe group-change
 * listeners.
 */
package app.player.support;

public interface ReceiverGroup {

    void addOnReceiverGroupChangeListener(ReceiverGroupListener receiverGroupChangeListener);

    void forEach(ReceiverVisitor iReceiverVisitor);

    void removeOnReceiverGroupChangeListener(ReceiverGroupListener receiverGroupChangeListener);
}
