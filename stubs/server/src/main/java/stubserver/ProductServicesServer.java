// Stand-in for the product services servers the app calls: the OAuth2 token service, the SOAP
// product data service and the REST component, vehicle-system and software-assembly services.
// One HTTPS listener; answers come from stubs/server/products.json, credentials and TLS settings
// from stubs/server/server.properties.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ProductServicesServer {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NAMESPACE = "http://webservice.products.example/";
    private static final String NO_DATA = "Product Serial Number is invalid or does not exist";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    /**
     * JVM-wide key of the running server in the system properties, so a copy of this class in
     * another class loader (another Robolectric sandbox) sees it and can stop it.
     */
    private static final String RUNNING = "stubserver.running";

    private static HttpServer server;

    private final Properties settings;
    private final JsonObject data;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ProductServicesServer(Properties settings, JsonObject data) {
        this.settings = settings;
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Product services stand-in listening on https://"
                + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
    }

    /**
     * Starts the server unless one already runs in this JVM. Files are read from the directory
     * named by the system property stubserver.home (default stubs/server).
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        Path home = Path.of(System.getProperty("stubserver.home", "stubs/server"));
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(home.resolve("server.properties"))) {
            settings.load(in);
        }
        JsonObject data = JsonParser.parseString(Files.readString(home.resolve("products.json"))).getAsJsonObject();

        char[] password = settings.getProperty("keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(settings.getProperty("keystore")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Robolectric installs Conscrypt as the first security provider, after which the JDK's own
        // TLS server fails in its EC set-up; so Conscrypt serves TLS whenever it is on the class path.
        Provider conscrypt = null;
        try {
            conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ClassNotFoundException e) {
            // plain JVM: the JDK's TLS
        }
        SSLContext tls = conscrypt == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", conscrypt);
        tls.init(keys.getKeyManagers(), null, null);

        int port = Integer.parseInt(settings.getProperty("port", "443"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        ProductServicesServer handler = new ProductServicesServer(settings, data);
        https.createContext("/", handler::handle);
        https.start();
        server = https;
        System.getProperties().put(RUNNING, https);
    }

    /** Stops the running server, whichever copy of this class started it; does nothing when none runs. */
    public static synchronized void stop() {
        Object running = System.getProperties().remove(RUNNING);
        if (running != null) {
            ((HttpServer) running).stop(1);
        }
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post && path.equals("/oauth2/token")) {
                issueToken(exchange);
            } else if (post && path.equals("/mrkt/pds-api")) {
                productData(exchange);
            } else if (!post && path.equals("/digcust/components/v2/components")) {
                components(exchange);
            } else if (!post && path.startsWith("/digcust/vsys/v2/vehiclesystems/")) {
                vehicleSystem(exchange, path.substring("/digcust/vsys/v2/vehiclesystems/".length()));
            } else if (!post && path.equals("/digcust/swas/v2/softwareassemblies")) {
                softwareAssembly(exchange);
            } else {
                sendJson(exchange, 404, error("not_found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- POST /oauth2/token -------------------------------------------------------------------

    private void issueToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!knownClient(exchange.getRequestHeaders().getFirst("Authorization"))) {
            sendJson(exchange, 401, error("invalid_client"));
            return;
        }
        if (!"client_credentials".equals(form.get("grant_type"))) {
            sendJson(exchange, 400, error("unsupported_grant_type"));
            return;
        }
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        sendJson(exchange, 200, answer);
    }

    private boolean knownClient(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(settings.getProperty("client." + pair.substring(0, colon)));
    }

    private boolean hasValidToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return false;
        }
        Long expiry = tokens.get(authorization.substring(7).trim());
        return expiry != null && expiry > System.currentTimeMillis();
    }

    // ---- POST /mrkt/pds-api (SOAP 1.1 getProductData) -----------------------------------------

    private void productData(HttpExchange exchange) throws IOException {
        if (!hasValidToken(exchange)) {
            sendFault(exchange, 401, "soap:Client", "Unauthorized: missing or invalid bearer token");
            return;
        }
        Element operation;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
            operation = firstChild(children(envelope, SOAP_ENV, "Body").get(0));
        } catch (Exception e) {
            sendFault(exchange, 500, "soap:Client", "Malformed SOAP request");
            return;
        }
        if (operation == null || !"getProductData".equals(operation.getLocalName())
                || !NAMESPACE.equals(operation.getNamespaceURI())) {
            sendFault(exchange, 500, "soap:Client", "Unknown operation");
            return;
        }
        List<Element> args = children(operation, null, "arg0");
        List<Element> serials = args.isEmpty() ? List.of() : children(args.get(0), null, "productSerialNo");
        if (serials.isEmpty()) {
            sendFault(exchange, 500, "soap:Client", "productSerialNo is required");
            return;
        }
        String serial = serials.get(0).getTextContent().trim();
        List<String> attributes = new ArrayList<>();
        for (Element attribute : children(args.get(0), null, "attributes")) {
            attributes.add(attribute.getTextContent().trim());
        }

        StringBuilder result = new StringBuilder();
        JsonObject product = findProduct(serial);
        if (product == null) {
            appendXml(result, "errorCode", new JsonPrimitive("-1"));
            appendXml(result, "errorMessage", new JsonPrimitive(NO_DATA));
        } else {
            JsonObject components = product.getAsJsonObject("components").deepCopy();
            if (!attributes.contains("emissionsInfo")) {
                components.remove("emissionInfo");
            }
            if (!attributes.contains("productOptions")) {
                components.remove("productDataOptions");
            }
            appendXml(result, "components", components);
            appendXml(result, "errorCode", new JsonPrimitive("0"));
            appendXml(result, "errorMessage", new JsonPrimitive(""));
        }
        appendXml(result, "productSerialNo", new JsonPrimitive(serial));
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + "<ns2:getProductDataResponse xmlns:ns2=\"" + NAMESPACE + "\"><return>" + result
                + "</return></ns2:getProductDataResponse></soap:Body></soap:Envelope>");
    }

    /** A product is found by its machine serial (productSerialNo) or its component serial. */
    private JsonObject findProduct(String serial) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (serial.equalsIgnoreCase(text(product, "productSerialNo"))
                    || serial.equalsIgnoreCase(text(product.getAsJsonObject("components"), "componentSerialNumber"))) {
                return product;
            }
        }
        return null;
    }

    /** Objects become child elements, arrays repeated elements of the same name, the rest text. */
    private static void appendXml(StringBuilder xml, String name, JsonElement value) {
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                appendXml(xml, name, item);
            }
            return;
        }
        xml.append('<').append(name).append('>');
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                appendXml(xml, child.getKey(), child.getValue());
            }
        } else if (!value.isJsonNull()) {
            xml.append(escape(value.getAsString()));
        }
        xml.append("</").append(name).append('>');
    }

    private static void sendFault(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    // ---- REST services ------------------------------------------------------------------------

    private void components(HttpExchange exchange) throws IOException {
        if (!hasValidToken(exchange)) {
            sendJson(exchange, 401, error("unauthorized"));
            return;
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String componentSerial = query.get("componentSerialNo");
        String psn = query.get("psn");
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("components")) {
            JsonObject component = element.getAsJsonObject();
            boolean match = componentSerial != null && componentSerial.equalsIgnoreCase(text(component, "componentSerialNo"));
            if (psn != null && component.has("componentStates")) {
                for (JsonElement state : component.getAsJsonArray("componentStates")) {
                    match |= psn.equalsIgnoreCase(text(state.getAsJsonObject(), "productSerialNo"));
                }
            }
            if (match) {
                found.add(component);
            }
        }
        if (found.isEmpty()) {
            sendJson(exchange, 404, error("not_found"));
        } else {
            sendJson(exchange, 200, found);
        }
    }

    private void vehicleSystem(HttpExchange exchange, String id) throws IOException {
        if (!hasValidToken(exchange)) {
            sendJson(exchange, 401, error("unauthorized"));
            return;
        }
        sendFound(exchange, find("vehicleSystems", "vehicleSystemId", id));
    }

    private void softwareAssembly(HttpExchange exchange) throws IOException {
        if (!hasValidToken(exchange)) {
            sendJson(exchange, 401, error("unauthorized"));
            return;
        }
        String name = parseForm(exchange.getRequestURI().getRawQuery()).get("name");
        sendFound(exchange, name == null ? null : find("softwareAssemblies", "softwareAssemblyName", name));
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (value.equalsIgnoreCase(text(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void sendFound(HttpExchange exchange, JsonObject found) throws IOException {
        if (found == null) {
            sendJson(exchange, 404, error("not_found"));
        } else {
            sendJson(exchange, 200, found);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject error(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static List<Element> children(Element parent, String namespace, String localName) {
        List<Element> found = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())
                    && (namespace == null || namespace.equals(n.getNamespaceURI()))) {
                found.add((Element) n);
            }
        }
        return found;
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
