/*
 * Stand-in for the maker's content server (the CMS at VirtuallyYoursConfiguration.apiEndPoint),
 * speaking the protocol as the app's CmsHandler, NetworkHandler and FileDownloadManager use it:
 *   GET <prefix>/<lang>/list                               a PathListJson object
 *   GET <prefix>/<lang>/details[/]?paths=<uuid>&paths=...  a JSON array of PathFull, the requested uuids only
 *   GET /media/<name>                                      a media file
 * It serves what a content folder holds: <folder>/<lang>/*.json, one PathFull per file (the list is
 * made from their headers, in file-name order), and <folder>/media/*. As it serves, it turns each
 * media url (a name in <folder>/media) into its own address, gives each media the size of its
 * file and puts its own address where a text holds "{base}".
 * Run: java -cp <classes>:<gson.jar> cms.CmsServer <content folder> <port>
 */
package cms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CmsServer {

    private static final Pattern API = Pattern.compile(".*/([^/.]+)/(list|details)/?");
    private static final String MEDIA = "/media/";
    // The PathJson fields a list entry copies from its PathFull.
    private static final String[] LIST_FIELDS = {"uuid", "skuCode", "categories", "color", "tag", "title",
            "subtitle", "description", "mediaUuid", "lastUpdate", "totalSize"};
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "wav", "audio/wav", "mp4", "video/mp4", "xml", "application/rss+xml; charset=utf-8",
            "html", "text/html; charset=utf-8", "pdf", "application/pdf");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File folder;
    private final HttpServer server;

    private CmsServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the content folder on 127.0.0.1:port (0 = a free port) until stopped. */
    public static CmsServer start(File folder, int port) throws IOException {
        return new CmsServer(folder, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: cms.CmsServer <content folder> <port>");
            System.exit(2);
        }
        CmsServer cms = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Content server on http://127.0.0.1:" + cms.port() + "/ serving " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Matcher api = API.matcher(path);
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(MEDIA)) {
                File file = new File(folder, "media/" + path.substring(MEDIA.length()));
                if (file.isFile() && !path.contains("..")) {
                    send(exchange, 200, TYPES.getOrDefault(extension(file.getName()), "application/octet-stream"), served(file, base));
                } else {
                    send(exchange, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
                }
            } else if (api.matches() && new File(folder, api.group(1)).isDirectory()) {
                File[] files = new File(folder, api.group(1)).listFiles((dir, name) -> name.endsWith(".json"));
                Arrays.sort(files);
                JsonElement body = api.group(2).equals("list") ? list(files, base)
                        : details(files, exchange.getRequestURI().getRawQuery(), base);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    // The list: every path's header, the covers among their media, and the latest lastUpdate.
    private JsonObject list(File[] files, String base) throws IOException {
        JsonArray paths = new JsonArray();
        JsonArray covers = new JsonArray();
        String lastUpdate = "";
        for (File file : files) {
            JsonObject full = path(file, base);
            JsonObject entry = new JsonObject();
            for (String field : LIST_FIELDS) {
                if (full.has(field)) entry.add(field, full.get(field));
            }
            paths.add(entry);
            for (JsonElement media : full.getAsJsonArray("mediaFiles")) {
                if (full.has("mediaUuid") && media.getAsJsonObject().get("uuid").equals(full.get("mediaUuid"))) covers.add(media);
            }
            String update = full.has("lastUpdate") ? full.get("lastUpdate").getAsString() : "";
            if (update.compareTo(lastUpdate) > 0) lastUpdate = update;
        }
        JsonObject list = new JsonObject();
        list.add("paths", paths);
        list.add("mediaFiles", covers);
        list.addProperty("lastUpdate", lastUpdate);
        return list;
    }

    // The PathFull of each requested uuid the folder holds, once each, in the order asked.
    private JsonArray details(File[] files, String query, String base) throws IOException {
        Set<String> uuids = new LinkedHashSet<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("paths=") && pair.length() > 6) {
                uuids.add(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
            }
        }
        Map<String, JsonObject> held = new HashMap<>();
        for (File file : files) {
            JsonObject full = path(file, base);
            held.put(full.get("uuid").getAsString(), full);
        }
        JsonArray paths = new JsonArray();
        for (String uuid : uuids) {
            if (held.containsKey(uuid)) paths.add(held.get(uuid));
        }
        return paths;
    }

    // One content file as served: media urls absolute, each media sized, totalSize their sum.
    private JsonObject path(File file, String base) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject full = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        long total = 0;
        for (JsonElement element : full.getAsJsonArray("mediaFiles")) {
            JsonObject media = element.getAsJsonObject();
            String url = media.get("url").getAsString();
            File local = new File(folder, "media/" + url);
            int size = local.isFile() ? served(local, base).length : 0;
            media.addProperty("url", base + MEDIA + url);
            media.addProperty("size", size);
            total += size;
        }
        if (!full.has("totalSize")) full.addProperty("totalSize", total);
        return full;
    }

    // A file's bytes as served: text files get the server's address in place of "{base}".
    private static byte[] served(File file, String base) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = TYPES.getOrDefault(extension(file.getName()), "");
        if (!type.contains("charset")) return bytes;
        return new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
