/*
 * Parcelable request holding a version code and account info. writeToParcel opens a header block,
 * writes the version as field 1 and the account as field 2, then closes the block with the
 * position that beginHeader returned. SignInServiceProxy sends it as the first argument of
 * startSignIn.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequestInfo;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class ResolveAccountRequest extends ParcelableBase {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();
    final int versionCode;
    final AccountRequestInfo account;

    ResolveAccountRequest(int versionCode, AccountRequestInfo account) {
        this.versionCode = versionCode;
        this.account = account;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        ParcelWriter.endHeader(parcel, header);
    }
}
