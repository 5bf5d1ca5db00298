// Stand-in for ksoap2-android's org.ksoap2.transport.HttpsTransportSE: writes the SOAP 1.1
// envelope, POSTs it over HTTPS and reads the answer into the envelope as a SoapObject tree.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes the request SoapObject tree as SOAP 1.1 XML, POSTs it through HttpURLConnection and reads
 * the answer with a namespace-aware DOM parser into nested SoapObjects and Strings. Unlike
 * ksoap2-android, whose call with a header list returns the response headers, call here returns
 * nothing.
 */
public class HttpsTransportSE extends HttpTransportSE {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String host;
    private final int port;
    private final String file;
    private final int timeout;

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        this.host = host;
        this.port = port;
        this.file = file;
        this.timeout = timeout;
    }

    /**
     * Sends envelope.bodyOut and stores the answer in envelope.bodyIn. A SOAP Fault or a non-2xx
     * status throws IOException; timeouts and unknown hosts surface as the JDK's own exceptions.
     */
    @Override
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
        byte[] request = writeEnvelope((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL("https", host, port, file).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }

            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            Element body = answer.length == 0 ? null : findBody(answer);
            Element first = body == null ? null : firstElement(body);
            // A SOAP Fault becomes a plain IOException whose message is the faultstring text, or
            // "SOAP Fault" when there is none. ksoap2-android instead throws a SoapFault, an
            // IOException subclass that carries the fault's code and detail as well.
            if (first != null && "Fault".equals(first.getLocalName())) {
                throw new IOException(childText(first, "faultstring"));
            }
            if (status < 200 || status > 299) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            if (first == null) {
                throw new IOException("SOAP answer has no Body content");
            }
            Element result = firstElement(first);
            envelope.bodyIn = result == null ? null : toValue(result);
        } finally {
            connection.disconnect();
        }
    }

    private static String writeEnvelope(SoapObject request) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(SOAP_ENV).append("\"><v:Header/><v:Body>")
                .append("<n0:").append(request.getName())
                .append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        writeChildren(xml, request);
        return xml.append("</n0:").append(request.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private static void writeChildren(StringBuilder xml, SoapObject parent) {
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < parent.getPropertyCount(); i++) {
            parent.getPropertyInfo(i, info);
            xml.append('<').append(info.name).append('>');
            Object value = info.getValue();
            if (value instanceof SoapObject) {
                writeChildren(xml, (SoapObject) value);
            } else if (value != null) {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(info.name).append('>');
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toByteArray();
        }
    }

    private static Element findBody(byte[] xml) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new IOException("Answer is not XML: " + e.getMessage(), e);
        }
        for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return "SOAP Fault";
    }

    /** Child elements give a SoapObject (in document order), text only gives a String. */
    private static Object toValue(Element element) {
        SoapObject node = new SoapObject("", "anyType");
        StringBuilder text = new StringBuilder();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                node.addProperty(n.getLocalName(), toValue((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        if (node.getPropertyCount() == 0 && !text.toString().isBlank()) {
            return text.toString();
        }
        return node;
    }
}
