package runtime;

/**
 * A singly linked node for Queue; the static accessors return what they store so calls can be
 * chained.
 */
final class QueueNode {
  /** The next node. Points to <code>null</code> for tail node. */
  private QueueNode next;
  /** Value of this node. */
  private Object value;

  static Object getValue(QueueNode node) {
    return node.value;
  }

  static Object setValue(QueueNode node, Object value) {
    node.value = value;
    return value;
  }

  static QueueNode setNext(QueueNode node, QueueNode target) {
    node.next = target;
    return target;
  }

  static QueueNode getNext(QueueNode node) {
    return node.next;
  }
}
