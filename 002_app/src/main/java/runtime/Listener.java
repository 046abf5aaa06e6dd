package runtime;

public interface Listener {
  /**
   * Notified with the {@link CommandEvent} concerned.
   * @param component The {@link CommandEvent} passed by the caller.
   */
  void onAction(CommandEvent component);
}
