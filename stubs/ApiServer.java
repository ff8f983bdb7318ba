// Stand-in for the app's web API, which can't be had here: started as
//   java stubs/ApiServer.java PORT DATA_DIR
// it listens on 127.0.0.1 only and answers the endpoints of com.renletra.Util.Urls from the files in
// DATA_DIR, read at each request: GET /facts and GET /event_datas wrap the records of facts.json and
// event_datas.json as {"success":"true","data":[...]}, GET /aboutuses answers {"aboutus": the Base64 of
// aboutus.html}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        final Path dataDir = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/facts") || path.equals("/event_datas")) {
                    String records = Files.readString(dataDir.resolve(path.substring(1) + ".json"));
                    answer(exchange, 200, "{\"success\":\"true\",\"data\":" + records + "}");
                } else if (path.equals("/aboutuses")) {
                    byte[] page = Files.readAllBytes(dataDir.resolve("aboutus.html"));
                    answer(exchange, 200, "{\"aboutus\":\"" + Base64.getEncoder().encodeToString(page) + "\"}");
                } else {
                    answer(exchange, 404, "Not found: " + path);
                }
            } catch (IOException e) {
                answer(exchange, 500, "Can't read the data: " + e);
            }
        });
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + args[0] + "/ serving " + dataDir);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
