// Stand-in for the app catalog server that AdViewActivity.MAIN_URL names; it does no real ad work
// and serves only the entries of a local data file, on this machine.
package catalogserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers GET /Apps_API/index.php/App/getApps?link=&lt;package&gt; with {"AdActivity":[...]} from
 * the data file, leaving out the entry whose app_id is the asking package. An image given as a
 * plain file name is served from the images folder beside the data file, at /images/&lt;name&gt;.
 * Listens on 127.0.0.1 only.
 * <p>
 * Run: java -cp &lt;classes + gson&gt; catalogserver.CatalogServer [port, default 8080] [data file,
 * default stubs/catalogserver/catalog.json]
 */
public class CatalogServer {
    public static final String PATH = "/Apps_API/index.php/App/getApps";
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/catalogserver/catalog.json");
        System.out.println("Catalog at http://127.0.0.1:" + port + PATH);
    }

    /**
     * Starts serving the data file; port 0 takes any free port. Returns the bound port.
     */
    public static int start(int port, String dataFile) throws IOException {
        final JsonArray entries;
        try (Reader reader = Files.newBufferedReader(new File(dataFile).toPath())) {
            entries = new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("AdActivity");
        }
        final File images = new File(new File(dataFile).getAbsoluteFile().getParentFile(), "images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, exchange -> {
            String asking = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("link=")) {
                    asking = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : entries) {
                JsonObject entry = element.getAsJsonObject().deepCopy();
                if (entry.get("app_id").getAsString().equals(asking)) {
                    continue;
                }
                String image = entry.get("image").getAsString();
                if (!image.contains("://")) {
                    entry.addProperty("image", "http://"
                            + exchange.getRequestHeaders().getFirst("Host") + "/images/" + image);
                }
                list.add(entry);
            }
            JsonObject body = new JsonObject();
            body.add("AdActivity", list);
            reply(exchange, 200, "application/json; charset=utf-8",
                    body.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            File file = new File(images, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
