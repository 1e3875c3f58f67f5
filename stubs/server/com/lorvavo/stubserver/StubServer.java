// Stand-in backend of this project (no real server can be had): every answer is computed from its
// in-memory state, seeded from stubs/server/seed.json, and from the request.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST /<segment>/<leaf> (form fields "request" = JSON object, "token") with the envelope
 * {"code","msg","time","data"}, POST of plain forms (payment notices) answered in plain text, files
 * (chapter downloads, with Range), and GET /images/<name> from the images folder beside the seed file.
 */
public final class StubServer {

    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final Map<String, Api.PlainHandler> plainRoutes = new HashMap<>();
    private final Map<String, Api.FileHandler> fileRoutes = new HashMap<>();
    private HttpServer http;
    private Store store;
    private Path images;
    private String base;

    public StubServer() {
        // Each area registers its endpoints here.
        new AccountApi(this);
        new AppApi(this);
        new MallApi(this);
        new CartApi(this);
        new OrderApi(this);
        new UserApi(this);
        new MessageApi(this);
        new VipApi(this);
        new TeamApi(this);
        new ProfitApi(this);
        new DownloadApi(this);
    }

    void route(String path, Api.Handler handler) {
        routes.put(path, handler);
    }

    void plainRoute(String path, Api.PlainHandler handler) {
        plainRoutes.put(path, handler);
    }

    void fileRoute(String path, Api.FileHandler handler) {
        fileRoutes.put(path, handler);
    }

    /** Loads the seed, binds 127.0.0.1 on the port (0 = any free one) and returns the base URL. */
    public String start(int port) {
        Path seed = Paths.get("stubs/server/seed.json");
        store = Store.load(seed);
        images = seed.toAbsolutePath().resolveSibling("images").normalize();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::serve);
        http.createContext("/images/", this::image);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String base() {
        return base;
    }

    public Store store() {
        return store;
    }

    /** The last SMS code made for that mobile and action, null if none. */
    public String smsCode(String mobile, String action) {
        Store.Sms sms = store.sms(mobile, action);
        return sms == null ? null : sms.code;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        if (plainRoutes.containsKey(path)) {
            plain(ex, plainRoutes.get(path));
            return;
        }
        if (fileRoutes.containsKey(path)) {
            file(ex, fileRoutes.get(path));
            return;
        }
        JSONObject out = new JSONObject(true);
        try {
            Api.Handler handler = routes.get(path);
            if (handler == null) {
                throw new Api.Fail("404", "接口不存在: /" + path);
            }
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Call call = new Call(this, store, request(form.get("request")), form.getOrDefault("token", ""));
            Api.Reply reply;
            synchronized (store) {
                reply = handler.handle(call);
            }
            out.put("code", "200");
            out.put("msg", reply.msg());
            out.put("time", System.currentTimeMillis() / 1000);
            out.put("data", reply.data());
        } catch (Api.Fail fail) {
            out.put("code", fail.code);
            out.put("msg", fail.getMessage());
            out.put("time", System.currentTimeMillis() / 1000);
            out.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.put("code", "500");
            out.put("msg", "服务器错误: " + e);
            out.put("time", System.currentTimeMillis() / 1000);
            out.put("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    /** A plain form answered with the handler's text, or "fail" with status 400 when it throws. */
    private void plain(HttpExchange ex, Api.PlainHandler handler) throws IOException {
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        int status = 200;
        try {
            synchronized (store) {
                answer = handler.handle(store, form);
            }
        } catch (RuntimeException e) {
            System.out.println("[stub-server] " + ex.getRequestURI().getPath() + " refused: " + e.getMessage());
            answer = "fail";
            status = 400;
        }
        send(ex, status, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A file of the query's or the form's fields, whole (200), or from "Range: bytes=N-" (or N-M) on
     * with 206 and Content-Range; 416 past its end; the Fail's code as the status when it throws.
     */
    private void file(HttpExchange ex, Api.FileHandler handler) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> form = form(query == null ? "" : query);
        form.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] file;
        try {
            synchronized (store) {
                file = handler.handle(store, form);
            }
        } catch (Api.Fail fail) {
            send(ex, Integer.parseInt(fail.code), "text/plain; charset=utf-8", fail.getMessage().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher bytes = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (bytes == null || !bytes.matches()) {
            send(ex, 200, "application/zip", file);
            return;
        }
        int from = Integer.parseInt(bytes.group(1));
        int to = bytes.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(bytes.group(2)), file.length - 1);
        if (from >= file.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(ex, 206, "application/zip", Arrays.copyOfRange(file, from, to + 1));
    }

    /** A file of the images folder beside the seed ("images/x.png"). */
    byte[] file(String path) throws IOException {
        return Files.readAllBytes(images.resolveSibling(path).normalize());
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = images.resolve(ex.getRequestURI().getPath().substring("/images/".length())).normalize();
        if (!file.startsWith(images) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject request(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject request = JSON.parseObject(json);
            if (request != null) {
                return request;
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Api.Fail("4000", "请求格式错误");
    }

    public static void main(String[] args) {
        StubServer server = new StubServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
