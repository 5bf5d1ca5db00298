// Stand-in for kobjects' org.kobjects.base64.Base64, which comes with ksoap2-android (not served):
// standard Base64 text of the given bytes.
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
