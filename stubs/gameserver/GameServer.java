package gameserver;

import com.renralia.util.VLSecurityUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the game server (not the game server): a small HTTP server on loopback, on a port
 * chosen at start.
 * <ul>
 * <li>GET with jElement (the receipt check): "1" when the receipt is a JSON purchase with an
 * orderId, else "0".</li>
 * <li>GET of a path: that file of the folder it serves, 404 when there is none.</li>
 * <li>POST of ada=&lt;encoded JSON&gt;: the JSON it received, encoded again with
 * VLSecurityUtil.pass.</li>
 * </ul>
 */
public class GameServer {

    private final File folder;
    private HttpServer server;

    public GameServer(File folder) {
        this.folder = folder;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL of a path on this server, e.g. url("/cgi"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String receipt = parameter(query, "jElement");
        if ("POST".equals(exchange.getRequestMethod())) {
            String ada = parameter(new String(exchange.getRequestBody().readAllBytes()), "ada");
            answer(exchange, 200, VLSecurityUtil.pass(VLSecurityUtil.decode(ada)).getBytes());
        } else if (receipt != null) {
            answer(exchange, 200, (hasOrderId(receipt) ? "1" : "0").getBytes());
        } else {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, new byte[0]);
            }
        }
    }

    private static boolean hasOrderId(String receipt) {
        try {
            return new JSONObject(receipt).has("orderId");
        } catch (JSONException e) {
            return false;
        }
    }

    /** The URL-decoded value of name in a query or form body, null when it is not there. */
    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
