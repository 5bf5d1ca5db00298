/*
 * Parcelable response that carries a version code, a connection result and an account payload, and
 * exposes the last two through getters. SignInCallbacksStub decodes it for transaction code 8 and
 * hands it to onSignInResponse.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountResponseInfo;
import connection.ConnectionResultInfo;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class SignInResponse extends ParcelableBase {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int versionCode;
    private final ConnectionResultInfo connectionResult;
    private final AccountResponseInfo payload;

    SignInResponse(int versionCode, ConnectionResultInfo connectionResult, AccountResponseInfo payload) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.payload = payload;
    }

    public final AccountResponseInfo getPayload() {
        return payload;
    }

    public final ConnectionResultInfo getConnectionResult() {
        return connectionResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The fields are written as 1 version, 2 connection result and 3 payload; the position
        // that beginHeader returns must be passed to endHeader to close the block.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, payload, flags, false);
        ParcelWriter.endHeader(parcel, header);
    }
}
