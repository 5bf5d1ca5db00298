// Stand-in for the product services servers the app calls: the OAuth2 token service, the SOAP
// product data service and the REST component, vehicle-system and software-assembly services;
// and for the sign-in service and platform API of the older app (com.wellatec.jdservices): the
// API catalog, OAuth 1.0a request token, sign-in page and access token, the users and their
// organizations. One HTTPS listener; answers come from stubs/server/products.json and
// stubs/server/platform.json, credentials, hosts and TLS settings from stubs/server/server.properties.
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
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ProductServicesServer {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NAMESPACE = "http://webservice.products.example/";
    /** The older app's namespace for the same service. */
    private static final String OLD_NAMESPACE = "http://webservice.jdpspdsws.vendor.example/";
    private static final String NO_DATA = "Product Serial Number is invalid or does not exist";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final String AXIOM_JSON = "application/vnd.wellatec.axiom.v3+json; charset=utf-8";
    private static final String FORM = "application/x-www-form-urlencoded";
    private static final String HTML = "text/html; charset=utf-8";
    /** Error messages the app's JDErrorResponse recognises as sign-in errors. */
    private static final String INVALID_TOKEN = "Invalid token";
    private static final String INVALID_SIGNATURE = "Invalid signature for signature method HMAC-SHA1";
    /**
     * JVM-wide key of the running server in the system properties, so a copy of this class in
     * another class loader (another Robolectric sandbox) sees it and can stop it.
     */
    private static final String RUNNING = "stubserver.running";

    private static HttpServer server;

    private final Properties settings;
    private final JsonObject data;
    private final JsonObject platform;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, OAuthToken> requestTokens = new ConcurrentHashMap<>();
    private final Map<String, OAuthToken> accessTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * An OAuth 1.0a token and its secret, issued to a consumer; a request token keeps the
     * consumer's callback, and once a user signs in, that user and the verifier.
     */
    private record OAuthToken(String consumer, String secret, String callback, String user, String verifier) {
    }

    private ProductServicesServer(Properties settings, JsonObject data, JsonObject platform) {
        this.settings = settings;
        this.data = data;
        this.platform = platform;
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
        JsonObject platform = JsonParser.parseString(Files.readString(home.resolve("platform.json"))).getAsJsonObject();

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
        ProductServicesServer handler = new ProductServicesServer(settings, data, platform);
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
            String authority = authority(exchange);
            String base = settings.getProperty("platform." + authority.replaceFirst(":\\d+$", ""));
            if (base != null && path.startsWith(base)) {
                platform(exchange, "https://" + authority + base, path.substring(base.length()));
            } else if (("https://" + authority + path).equals(settings.getProperty("signin.page"))) {
                signIn(exchange, post);
            } else if (post && path.equals("/oauth2/token")) {
                issueToken(exchange);
            } else if (post && (path.equals("/mrkt/pds-api") || path.equals("/jdpspdsws/JDPSProductDataService/v1"))) {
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

    // ---- POST /oauth2/token ---------------------------------------------------------------------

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
        String token = randomToken();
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

    // ---- POST /mrkt/pds-api and the older app's /jdpspdsws/JDPSProductDataService/v1 (SOAP 1.1 getProductData)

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
                || !List.of(NAMESPACE, OLD_NAMESPACE).contains(operation.getNamespaceURI())) {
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
                + "<ns2:getProductDataResponse xmlns:ns2=\"" + operation.getNamespaceURI() + "\"><return>" + result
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

    // ---- REST services --------------------------------------------------------------------------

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
        sendFound(exchange, find(data.getAsJsonArray("vehicleSystems"), "vehicleSystemId", id));
    }

    private void softwareAssembly(HttpExchange exchange) throws IOException {
        if (!hasValidToken(exchange)) {
            sendJson(exchange, 401, error("unauthorized"));
            return;
        }
        String name = parseForm(exchange.getRequestURI().getRawQuery()).get("name");
        sendFound(exchange, name == null ? null : find(data.getAsJsonArray("softwareAssemblies"), "softwareAssemblyName", name));
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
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

    // ---- platform API of the older app, under each platform host's catalog path -----------------

    /**
     * rest is the path below the host's catalog path (platform.<host> in server.properties): "" is
     * the API catalog, then oauth/request_token, oauth/access_token, users/{accountName or
     * @currentUser}[/organizations], organizations and organizations/{id}; lists take ;count=N;start=M.
     * Every request is signed with OAuth 1.0a (HMAC-SHA1); all but the catalog and the request
     * token need a token.
     */
    private void platform(HttpExchange exchange, String base, String rest) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        List<String[]> params = oauthParameters(exchange);
        String consumer = param(params, "oauth_consumer_key");
        String token = param(params, "oauth_token");
        String callback = param(params, "oauth_callback");
        if (post && rest.equals("oauth/request_token")) {
            if (token != null || callback == null || !signed(exchange, params, "")) {
                send(exchange, 401, FORM, "oauth_problem=signature_invalid");
            } else {
                send(exchange, 200, FORM,
                        issue(requestTokens, consumer, callback, null) + "&oauth_callback_confirmed=true");
            }
            return;
        }
        if (post && rest.equals("oauth/access_token")) {
            OAuthToken request = token == null ? null : requestTokens.get(token);
            if (request == null || request.user() == null || !request.consumer().equals(consumer)
                    || !request.verifier().equals(param(params, "oauth_verifier"))
                    || !signed(exchange, params, request.secret())) {
                send(exchange, 401, FORM, "oauth_problem=token_rejected");
            } else {
                requestTokens.remove(token);
                send(exchange, 200, FORM, issue(accessTokens, consumer, null, request.user()));
            }
            return;
        }
        OAuthToken access = token == null ? null : accessTokens.get(token);
        // The app reads the catalog before anyone signs in: signed by the consumer alone.
        boolean tokenValid = access == null ? token == null && rest.isEmpty() : access.consumer().equals(consumer);
        if (!tokenValid || !signed(exchange, params, access == null ? "" : access.secret())) {
            send(exchange, 401, AXIOM_JSON, errors(tokenValid ? INVALID_SIGNATURE : INVALID_TOKEN).toString());
        } else if (post) {
            send(exchange, 405, AXIOM_JSON, errors("Method not allowed").toString());
        } else {
            platformResource(exchange, base, rest, access == null ? null : access.user());
        }
    }

    private void platformResource(HttpExchange exchange, String base, String rest, String user) throws IOException {
        String[] matrix = rest.split(";");
        String[] path = matrix[0].split("/");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String name = path.length < 2 ? "" : path[1].equals("@currentUser") ? user : path[1];
        JsonObject account = path[0].equals("users") ? find(platform.getAsJsonArray("users"), "accountName", name) : null;
        JsonObject org = path[0].equals("organizations")
                ? find(platform.getAsJsonArray("organizations"), "id", name) : null;
        if (rest.isEmpty()) {
            JsonArray links = new JsonArray();
            links.add(link("oauthRequestToken", base + "oauth/request_token"));
            links.add(link("oauthAuthorizeRequestToken", settings.getProperty("signin.page") + "?oauth_token={token}"));
            links.add(link("oauthAccessToken", base + "oauth/access_token"));
            links.add(link("currentUser", base + "users/@currentUser"));
            links.add(link("organizations", base + "organizations"));
            JsonObject catalog = new JsonObject();
            catalog.add("links", links);
            send(exchange, 200, AXIOM_JSON, catalog.toString());
        } else if (account != null && path.length == 2) {
            JsonObject answer = account.deepCopy();
            answer.remove("password");
            send(exchange, 200, AXIOM_JSON, answer.toString());
        } else if (account != null && path.length == 3 && path[2].equals("organizations")) {
            organizations(exchange, base + matrix[0], matrix, Arrays.asList(text(account, "accountName")), Map.of());
        } else if (path[0].equals("organizations") && path.length == 1) {
            organizations(exchange, base + matrix[0], matrix, Arrays.asList(user, query.get("userName")), query);
        } else if (org != null && path.length == 2) {
            send(exchange, 200, AXIOM_JSON, organization(org, user).toString());
        } else {
            send(exchange, 404, AXIOM_JSON, errors("Not found").toString());
        }
    }

    /**
     * A page of the organizations that all the given users (nulls left out) are members of,
     * narrowed by the query's orgId and orgName; "member" tells whether the first user is one.
     * self is the list's URL without ;count;start. Links nextPage and previousPage when there are.
     */
    private void organizations(HttpExchange exchange, String self, String[] matrix, List<String> members,
            Map<String, String> query) throws IOException {
        Map<String, String> paging = parseForm(String.join("&", Arrays.asList(matrix).subList(1, matrix.length)));
        int count = Integer.parseInt(paging.getOrDefault("count", "10"));
        int start = Integer.parseInt(paging.getOrDefault("start", "0"));
        if (count <= 0 || start < 0) {
            send(exchange, 400, AXIOM_JSON, errors("count must be > 0 and start must be >= 0").toString());
            return;
        }
        String orgId = query.get("orgId");
        String orgName = query.get("orgName");
        JsonArray found = new JsonArray();
        for (JsonElement element : platform.getAsJsonArray("organizations")) {
            JsonObject org = element.getAsJsonObject();
            boolean match = (orgId == null || orgId.equals(text(org, "id")))
                    && (orgName == null || text(org, "name").toLowerCase().contains(orgName.toLowerCase()));
            for (String member : members) {
                match &= member == null || isMember(org, member);
            }
            if (match) {
                found.add(organization(org, members.get(0)));
            }
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String suffix = rawQuery == null ? "" : "?" + rawQuery;
        JsonArray links = new JsonArray();
        links.add(link("self", self + ";count=" + count + ";start=" + start + suffix));
        if (start + count < found.size()) {
            links.add(link("nextPage", self + ";count=" + count + ";start=" + (start + count) + suffix));
        }
        if (start > 0) {
            links.add(link("previousPage", self + ";count=" + count + ";start=" + Math.max(0, start - count) + suffix));
        }
        JsonArray values = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + count); i++) {
            values.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("links", links);
        page.addProperty("total", found.size());
        page.add("values", values);
        send(exchange, 200, AXIOM_JSON, page.toString());
    }

    private static JsonObject organization(JsonObject org, String user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(org, "id"));
        answer.addProperty("name", text(org, "name"));
        answer.addProperty("type", text(org, "type"));
        answer.addProperty("member", user != null && isMember(org, user));
        return answer;
    }

    private static boolean isMember(JsonObject org, String user) {
        return org.getAsJsonArray("members").contains(new JsonPrimitive(user));
    }

    private static JsonObject link(String rel, String uri) {
        JsonObject link = new JsonObject();
        link.addProperty("rel", rel);
        link.addProperty("uri", uri);
        return link;
    }

    private static JsonObject errors(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    // ---- OAuth 1.0a -----------------------------------------------------------------------------

    /**
     * GET ?oauth_token=T: the sign-in form for a request token not yet used. POST of that form
     * with a user's accountName and password: a redirect to the consumer's callback (resolved
     * against this page's URL) with oauth_token and oauth_verifier added.
     */
    private void signIn(HttpExchange exchange, boolean post) throws IOException {
        Map<String, String> form = parseForm(post
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery());
        String token = form.getOrDefault("oauth_token", "");
        OAuthToken request = requestTokens.get(token);
        if (request == null || request.user() != null) {
            send(exchange, 401, HTML, html("<p>This sign-in link is not valid (any more).</p>"));
            return;
        }
        JsonObject user = find(platform.getAsJsonArray("users"), "accountName", form.getOrDefault("username", ""));
        if (!post || user == null || !text(user, "password").equals(form.get("password"))) {
            send(exchange, post ? 401 : 200, HTML, html("<p>Sign in to let the app use your account and organizations.</p>"
                    + (post ? "<p>Wrong user ID or password.</p>" : "")
                    + "<form method=\"post\" action=\"" + settings.getProperty("signin.page") + "\">"
                    + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\">"
                    + "<label>User ID <input name=\"username\"></label> "
                    + "<label>Password <input type=\"password\" name=\"password\"></label> "
                    + "<button type=\"submit\">Sign in and allow</button></form>"));
            return;
        }
        String verifier = randomToken();
        requestTokens.put(token, new OAuthToken(request.consumer(), request.secret(), request.callback(),
                text(user, "accountName"), verifier));
        String callback = URI.create(settings.getProperty("signin.page")).resolve(request.callback()).toString();
        exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                + "oauth_token=" + token + "&oauth_verifier=" + verifier);
        send(exchange, 302, HTML, "");
    }

    private static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body><h1>Sign in</h1>"
                + body + "</body></html>";
    }

    /** Stores a fresh token and secret, and gives them as a token endpoint's form answer. */
    private String issue(Map<String, OAuthToken> store, String consumer, String callback, String user) {
        String token = randomToken();
        String secret = randomToken();
        store.put(token, new OAuthToken(consumer, secret, callback, user, null));
        return "oauth_token=" + token + "&oauth_token_secret=" + secret;
    }

    /**
     * The decoded parameters an OAuth 1.0a signature covers (RFC 5849, 3.4.1.3): the query's, a
     * form body's and the oauth_* ones of the Authorization header.
     */
    private static List<String[]> oauthParameters(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String[]> params = pairs(exchange.getRequestURI().getRawQuery(), "&");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.addAll(pairs(body, "&"));
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("OAuth ")) {
            for (String[] pair : pairs(authorization.substring(6).replace("\"", ""), ",")) {
                if (!pair[0].equals("realm")) {
                    params.add(pair);
                }
            }
        }
        return params;
    }

    /** Whether the request's HMAC-SHA1 signature is the one made with its consumer's secret and tokenSecret. */
    private boolean signed(HttpExchange exchange, List<String[]> params, String tokenSecret) {
        String consumerSecret = settings.getProperty("consumer." + param(params, "oauth_consumer_key"));
        String signature = param(params, "oauth_signature");
        // This check covers only the signature: oauth_timestamp, oauth_nonce and oauth_version are
        // never read, so a repeated request passes again, whereas RFC 5849 has a server refuse a
        // nonce, timestamp and token combination it has already seen.
        if (consumerSecret == null || signature == null || !"HMAC-SHA1".equals(param(params, "oauth_signature_method"))) {
            return false;
        }
        List<String> covered = new ArrayList<>();
        params.stream().filter(pair -> !pair[0].equals("oauth_signature"))
                .map(pair -> new String[] {oauthEncode(pair[0]), oauthEncode(pair[1])})
                .sorted(Comparator.<String[], String>comparing(pair -> pair[0]).thenComparing(pair -> pair[1]))
                .forEach(pair -> covered.add(pair[0] + "=" + pair[1]));
        String url = "https://" + authority(exchange) + exchange.getRequestURI().getRawPath();
        String base = exchange.getRequestMethod() + "&" + oauthEncode(url) + "&" + oauthEncode(String.join("&", covered));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((oauthEncode(consumerSecret) + "&" + oauthEncode(tokenSecret))
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return MessageDigest.isEqual(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)),
                    Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String param(List<String[]> params, String name) {
        for (String[] pair : params) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    /** Percent-encoding of OAuth 1.0a (RFC 5849, 3.6). */
    private static String oauthEncode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private String randomToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---- helpers --------------------------------------------------------------------------------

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
        for (String[] pair : pairs(encoded, "&")) {
            values.put(pair[0], pair[1]);
        }
        return values;
    }

    /** Decoded name=value pairs of a form-encoded text, split at separator. */
    private static List<String[]> pairs(String encoded, String separator) {
        List<String[]> pairs = new ArrayList<>();
        if (encoded != null && !encoded.isBlank()) {
            for (String pair : encoded.split(separator)) {
                String[] parts = pair.trim().split("=", 2);
                pairs.add(new String[] {URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(parts.length < 2 ? "" : parts[1], StandardCharsets.UTF_8)});
            }
        }
        return pairs;
    }

    /** The Host header in lower case, without the default port 443. */
    private static String authority(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host.toLowerCase(Locale.ROOT).replaceFirst(":443$", "");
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
