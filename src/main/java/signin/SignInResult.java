/*
 * Parcelable sign-in result that holds a version code, an integer status code and an optional
 * resolution Intent, and maps only status 0 to success. The public no-argument constructor creates
 * version 2 with status 0 and no resolution, so a default instance reports RESULT_SUCCESS.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import parcel.ParcelWriter;
import parcel.ParcelableBase;
import result.StatusResult;

public final class SignInResult extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    final int versionCode;
    private int statusCode;
    private Intent resolution;

    public SignInResult() {
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 maps to RESULT_SUCCESS. Every other code maps to RESULT_CANCELED.
        return statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel);
        // The three values are written as fields 1 to 3 of one header block, and the resolution
        // may be null.
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeInt(parcel, 2, statusCode);
        ParcelWriter.writeParcelable(parcel, 3, resolution, flags, false);
        ParcelWriter.endHeader(parcel, header);
    }

    SignInResult(int versionCode, int statusCode, Intent resolution) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
