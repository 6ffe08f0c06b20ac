package inappreview.client;

public interface Action {
  /** Performs the action. */
  void execute();
}
