// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: the transport type that
// HttpsTransportSE extends (the app only creates HttpsTransportSE).
package org.ksoap2.transport;

import java.io.IOException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;

public abstract class HttpTransportSE {

    public abstract void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException;
}
