/*
 * Binder interface that delivers a SignInResponse back to its holder.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {
    void onSignInResponse(SignInResponse response) throws RemoteException;
}
