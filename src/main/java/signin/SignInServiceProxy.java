/*
 * Client-side proxy for the ISignInService binder. startSignIn writes the request and then the
 * callbacks binder into a request parcel, in that order, and sends the parcel as transaction code
 * 12.
 */
package signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelCodec;
import binder.RemoteProxy;

public final class SignInServiceProxy extends RemoteProxy {
    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void startSignIn(ResolveAccountRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = this.obtainRequest();
        ParcelCodec.writeTyped(data, request);
        ParcelCodec.writeStrongInterface(data, callbacks);
        this.performTransaction(12, data);
    }
}
