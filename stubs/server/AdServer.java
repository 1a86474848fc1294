// Stand-in for the ad server (stubs/): answers api/list and api/detail from tasks.tsv and serves
// the files of its folder. Run it from its folder: java AdServer.java [port]; port 0 picks a free
// one. It binds to loopback only and prints "listening <port>".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    static String[] header;
    static List<String[]> tasks = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("tasks.tsv"), StandardCharsets.UTF_8);
        header = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            tasks.add(line.split("\t", -1));
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println("listening " + server.getAddress().getPort());
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/list")) {
            if (isEmpty(q.get("media_id")) || isEmpty(q.get("sign"))) {
                send(ex, 200, "{\"status_code\":401,\"message\":\"missing media_id or sign\"}");
                return;
            }
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int size = Integer.parseInt(q.getOrDefault("size", "10"));
            List<String> found = new ArrayList<>();
            for (String[] t : tasks) {
                if (isEmpty(q.get("type")) || q.get("type").equals(t[1])) {
                    found.add(json(t));
                }
            }
            List<String> pageOf = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
            send(ex, 200, "{\"status_code\":200,\"message\":\"ok\",\"data\":[" + String.join(",", pageOf) + "]}");
        } else if (path.equals("/api/detail")) {
            for (String[] t : tasks) {
                if (t[0].equals(q.get("id"))) {
                    send(ex, 200, "{\"status_code\":200,\"message\":\"ok\",\"data\":{\"advert\":" + json(t) + "}}");
                    return;
                }
            }
            send(ex, 200, "{\"status_code\":404,\"message\":\"no such task\"}");
        } else {
            Path file = Paths.get("." + path);
            if (Files.isRegularFile(file)) {
                send(ex, 200, Files.readAllBytes(file));
            } else {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static String json(String[] task) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < header.length; i++) {
            sb.append(i > 0 ? "," : "").append('"').append(header[i]).append("\":\"")
                    .append(task[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    static void send(HttpExchange ex, int code, String json) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
