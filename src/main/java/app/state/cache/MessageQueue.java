/*
 * Holds a first-in, first-out queue of strings shared through a lazily created instance; dequeue
 * returns null when the queue is empty. The queue is static, so a new constructor call replaces it
 * and drops any queued items.
 */
package app.state.cache;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageQueue {
    static MessageQueue instance;
    private static ConcurrentLinkedQueue<String> queue;

    public MessageQueue() {
        initQueue();
    }

    public static MessageQueue getInstance() {
        if (null == instance) {
            instance = new MessageQueue();
        }
        return  instance;
    }

    private void initQueue() {
        queue = new ConcurrentLinkedQueue<>();
    }

    public void enqueue(String msg) {
        if (null == queue) {
            initQueue();
        }
        // ConcurrentLinkedQueue rejects null elements, so enqueue(null) throws
        // NullPointerException.
        queue.offer(msg);
    }

    public String dequeue() {
        if (null == queue) {
            initQueue();
        }
        return queue.poll();
    }

    public void clear() {
        if (null != queue) {
            queue.clear();
        }
    }
}
