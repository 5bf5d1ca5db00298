// Stand-in for Play Services' ConnectionResult (play-services-base is not used here, see
// GoogleApiAvailability): the result codes the app reads.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
