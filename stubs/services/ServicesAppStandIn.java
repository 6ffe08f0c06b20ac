// Stand-in for the device's services app, whose sign-in, credentials, auth and drive services are
// not rebuilt. Its binders answer the calls that this project's clients send, from the request and
// from the one account that a test's own call sets with setSignedInAccount; with none set, a
// sign-in answers "sign-in required" (4). A connection offers the features that a test's own call
// sets with setFeatures, and none before. Register broker() for the start-service intents the
// clients bind (see README).
package services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.auth.ConnectionResponse;
import app.auth.GetServiceRequest;
import app.auth2.GoogleSignInAccount;
import app.auth2.SignInOptions;
import app.auth.StatusResponse;
import ipc.task.ParcelHelper;
import signin.internal.AuthRequest;
import signin.internal.ResolveResult;
import util.misc.Feature;
import util.misc.StatusCode;

public final class ServicesAppStandIn {
    public static final String PACKAGE = "com.google.android.gms";
    private static final int NOT_SIGNED_IN = 4;
    private static final int SERVICE_MISSING = 1;

    private static GoogleSignInAccount signedIn;
    private static Feature[] features;
    /** The last request that reached the broker, and the last sign-in options. */
    public static volatile GetServiceRequest lastRequest;
    public static volatile SignInOptions lastSignInOptions;

    private ServicesAppStandIn() {
    }

    public static synchronized void setSignedInAccount(GoogleSignInAccount account) {
        signedIn = account;
    }

    private static synchronized GoogleSignInAccount signedIn() {
        return signedIn;
    }

    public static synchronized void setFeatures(Feature... offered) {
        features = offered;
    }

    private static synchronized Feature[] features() {
        return features;
    }

    /** A binder that checks the interface token and hands the call to {@code body}. */
    private static final class Service extends Binder {
        interface Body {
            boolean on(int code, Parcel data, Parcel reply) throws RemoteException;
        }

        private final String descriptor;
        private final Body body;

        Service(String descriptor, Body body) {
            this.descriptor = descriptor;
            this.body = body;
            attachInterface(null, descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(descriptor);
            if (!body.on(code, data, reply)) {
                return false;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    /** Sends a one-way call to a callback binder: interface token, then {@code args}. */
    private interface Args {
        void write(Parcel parcel);
    }

    private static void call(IBinder callbacks, String descriptor, int code, Args args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            args.write(data);
            callbacks.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Answers an account accessor's getAccount (code 2) with the signed-in account. */
    public static IBinder accountAccessor() {
        return new Service("com.google.android.gms.common.internal.IAccountAccessor", (code, data, reply) -> {
            GoogleSignInAccount account = signedIn();
            reply.writeNoException();
            ParcelHelper.writeParcelable(reply, account == null ? null : account.getAccount());
            return code == 2;
        });
    }

    /** The internal sign-in service: signIn (code 12) answers its callbacks with op 8. */
    public static IBinder signInService() {
        return new Service("com.google.android.gms.signin.internal.ISignInService", (code, data, reply) -> {
            if (code != 12) {
                return false;
            }
            AuthRequest request = ParcelHelper.createParcelable(data, AuthRequest.CREATOR);
            IBinder callbacks = data.readStrongBinder();
            ResolveResult result = signedIn() == null
                    ? new ResolveResult(request.version, new StatusCode(NOT_SIGNED_IN), null)
                    : new ResolveResult(request.version, StatusCode.SUCCESS,
                            new StatusResponse(2, accountAccessor(), StatusCode.SUCCESS, false, false));
            call(callbacks, "com.google.android.gms.signin.internal.ISignInCallbacks", 8,
                    parcel -> ParcelHelper.writeParcelable(parcel, result));
            return true;
        });
    }

    /**
     * The account sign-in service. Code 101 answers its callbacks' 101 with the account and its
     * status; code 102 revokes the account and answers 102 with success.
     */
    public static IBinder accountSignInService() {
        String callbacksDescriptor = "com.google.android.gms.auth.api.signin.internal.ISignInCallbacks";
        return new Service("com.google.android.gms.auth.api.signin.internal.ISignInService", (code, data, reply) -> {
            IBinder callbacks = data.readStrongBinder();
            lastSignInOptions = ParcelHelper.createParcelable(data, SignInOptions.CREATOR);
            GoogleSignInAccount account = signedIn();
            if (code == 101) {
                app.api.Status status = new app.api.Status(account == null ? NOT_SIGNED_IN : 0);
                call(callbacks, callbacksDescriptor, 101, parcel -> {
                    ParcelHelper.writeParcelable(parcel, account);
                    ParcelHelper.writeParcelable(parcel, status);
                });
                return true;
            }
            if (code == 102) {
                setSignedInAccount(null);
                call(callbacks, callbacksDescriptor, 102, parcel -> ParcelHelper.writeParcelable(parcel, new app.api.Status(0)));
                return true;
            }
            return false;
        });
    }

    /** Answers a sign-in intent as the services app's sign-in screen would: the account, or status 4. */
    public static Intent answerSignIn(Intent signInIntent) {
        if (!app.signin.SignInHelper.ACTION_SIGN_IN.equals(signInIntent.getAction())) {
            return null;
        }
        GoogleSignInAccount account = signedIn();
        Intent result = new Intent();
        if (account != null) {
            result.putExtra(app.signin.SignInHelper.EXTRA_ACCOUNT, account);
        } else {
            result.putExtra(app.signin.SignInHelper.EXTRA_STATUS, new app.api.Status(NOT_SIGNED_IN));
        }
        return result;
    }

    private static IBinder serviceFor(int serviceId) {
        return switch (serviceId) {
            case 91 -> accountSignInService();
            // The credentials, auth and drive binders return false for every call code, so a
            // client's transact on them returns false and nothing is carried out, whereas the
            // services app performs those calls.
            case 68 -> new Service("com.google.android.gms.auth.api.credentials.internal.ICredentialsService", (c, d, r) -> false);
            case 16 -> new Service("com.google.android.gms.auth.api.internal.IAuthService", (c, d, r) -> false);
            case 11 -> new Service("com.google.android.gms.drive.internal.IDriveService", (c, d, r) -> false);
            default -> null;
        };
    }

    /**
     * The service broker that every start-service intent binds: getService (code 46) answers the
     * client's callbacks (code 3) with the binder of the service that the request names, or with
     * "service missing" (1) for a service this stand-in does not hold.
     */
    public static IBinder broker() {
        return new Service("com.google.android.gms.common.internal.IGmsServiceBroker", (code, data, reply) -> {
            if (code != 46) {
                return false;
            }
            IBinder callbacks = data.readStrongBinder();
            GetServiceRequest request = ParcelHelper.createParcelable(data, GetServiceRequest.CREATOR);
            lastRequest = request;
            IBinder service = serviceFor(request.serviceId);
            call(callbacks, "com.google.android.gms.common.internal.IGmsCallbacks", 3, parcel -> {
                parcel.writeInt(service == null ? SERVICE_MISSING : 0);
                parcel.writeStrongBinder(service);
                ParcelHelper.writeParcelable(parcel, service == null ? null : new ConnectionResponse(null, features(), 0, null));
            });
            return true;
        });
    }
}
