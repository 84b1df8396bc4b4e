/*
 * Stand-in for the CHD news server, which can't be had here: it listens on loopback only, on the
 * port given, and answers GET <any path>/chd/api with the JSON file given, read anew on each
 * request. Anything else is 404.
 *
 *   java stubs/news-server/NewsServer.java 8080 stubs/news-server/news.json
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NewsServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String dataFile = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean news = "GET".equals(exchange.getRequestMethod())
                    && exchange.getRequestURI().getPath().endsWith("/chd/api");
            byte[] body = news ? Files.readAllBytes(Paths.get(dataFile)) : "{}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(news ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("News stand-in on http://127.0.0.1:" + port + "/ serving " + dataFile);
    }
}
