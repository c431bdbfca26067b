// Stands in for the OCR server (Baidu OCR's token and accurate_basic endpoints), reading pictures with Debian's tesseract.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OcrEndpoints {

    private static final Gson GSON = new Gson();

    public static void register(HttpServer server) {
        server.createContext("/oauth/2.0/token", OcrEndpoints::token);
        server.createContext("/rest/2.0/ocr/v1/accurate_basic", OcrEndpoints::recognize);
    }

    /**
     * Client credentials come in the query string (or a form body); any named client gets a token.
     */
    static void token(HttpExchange exchange) throws IOException {
        // Any non-empty client_id and client_secret get a fresh token in this stub, unlike Baidu
        // OCR, which checks them against a registered application and refuses unknown ones.
        Map<String, String> params = params(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"client_credentials".equals(params.get("grant_type")) || isEmpty(params.get("client_id"))
                || isEmpty(params.get("client_secret"))) {
            reply.put("error", "invalid_client");
            reply.put("error_description", "client credentials are missing");
            send(exchange, 401, reply);
            return;
        }
        reply.put("access_token", "24." + UUID.randomUUID().toString().replace("-", ""));
        reply.put("expires_in", 2592000);
        send(exchange, 200, reply);
    }

    /**
     * The form field image holds the URL-encoded base64 picture. Each non-empty line tesseract
     * reads becomes one words_result entry; with no line read, words_result is left out.
     */
    static void recognize(HttpExchange exchange) throws IOException {
        // The access_token query parameter is never read here, so any call is served, while Baidu
        // OCR refuses a recognition call that lacks a valid token.
        String image = params(exchange).get("image");
        Map<String, Object> reply = new LinkedHashMap<>();
        byte[] picture = null;
        try {
            picture = isEmpty(image) ? null : Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            // Left null: answered as a missing image below.
        }
        if (picture == null || picture.length == 0) {
            reply.put("error_code", 216101);
            reply.put("error_msg", "image is missing or not base64");
            send(exchange, 200, reply);
            return;
        }
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), picture);
            Process tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                reply.put("error_code", 216201);
                reply.put("error_msg", "image format error");
                send(exchange, 200, reply);
                return;
            }
            List<Map<String, String>> words = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    Map<String, String> entry = new HashMap<>();
                    entry.put("words", line.trim());
                    words.add(entry);
                }
            }
            reply.put("log_id", System.nanoTime());
            if (!words.isEmpty()) {
                reply.put("words_result", words);
            }
            reply.put("words_result_num", words.size());
            send(exchange, 200, reply);
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /**
     * Query-string and form-body parameters, URL-decoded.
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
