package app.player.support;

/**
 * 고정 크기 객체 배열과 다음 버퍼로의 연결을 갖는 노드.
 */
public final class ObjectBuffer {

    public final Object[] items;

    /**
     * Volatile so a buffer linked by one thread is seen by readers on other threads.
     */
    public volatile ObjectBuffer next;

    public ObjectBuffer(int capacity) {
        this.items = new Object[capacity];
    }
}
