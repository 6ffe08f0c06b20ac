/*
 * Marks auth service binder interfaces and adds no methods beyond IInterface.
 */
package gms.auth;

import android.os.IInterface;

public interface AuthService extends IInterface {}
