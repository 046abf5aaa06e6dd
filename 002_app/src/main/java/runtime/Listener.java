package runtime;

public interface Listener {
  /**
   * Notified with the {@link Unit} concerned.
   * @param component The {@link Unit} passed by the caller.
   */
  void onAction(Unit component);
}
