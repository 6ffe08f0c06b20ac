/*
 * Callback interface through which sign-in results arrive as a ResolveResult.
 */
package signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

// 登入服務的回呼介面
public interface SignInCallbacks extends IInterface
{
    void onResult(ResolveResult resolveResult) throws RemoteException;
}
