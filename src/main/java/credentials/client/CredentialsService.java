package credentials.client;

import android.os.IInterface;

// Interface of the remote credentials service.
public interface CredentialsService extends IInterface {
}
