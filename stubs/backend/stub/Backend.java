/*
 * Stand-in for the app's sign-in, billing and content server, which can't be had here: a plain
 * HTTP server on loopback, started in-process by the tests and by the README's start. It answers
 * the app's POST requests as {"code":200|400,"data":…} from stubs/backend/data.json and the
 * request's path, username and password. Every user is unpaid (level "0"); only a test's own call
 * to setLevel changes a level, and billing (ap/cz.php) always answers unpaid. The pictures that
 * its answers name (/pic/<name>.png) are all stubs/backend/pic.png, a plain placeholder.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    private final HttpServer server;
    private final String origin;
    private final JsonObject data;
    private final Map<String, String> levels = new ConcurrentHashMap<>();

    private Backend(HttpServer server) throws IOException {
        this.server = server;
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stand-in on a free loopback port and points the app's HTTP client at it. */
    public static Backend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Backend backend = new Backend(server);
        server.createContext("/", backend::handle);
        server.start();
        System.setProperty("titu.backend", backend.origin);
        return backend;
    }

    public void stop() {
        System.clearProperty("titu.backend");
        server.stop(0);
    }

    public void setLevel(String username, String level) {
        levels.put(username, level);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/pic/") && pictures().contains(path.substring(5))) {
            byte[] png = Files.readAllBytes(Paths.get("stubs/backend/pic.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        JsonObject answer = answer(path.substring(1), form);
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> form) {
        JsonObject user = null;
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("username").getAsString().equals(form.get("username"))) {
                user = u.getAsJsonObject();
            }
        }
        switch (path) {
            case "ap/at.php":
                JsonObject ts = new JsonObject();
                ts.add("ts", data.get("ts"));
                return reply(200, ts);
            case "ap/login.php":
                boolean known = user != null && user.get("password").getAsString().equals(form.get("password"));
                return known ? reply(200, account(user)) : reply(400, null);
            case "ap/usv.php":
                return user != null ? reply(200, account(user)) : reply(400, null);
            case "ap/cz.php":
                return reply(400, null);
            case "ap/qaa.php":
                JsonArray list = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    JsonObject category = c.getAsJsonObject();
                    JsonObject qg = new JsonObject();
                    qg.add("catename", category.get("catename"));
                    qg.add("desc", category.get("desc"));
                    qg.addProperty("pic", origin + "/pic/" + category.getAsJsonArray("pics").get(0).getAsString() + ".png");
                    qg.addProperty("url", origin + "/" + category.get("path").getAsString());
                    list.add(qg);
                }
                return reply(200, list);
            default:
        }
        for (JsonElement lesson : data.getAsJsonArray("lessons")) {
            String name = lesson.getAsString();
            if (path.equals("ap/" + name + ".php")) {
                if (user == null) {
                    return reply(400, null);
                }
                JsonObject td = new JsonObject();
                td.addProperty("lj", origin + "/video/" + name + ".mp4");
                for (String pic : new String[]{"pica", "picb", "picc", "picd"}) {
                    td.addProperty(pic, origin + "/pic/" + name + "_" + pic + ".png");
                }
                return reply(200, td);
            }
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (path.equals(category.get("path").getAsString())) {
                String level = user == null ? "" : levels.getOrDefault(form.get("username"), "0");
                if (!level.equals("11") && !level.equals("10")) {
                    return reply(400, null);
                }
                JsonArray pics = new JsonArray();
                for (JsonElement pic : category.getAsJsonArray("pics")) {
                    JsonObject qgs = new JsonObject();
                    qgs.addProperty("pic", origin + "/pic/" + pic.getAsString() + ".png");
                    pics.add(qgs);
                }
                return reply(200, pics);
            }
        }
        return null;
    }

    /** The picture files that the answers name: each lesson's pica–picd and each category's pics. */
    private Set<String> pictures() {
        Set<String> names = new HashSet<>();
        for (JsonElement lesson : data.getAsJsonArray("lessons")) {
            for (String pic : new String[]{"pica", "picb", "picc", "picd"}) {
                names.add(lesson.getAsString() + "_" + pic + ".png");
            }
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement pic : c.getAsJsonObject().getAsJsonArray("pics")) {
                names.add(pic.getAsString() + ".png");
            }
        }
        return names;
    }

    private JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        account.add("id", user.get("id"));
        account.add("username", user.get("username"));
        account.addProperty("level", levels.getOrDefault(user.get("username").getAsString(), "0"));
        return account;
    }

    private static JsonObject reply(int code, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("data", data);
        return reply;
    }
}
