package app.player.support;

/**
 * Visits each receiver of a ReceiverGroup in insertion order.
 */
public interface ReceiverVisitor {
    void visit(Receiver receiver);
}
