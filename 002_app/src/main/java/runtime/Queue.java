/*
 * A first-in first-out queue built from linked QueueNode cells. Enqueue appends at the tail,
 * dequeue takes from the head, and size counts the elements. Emptiness is judged by the head
 * alone.
 */
package runtime;

public final class Queue {
  private QueueNode head = null;
  private QueueNode tail = null;
  private int size;

  private boolean isEmpty() {
    if (this.head == null)
      return true;
    return false;
  }

  public final int getSize() {
    return this.size;
  }

  public final void enqueue(Object o) {
    if (isEmpty()) {
      QueueNode node;
      QueueNode.setValue(node = new QueueNode(), o);

      this.head = node;
      this.tail = node;
    } else {
      QueueNode node;
      QueueNode.setValue(node = new QueueNode(), o);

      QueueNode.setNext(this.tail, node);
      this.tail = node;
    }
    this.size++;
  }

  public final Object dequeue() {
    // Dequeuing an empty queue throws instead of returning null, so null elements can still be
    // queued and returned.
    if (isEmpty())
      throw new RuntimeException("Queue underflow");

    Object o = QueueNode.getValue(this.head);
    this.head = QueueNode.getNext(this.head);
    this.size--;

    // Clearing the tail after the last removal stops it holding the removed node.
    if (isEmpty()) {
      this.tail = null;
    }
    return o;
  }

  public final void clear() {
    this.head = null;
    this.tail = null;
    this.size = 0;
  }
}
