package com.syvotro.stub_server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the company server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers what the app asks of it from its own data folder (data/companies.json and data/www).
 * - POST /base/api/v1/ImsOpenMerchant/getBySupplier (form supplierCode): the company as bare JSON,
 *   its implementAddress pointing back at this server; JSON null for an unknown code, 400 with
 *   errCode/errMsg without a code.
 * - POST /base/api/v1/supplier/getByCode (form supplierCode): supplierId and supplierName.
 * - POST /base/api/v1/getSignUrl (form key): a URL under /oss/ signed for an hour; GET /oss/KEY
 *   serves data/oss/KEY only with a valid signature.
 * - GET anything else: the file under data/www (a folder gives its index.html), e.g. /app.json and
 *   /providerMobile/.
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.syvotro.stub_server.StubServer [-Dexec.args="PORT DATA_DIR"]
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8090;
    public static final String DEFAULT_DATA_DIR = "stubs/com/syvotro/stub_server/data";

    private final HttpServer server;
    private final File dataDir;
    private final byte[] signKey = new byte[32];

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        new SecureRandom().nextBytes(signKey);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        StubServer stub = start(port, dir);
        System.out.println("Stub company server on " + stub.getAddress() + " with data from " + dir.getAbsolutePath());
    }

    /**
     * The base address, with a trailing slash: http://127.0.0.1:PORT/
     */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream body = exchange.getRequestBody()) {
                    params.putAll(parseForm(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            switch (path) {
                case "/base/api/v1/ImsOpenMerchant/getBySupplier":
                    searchCompany(exchange, params.get("supplierCode"));
                    break;
                case "/base/api/v1/supplier/getByCode":
                    getSupplier(exchange, params.get("supplierCode"));
                    break;
                case "/base/api/v1/getSignUrl":
                    signUrl(exchange, params.get("key"));
                    break;
                default:
                    if (path.startsWith("/oss/")) {
                        serveSigned(exchange, path.substring("/oss/".length()), params);
                    } else {
                        serveFile(exchange, new File(dataDir, "www"), path);
                    }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", "{\"code\":500,\"message\":\"" + e + "\"}");
        } finally {
            exchange.close();
        }
    }

    private void searchCompany(HttpExchange exchange, String supplierCode) throws IOException {
        JsonObject company = findCompany(supplierCode);
        if (company == null) {
            // The bare-JSON contract has no company to give for an unknown code: a JSON null.
            if (supplierCode == null) {
                sendError(exchange, null);
            } else {
                send(exchange, 200, "application/json", "null");
            }
            return;
        }
        JsonObject dto = new JsonObject();
        for (String key : new String[]{"meSupplierId", "meSupplierCode", "meName", "ifOnRemote", "deploy"}) {
            dto.add(key, company.get(key));
        }
        dto.addProperty("implementAddress", getAddress());
        send(exchange, 200, "application/json", dto.toString());
    }

    private void getSupplier(HttpExchange exchange, String supplierCode) throws IOException {
        JsonObject company = findCompany(supplierCode);
        if (company == null) {
            sendError(exchange, supplierCode);
            return;
        }
        JsonObject dto = new JsonObject();
        dto.add("supplierId", company.get("supplierId"));
        dto.add("supplierName", company.get("supplierName"));
        send(exchange, 200, "application/json", dto.toString());
    }

    private void sendError(HttpExchange exchange, String supplierCode) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errCode", "400");
        error.addProperty("errMsg", supplierCode == null ? "缺少供应商编码" : "未找到供应商编码 " + supplierCode + " 对应的企业");
        send(exchange, 400, "application/json", error.toString());
    }

    /**
     * Read anew on each request, so edits to the data file count at once.
     */
    private JsonObject findCompany(String supplierCode) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, "companies.json").toPath()), StandardCharsets.UTF_8);
        JsonArray companies = JsonParser.parseString(text).getAsJsonArray();
        for (JsonElement element : companies) {
            JsonObject company = element.getAsJsonObject();
            if (company.get("meSupplierCode").getAsString().equals(supplierCode)) {
                return company;
            }
        }
        return null;
    }

    private void signUrl(HttpExchange exchange, String key) throws IOException {
        if (key == null || key.isEmpty()) {
            send(exchange, 400, "application/json", "{\"errCode\":\"400\",\"errMsg\":\"缺少 key\"}");
            return;
        }
        long expires = System.currentTimeMillis() / 1000 + 3600;
        String url = getAddress() + "oss/" + key + "?expires=" + expires + "&signature=" + sign(key, expires);
        send(exchange, 200, "text/plain; charset=utf-8", url);
    }

    private void serveSigned(HttpExchange exchange, String key, Map<String, String> params) throws IOException {
        long expires;
        try {
            expires = Long.parseLong(params.get("expires"));
        } catch (NumberFormatException e) {
            expires = 0;
        }
        if (expires < System.currentTimeMillis() / 1000 || !sign(key, expires).equals(params.get("signature"))) {
            send(exchange, 403, "text/plain; charset=utf-8", "签名无效或已过期");
            return;
        }
        serveFile(exchange, new File(dataDir, "oss"), key);
    }

    private String sign(String key, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((key + "\n" + expires).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only files inside base are served.
     */
    private void serveFile(HttpExchange exchange, File base, String path) throws IOException {
        File file = new File(base, path);
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        boolean inside = file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not Found");
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
