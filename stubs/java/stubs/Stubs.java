/*
 * Stand-ins for the two endpoints that the app calls and that can't be reached here. They listen
 * on this machine; the JVM reaches them through the settings -Djdk.net.hosts.file=stubs/hosts and
 * -Djavax.net.ssl.trustStore=target/stubs.p12 (the self-signed certificate that the build makes).
 * - https://translate.<domain>/translate_a/single: translates q from sl to tl word by word through
 *   stubs/words.txt (unknown words pass through), answering [[["translated","source"],...]], one
 *   segment per sentence; a language pair it does not know gets 400.
 * - http://translate.<domain>/translate_tts: hands q and tl to espeak-ng and answers its audio; an
 *   error status when espeak-ng fails.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Stubs {
    private static final Pattern SENTENCE = Pattern.compile("[^.!?]*[.!?]+\\s*|[^.!?]+");
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    private static final Map<String, Map<String, String>> dictionaries = new HashMap<>();
    private static boolean started;

    /** Host header of the last translation request, so that a test can tell where it went. */
    public static volatile String lastTranslateHost;

    /** Starts both stand-ins once a JVM: HTTPS on 127.0.0.1:443, HTTP on 127.0.0.1:80. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Map<String, String> nlRo = new HashMap<>();
        Map<String, String> roNl = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/words.txt"))) {
            String[] pair = line.split("\t");
            if (pair.length == 2 && !line.startsWith("#")) {
                nlRo.putIfAbsent(pair[0], pair[1]);
                roNl.putIfAbsent(pair[1], pair[0]);
            }
        }
        dictionaries.put("nl>ro", nlRo);
        dictionaries.put("ro>nl", roNl);

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Robolectric puts Conscrypt first among the providers, so the server takes it too.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer translate = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        translate.setHttpsConfigurator(new HttpsConfigurator(tls));
        translate.createContext("/translate_a/single", Stubs::translate);
        translate.start();
        HttpServer speech = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        speech.createContext("/translate_tts", Stubs::speak);
        speech.start();
        started = true;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] pair = param.split("=", 2);
            params.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void translate(HttpExchange exchange) throws IOException {
        lastTranslateHost = exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> params = query(exchange);
        Map<String, String> words = dictionaries.get(params.get("sl") + ">" + params.get("tl"));
        if (words == null) {
            answer(exchange, 400, "text/plain", "unknown language pair".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONArray segments = new JSONArray();
        Matcher sentence = SENTENCE.matcher(params.get("q"));
        while (sentence.find()) {
            Matcher word = WORD.matcher(sentence.group());
            StringBuilder translated = new StringBuilder();
            while (word.find()) {
                String found = word.group();
                String other = words.getOrDefault(found.toLowerCase(), found);
                if (Character.isUpperCase(found.charAt(0))) {
                    other = Character.toUpperCase(other.charAt(0)) + other.substring(1);
                }
                word.appendReplacement(translated, Matcher.quoteReplacement(other));
            }
            word.appendTail(translated);
            segments.put(new JSONArray().put(translated.toString()).put(sentence.group()));
        }
        String body = new JSONArray().put(segments).toString();
        answer(exchange, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void speak(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Process espeak = new ProcessBuilder("espeak-ng", "--stdout", "-v", params.get("tl"), params.get("q"))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] audio = espeak.getInputStream().readAllBytes();
        try {
            if (espeak.waitFor() == 0 && audio.length > 0) {
                answer(exchange, 200, "audio/wav", audio);
                return;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        answer(exchange, 500, "text/plain", "espeak-ng failed".getBytes(StandardCharsets.UTF_8));
    }
}
