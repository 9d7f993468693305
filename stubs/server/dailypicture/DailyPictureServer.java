// Stand-in for the picture-of-the-day web service, which can't be reached here: a small server on
// this machine that answers the same path with the same JSON text, and serves the picture.
package dailypicture;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves {"result": {"imageHD", "vignette", "commentaire"}} at PATH, built from the picture and
 * comment it is given, with imageHD and vignette pointing at the picture on this same server.
 */
public class DailyPictureServer {

    public static final String PATH = "/meteonet/temps/ImageJour/last.txt";

    private final byte[] picture;
    private final String comment;
    private HttpServer server;

    public DailyPictureServer(byte[] picture, String comment) {
        this.picture = picture;
        this.comment = comment;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, exchange -> send(exchange, 200, metadata().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/image.jpeg", exchange -> send(exchange, 200, picture));
        server.createContext("/", exchange -> send(exchange, 404, new byte[0]));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The address of the metadata, which the app reads first.
     */
    public String url() {
        return base() + PATH;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String metadata() {
        try {
            JSONObject result = new JSONObject();
            result.put("imageHD", base() + "/image.jpeg");
            result.put("vignette", base() + "/image.jpeg");
            result.put("commentaire", comment);
            return new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
