/*
 * Holds a list of scopes and a token and reports a status that depends only on the token.
 * writeToParcel places the scopes as field 1 and the token as field 2 inside one header block,
 * closed with the position that beginHeader returned, so both values travel together even when the
 * token is null.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import parcel.ParcelWriter;
import parcel.ParcelableBase;
import result.StatusResult;

public final class ScopeResult extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<ScopeResult> CREATOR = new ScopeResultCreator();
    private final List<String> scopes;
    private final String token;

    public ScopeResult(List<String> scopes, String token) {
        this.scopes = scopes;
        this.token = token;
    }

    @Override
    public final Status getStatus() {
        // A null token gives RESULT_CANCELED even when scopes is non-empty.
        return token != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeStringList(parcel, 1, scopes, false);
        ParcelWriter.writeString(parcel, 2, token, false);
        ParcelWriter.endHeader(parcel, header);
    }
}
