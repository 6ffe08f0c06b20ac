// Stand-in for the store app's in-app review service, which the review client binds to. The store
// and its review screen can't be had; this answers each review request from the request itself:
// a review screen intent for the requesting package, sent back through the request's callback.
package com.google.android.finsky.inappreviewservice;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class InAppReviewService extends Service {
    static final String SERVICE = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    static final String CALLBACK = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";
    static final int LAUNCH_REVIEW = 2;
    static final int ON_RESULT = 2;

    final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != LAUNCH_REVIEW) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(SERVICE);
            String packageName = data.readString();
            if (data.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(data);
            }
            IBinder callback = data.readStrongBinder();
            Bundle result = new Bundle();
            // This answer opens the package's store details page, where the Play Store's own
            // service gives an intent for its in-app review dialog.
            Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            result.putParcelable("review_intent",
                    PendingIntent.getActivity(InAppReviewService.this, 0, review, PendingIntent.FLAG_MUTABLE));
            result.putBoolean("no_op", false);
            Parcel answer = Parcel.obtain();
            try {
                answer.writeInterfaceToken(CALLBACK);
                answer.writeInt(1);
                result.writeToParcel(answer, 0);
                callback.transact(ON_RESULT, answer, null, IBinder.FLAG_ONEWAY);
            } finally {
                answer.recycle();
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
