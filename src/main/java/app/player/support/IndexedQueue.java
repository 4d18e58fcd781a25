/*
 * Queue contract that exposes producer and consumer positions along with peek and drop.
 */
package app.player.support;

public interface IndexedQueue extends QueueBase {
    int consumerIndex();

    void drop();

    Object peek();

    int producerIndex();
}
