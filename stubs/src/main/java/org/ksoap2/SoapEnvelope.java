// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (only what the app uses).
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The request object written into the SOAP Body. */
    public Object bodyOut;
    /** The value read from the answer's Body (the response element's first child). */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
