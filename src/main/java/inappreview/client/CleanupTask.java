package inappreview.client;

/** Unlinks the death recipient and clears the service and binding state. */
public final class CleanupTask extends ListenerTask {

  public final ServiceHolder serviceHolder;

  public CleanupTask(ServiceHolder serviceHolder) {
    super();
    this.serviceHolder = serviceHolder;
  }

  @Override
  public final void execute() {
    InAppReviewConnection.unlinkToDeath(serviceHolder.connection);
    InAppReviewConnection.setService(serviceHolder.connection, null);
    InAppReviewConnection.clearBinding(serviceHolder.connection, /* isConnecting= */ false);
  }
}
