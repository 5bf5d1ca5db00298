/*
 * Dispatches incoming binder transactions for the ISignInCallbacks descriptor, and only code 8
 * reaches onSignInResponse, which subclasses implement. Codes 3, 4, 6, 7 and 9 read their typed
 * arguments from the parcel and discard them. Code 5 and any unknown code return false without
 * writing a reply, while each handled code writes a no-exception reply and returns true.
 */
package signin;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.ParcelCodec;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import connection.ConnectionResultInfo;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            case 3:
                ParcelCodec.readTyped(data, ConnectionResultInfo.CREATOR);
                ParcelCodec.readTyped(data, SignInResult.CREATOR);
                break;
            case 4:
                ParcelCodec.readTyped(data, Status.CREATOR);
                break;
            case 5:
            default:
                return false;
            case 6:
                ParcelCodec.readTyped(data, Status.CREATOR);
                break;
            case 7:
                ParcelCodec.readTyped(data, Status.CREATOR);
                ParcelCodec.readTyped(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                onSignInResponse(ParcelCodec.readTyped(data, SignInResponse.CREATOR));
                break;
            case 9:
                ParcelCodec.readTyped(data, ScopeResult.CREATOR);
                break;
        }

        // This reply is written only after the switch, so an exception thrown by onSignInResponse
        // propagates before any reply is written.
        reply.writeNoException();
        return handled;
    }

}
