// Stand-in for the remote invoicing web service that the invoice library calls (ApiRequestTask,
// /api/...). It runs on loopback only, keeps what it is sent for the run, and answers from it:
// sign-in with fresh tokens, documents stored under their CUFE with their state, cancellation,
// download and e-mails, offline documents opened with certificate_release's private key, and RUC
// look-ups in taxpayers.csv beside it. The licence endpoints belong to a licence service: they
// always refuse.
package invoicing;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

public class InvoicingService {
    private static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;
    private static final String BAD_TOKEN = "Token inválido o expirado";
    private static final String DATE_TIME = "dd-MM-yyyy HH:mm:ss";

    private final HttpServer server;
    private final PrivateKey releaseKey;
    private final List<String[]> taxpayers = new ArrayList<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, StoredDocument> documents = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private long protocols;

    /** A document the service has taken: its key fields, its file and its e-mails. */
    private static class StoredDocument {
        String cufe;
        String type;
        String number;
        String point;
        byte[] file;
        Date issued;
        Date received = new Date();
        boolean cancelled;
        final List<JsonObject> emails = new ArrayList<>();
    }

    /** Starts the service on a free loopback port; its folder holds the key and taxpayers.csv. */
    public InvoicingService(Path folder) throws Exception {
        releaseKey = releaseKey(folder);
        List<String> lines = Files.readAllLines(folder.resolve("taxpayers.csv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isBlank()) taxpayers.add(line.split(",", -1));
        }
        // Port 0 lets the system pick a free port, which baseUrl reads back. Only this machine can
        // reach it, and nothing is kept after stop.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The private key of certificate_release, from the folder's certificate_release.key. */
    public static PrivateKey releaseKey(Path folder) throws Exception {
        String pem = new String(Files.readAllBytes(folder.resolve("certificate_release.key")), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** The XML of a document as the library stores and sends it: RSA-OAEP blocks of Base64 text, all Base64 encoded. */
    public static String openDocument(PrivateKey releaseKey, String stored) throws Exception {
        byte[] blocks = Base64.getDecoder().decode(stored.trim());
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, releaseKey);
        ByteArrayOutputStream base64 = new ByteArrayOutputStream();
        // 256-byte blocks fit a 2048-bit key. For example, 512 stored bytes are two blocks, whose
        // decrypted Base64 parts are joined and then decoded as one.
        for (int offset = 0; offset < blocks.length; offset += 256) {
            base64.write(cipher.doFinal(blocks, offset, Math.min(256, blocks.length - offset)));
        }
        return new String(Base64.getMimeDecoder().decode(base64.toByteArray()), StandardCharsets.UTF_8);
    }

    /** The service's base URL, for the library's emiterlibrary.baseUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String path = exchange.getRequestURI().getPath();
        try {
            JsonObject body = new JsonObject();
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonElement parsed = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!parsed.isJsonObject()) throw new IllegalArgumentException("400");
                body = parsed.getAsJsonObject();
            }
            answer = route(path, body, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            answer = result("400", "Solicitud inválida");
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Date", httpDate(new Date()));
        // Every answer goes out with HTTP status 200. Success or failure shows only in the JSON
        // codigo, and any runtime error becomes the generic 400.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject route(String path, JsonObject body, String authorization) {
        switch (path) {
            case "/api/Autenticacion":
                return signIn(body);
            case "/api/FoliosRestantes":
                return result("403", "Licencia no autorizada");
            case "/api/EstatusOffline": {
                JsonObject refused = result("403", "Licencia no autorizada");
                refused.addProperty("estado", false);
                return refused;
            }
            default:
                break;
        }
        boolean authorized = isIssued(authorization);
        if (path.equals("/api/offline/Enviar")) {
            return emitOffline(body, authorized);
        }
        if (!authorized) {
            return result("401", BAD_TOKEN);
        }
        switch (path) {
            case "/api/ConsultaRucDv":
                return lookUpRuc(body);
            case "/api/Enviar":
                return emitOnline(body);
            case "/api/Anulacion":
                return cancel(body);
            case "/api/EstadoDocumento":
                return state(body);
            case "/api/Descarga":
                return download(body);
            case "/api/EnvioCorreo":
                return sendEmails(body);
            case "/api/RastrearCorreos":
                return trackEmails(body);
            default:
                return result("404", "Servicio no encontrado");
        }
    }

    private JsonObject signIn(JsonObject body) {
        // Any non-empty user and password sign in here, with no account check. Each sign-in adds a
        // new token that is valid for 24 hours.
        if (text(body, "usuario").isEmpty() || text(body, "contrasena").isEmpty()) {
            return result("401", "Usuario o contraseña incorrectos");
        }
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        long expiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        tokens.put(token, expiry);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.0000000Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject answer = result("200", "Autenticación exitosa");
        answer.addProperty("token", token);
        answer.addProperty("expiracion", format.format(new Date(expiry)));
        return answer;
    }

    private boolean isIssued(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return false;
        Long expiry = tokens.get(authorization.substring("Bearer ".length()).trim());
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private JsonObject lookUpRuc(JsonObject body) {
        for (String[] taxpayer : taxpayers) {
            if (taxpayer[0].equals(text(body, "tipoRuc")) && taxpayer[1].equalsIgnoreCase(text(body, "ruc"))) {
                JsonObject info = new JsonObject();
                info.addProperty("tipoRuc", taxpayer[0]);
                info.addProperty("ruc", taxpayer[1]);
                info.addProperty("dv", taxpayer[2]);
                info.addProperty("razonSocial", taxpayer[3]);
                info.addProperty("afiliadoFE", taxpayer[4]);
                JsonObject answer = result("200", "Consulta exitosa");
                answer.add("infoRuc", info);
                return answer;
            }
        }
        return result("404", "RUC no encontrado");
    }

    private synchronized JsonObject emitOnline(JsonObject body) {
        JsonObject document = body.getAsJsonObject("documento");
        JsonObject transaction = document == null ? null : document.getAsJsonObject("datosTransaccion");
        JsonArray items = document == null ? null : document.getAsJsonArray("listaItems");
        if (transaction == null || items == null || items.size() == 0) {
            return result("400", "El documento no tiene ítems");
        }
        StoredDocument stored = new StoredDocument();
        stored.type = text(transaction, "tipoDocumento");
        stored.number = text(transaction, "numeroDocumentoFiscal");
        stored.point = text(transaction, "puntoFacturacionFiscal");
        // Online documents are refused as duplicates by type, number and billing point, before
        // anything is stored.
        if (find(stored.type, stored.number, stored.point) != null) {
            return result("409", "El documento ya fue emitido");
        }
        // A missing or unreadable fechaEmision throws, and handle turns that into its generic 400
        // answer.
        stored.issued = issued(text(transaction, "fechaEmision"));
        stored.cufe = cufe(stored, text(document, "codigoSucursalEmisor"), text(transaction, "tipoEmision"));
        stored.file = gson.toJson(document).getBytes(StandardCharsets.UTF_8);
        documents.put(stored.cufe, stored);
        JsonObject answer = result("200", "Autorizado el uso de la FE");
        answer.addProperty("cufe", stored.cufe);
        answer.addProperty("qr", baseUrl() + "/consultas/FacturasPorQR?chFE=" + stored.cufe);
        answer.addProperty("fechaLimite", format(new Date(stored.received.getTime() + 3L * 24 * 60 * 60 * 1000)));
        answer.addProperty("fechaRecepcionDGI", format(stored.received));
        // Protocol numbers count from 1 for each run and are zero-padded to 20 digits, such as
        // 00000000000000000001.
        answer.addProperty("nroProtocoloAutorizacion", String.format(Locale.US, "%020d", ++protocols));
        return answer;
    }

    /**
     * A CUFE laid out as the library builds one: "FE", the document type, RUC type 2, zeros for the
     * issuer's RUC and "-00" for its check digits (the online request carries no issuer RUC), the
     * branch, the document's emission date, its number at 40 to 49, the billing point, the emission
     * type, environment 2, then a random security code and a random last digit, not a computed one.
     */
    private String cufe(StoredDocument stored, String branch, String emissionType) {
        // Take type 01, branch 0001, date 2026-12-13, number 123, point 1 and emission 01. The
        // body starts 012, then twenty zeros, -00, 0001, 20261213, 0000000123, 001 and 012, then
        // nine random digits.
        String body = String.format(Locale.US, "%2s2%020d-00%04d%s%010d%03d%2s2%09d",
                stored.type, 0, number(branch), new SimpleDateFormat("yyyyMMdd", Locale.US).format(stored.issued),
                number(stored.number), number(stored.point), emissionType, random.nextInt(1_000_000_000)).replace(' ', '0');
        return "FE" + body + (char) ('0' + random.nextInt(10));
    }

    private JsonObject emitOffline(JsonObject body, boolean authorized) {
        JsonObject protocol = new JsonObject();
        protocol.addProperty("dCUFE", "");
        if (!authorized) {
            return offlineAnswer(protocol, "208", BAD_TOKEN);
        }
        String xml;
        org.w3c.dom.Document parsed;
        try {
            // Only dId and four other fields are read from the opened XML; nothing else in it is
            // checked here.
            xml = openDocument(releaseKey, text(body, "xml"));
            parsed = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return offlineAnswer(protocol, "500", "No se pudo abrir el documento: " + e.getMessage());
        }
        StoredDocument stored = new StoredDocument();
        stored.cufe = element(parsed, "dId");
        if (stored.cufe.isEmpty()) {
            return offlineAnswer(protocol, "500", "El documento no tiene dId");
        }
        stored.type = element(parsed, "iDoc");
        stored.number = element(parsed, "dNroDF");
        stored.point = element(parsed, "dPtoFacDF");
        stored.issued = issued(element(parsed, "dFechaEm"));
        stored.file = xml.getBytes(StandardCharsets.UTF_8);
        // Unlike the online path, no duplicate check is made, so a document whose CUFE is already
        // stored replaces it.
        documents.put(stored.cufe, stored);
        protocol.addProperty("dCUFE", stored.cufe);
        return offlineAnswer(protocol, "0260", "Autorizado el uso de la FE");
    }

    private static String element(org.w3c.dom.Document document, String name) {
        org.w3c.dom.NodeList nodes = document.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private JsonObject offlineAnswer(JsonObject protocol, String code, String message) {
        JsonObject line = new JsonObject();
        line.addProperty("dCodRes", code);
        line.addProperty("dMsgRes", message);
        JsonArray lines = new JsonArray();
        lines.add(line);
        protocol.add("gResProc", lines);
        protocol.addProperty("dFecProc", format(new Date()));
        JsonObject answer = new JsonObject();
        answer.add("gInfProt", protocol);
        return answer;
    }

    private JsonObject cancel(JsonObject body) {
        JsonObject data = body.getAsJsonObject("datosDocumento");
        StoredDocument stored = data == null ? null : find(data);
        // The reason is checked first, so a request without one gets 400 even for an unknown
        // document.
        if (text(body, "motivoAnulacion").isEmpty()) {
            return result("400", "Se requiere el motivo de la anulación");
        }
        if (stored == null) {
            return result("404", "Documento no encontrado");
        }
        if (stored.cancelled) {
            return result("409", "El documento ya fue anulado");
        }
        stored.cancelled = true;
        JsonObject answer = result("200", "Documento anulado");
        answer.addProperty("resultado", stored.cufe);
        return answer;
    }

    private JsonObject state(JsonObject body) {
        StoredDocument stored = find(body);
        if (stored == null) {
            return result("404", "Documento no encontrado");
        }
        JsonObject answer = result("200", "Consulta exitosa");
        answer.addProperty("cufe", stored.cufe);
        answer.addProperty("estatusDocumento", stored.cancelled ? "Anulado" : "Autorizado");
        answer.addProperty("mensajeDocumento", stored.cancelled ? "Documento anulado" : "Autorizado el uso de la FE");
        answer.addProperty("fechaEmisionDocumento", format(stored.issued));
        answer.addProperty("fechaRecepcionDocumento", format(stored.received));
        return answer;
    }

    private JsonObject download(JsonObject body) {
        StoredDocument stored = documents.get(text(body, "cufe"));
        JsonObject answer = new JsonObject();
        if (stored == null) {
            answer.addProperty("Codigo", 404);
            answer.addProperty("Mensaje", "Documento no encontrado");
            return answer;
        }
        answer.addProperty("Codigo", 0);
        answer.addProperty("Mensaje", "Descarga exitosa");
        answer.addProperty("Archivo", Base64.getEncoder().encodeToString(stored.file));
        return answer;
    }

    private JsonObject sendEmails(JsonObject body) {
        StoredDocument stored = documents.get(text(body, "cufe"));
        if (stored == null) {
            return result("404", "Documento no encontrado");
        }
        List<String> addresses = new ArrayList<>();
        JsonArray emails = body.has("correos") && body.get("correos").isJsonArray() ? body.getAsJsonArray("correos") : new JsonArray();
        for (JsonElement email : emails) {
            if (email.isJsonPrimitive() && email.getAsString().contains("@")) addresses.add(email.getAsString());
        }
        if (addresses.isEmpty()) {
            return result("400", "Se requiere al menos un correo válido");
        }
        synchronized (stored.emails) {
            for (String address : addresses) {
                JsonObject record = new JsonObject();
                record.addProperty("correo", address);
                record.addProperty("estado", "Enviado");
                record.addProperty("fechaCreacion", format(new Date()));
                stored.emails.add(record);
            }
        }
        return result("200", "Correos enviados");
    }

    private JsonObject trackEmails(JsonObject body) {
        StoredDocument stored = documents.get(text(body, "cufe"));
        if (stored == null) {
            return result("404", "Documento no encontrado");
        }
        JsonArray emails = new JsonArray();
        synchronized (stored.emails) {
            stored.emails.forEach(emails::add);
        }
        JsonObject answer = result("200", "Consulta exitosa");
        answer.add("correos", emails);
        return answer;
    }

    private StoredDocument find(JsonObject data) {
        return find(text(data, "tipoDocumento"), text(data, "numeroDocumentoFiscal"), text(data, "puntoFacturacionFiscal"));
    }

    private StoredDocument find(String type, String number, String point) {
        for (StoredDocument stored : documents.values()) {
            // Fields compare as numbers, so 001 matches 1. Text that is not a number becomes -1
            // and matches any other such text.
            if (number(stored.type) == number(type) && number(stored.number) == number(number)
                    && number(stored.point) == number(point)) {
                return stored;
            }
        }
        return null;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("codigo", code);
        answer.addProperty("mensaje", message);
        return answer;
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    /** A document's emission date as the library writes it, "2026-12-13T10:00:00-05:00": its local time, the fixed suffix aside. */
    private static Date issued(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("fecha de emisión: " + text);
        }
    }

    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
