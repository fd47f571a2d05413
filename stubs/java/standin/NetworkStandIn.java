/*
 * Stand-in for the servers this app talks to (the platform's gift-code and version servers,
 * WeChat's OAuth server, the vendor's order, parameter and cloud-save servers): one HTTPS server
 * on 127.0.0.1:443, started in-process by the tests and the start example. The hard-coded hosts
 * reach it through JVM settings only: a hosts file (jdk.net.hosts.file) and a trust store
 * (javax.net.ssl.trustStore) holding this server's key and certificate, both made by the build.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NetworkStandIn {
    /** Answers a request's parameters (query and form) with the reply body. */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    private static HttpsServer sServer;

    public static synchronized void start() throws Exception {
        if (sServer != null)
            return;
        // Robolectric puts Conscrypt first; SunJSSE, which serves here, must be set up without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            context.createSSLEngine();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            PlatformServer.register(server);
            WeChatOAuth.register(server);
            VendorServer.register(server);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            sServer = server;
        } finally {
            if (conscrypt != null)
                Security.insertProviderAt(conscrypt, 1);
        }
    }

    /** Stops the server, as when the servers cannot be reached. */
    public static synchronized void stop() {
        if (sServer != null)
            sServer.stop(0);
        sServer = null;
    }

    static void route(HttpsServer server, String path, final Route route) {
        server.createContext(path, (HttpExchange exchange) -> {
            byte[] reply;
            int status = 200;
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                reply = route.answer(params).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }

    static Map<String, String> parse(String form) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty())
            return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
