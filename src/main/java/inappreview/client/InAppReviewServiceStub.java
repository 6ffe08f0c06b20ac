package inappreview.client;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stub implementation of {@link InAppReviewService}.
 */
public abstract class InAppReviewServiceStub extends ReviewCallbackBase
    implements InAppReviewService {

  /**
   * Casts an {@link IBinder} instance to an {@link InAppReviewService}.
   *
   * <ul>
   *   <li>If {@code binder} is null, then null is returned.
   *   <li>If {@code binder} is hosted in the local process, then the local implementation is
   *       returned.
   *   <li>Otherwise {@link InAppReviewServiceProxy} is returned.
   * </ul>
   */
  public static InAppReviewService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local =
        binder.queryLocalInterface(
            "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    if (local instanceof InAppReviewService) {
      return (InAppReviewService) local;
    }
    return new InAppReviewServiceProxy(binder);
  }

  protected InAppReviewServiceStub() {
    super(null);
  }
}
