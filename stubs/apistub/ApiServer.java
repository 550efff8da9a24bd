package apistub;

import com.brivevo.shoppingguide.api.ParamSigner;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the shop's API server (it can't be had): a small HTTP server on 127.0.0.1 that
 * computes each answer from the request and its goods data (goods.json beside it). A GET of "/"
 * carries the route in "r" and the signed parameters; a request whose signature does not match gets
 * status 1. "/pic/..." is a plain placeholder picture and "/page/..." an HTML page.
 * Run alone: java apistub.ApiServer PORT.
 */
public class ApiServer {
    /** The app's secret (R.string.api_secret), unless the system property gives another. */
    public static final String SECRET = System.getProperty("shoppingguide.api.secret", "shoppingguide-stub-secret");

    /** Answers "data" for the route in "r", from the decoded query. */
    public interface Route {
        JsonElement answer(Map<String, String> query, ApiServer server);
    }

    /** Answers an HTML page for a path under /page/, from the decoded query. */
    public interface Page {
        String answer(Map<String, String> query, ApiServer server);
    }

    public static final Map<String, Route> ROUTES = new HashMap<>();
    public static final Map<String, Page> PAGES = new HashMap<>();

    static {
        ROUTES.put("ddq/every", EveryRoutes::every);
        ROUTES.put("search/hot", SearchRoutes::hot);
        ROUTES.put("search/classify", SearchRoutes::classify);
        ROUTES.put("search/suggest", SearchRoutes::suggest);
        ROUTES.put("search/goods", SearchRoutes::goods);
        ROUTES.put("ddq/rounds", DdqRoutes::rounds);
        ROUTES.put("ddq/round_goods", DdqRoutes::roundGoods);
        ROUTES.put("goods/nine", DdqRoutes::nine);
        ROUTES.put("today/classify", TodayRoutes::classify);
        ROUTES.put("today/goods", TodayRoutes::goods);
        ROUTES.put("today/header", TodayRoutes::header);
        ROUTES.put("today/float_ad", TodayRoutes::floatAd);
        ROUTES.put("app/version", PersonalRoutes::version);
        PAGES.put("/page/editor", PersonalRoutes::editor);
        PAGES.put("/page/footprint", PersonalRoutes.standIn("足迹"));
        PAGES.put("/page/suggestion", PersonalRoutes.standIn("意见反馈"));
        PAGES.put("/page/service", PersonalRoutes.standIn("客服"));
        PAGES.put("/page/about", PersonalRoutes.standIn("关于我们"));
        PAGES.put("/page/cart", PersonalRoutes.standIn("购物车"));
        PAGES.put("/page/orders", PersonalRoutes.standIn("订单"));
        PAGES.put("/page/logistics", PersonalRoutes.standIn("物流"));
        PAGES.put("/page/after_sale", PersonalRoutes.standIn("售后"));
        PAGES.put("/page/download", PersonalRoutes.standIn("下载新版本"));
    }

    public final JsonObject data;
    private final HttpServer http;
    private final byte[] picture;

    private ApiServer(HttpServer http) throws IOException {
        this.http = http;
        try (InputStream in = ApiServer.class.getResourceAsStream("goods.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("placeholder.png")) {
            picture = in.readAllBytes();
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at the port (0 for a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("API server stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The goods of the data file, each a copy with its picture address on this server. */
    public JsonArray goods() {
        JsonArray goods = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("pic_url", baseUrl() + "pic/" + item.get("id").getAsString() + ".png");
            goods.add(item);
        }
        return goods;
    }

    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> raw = new LinkedHashMap<>();
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                raw.put(key, value);
                query.put(key, URLDecoder.decode(value, "UTF-8"));
            }
        }
        if (path.startsWith("/pic/")) {
            send(exchange, 200, "image/png", picture);
        } else if (PAGES.containsKey(path)) {
            send(exchange, 200, "text/html; charset=utf-8",
                    PAGES.get(path).answer(query, this).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/")) {
            JsonObject reply = new JsonObject();
            Route route = ROUTES.get(query.get("r"));
            if (!ParamSigner.signature(raw, SECRET).equals(raw.get("sign"))) {
                reply.addProperty("status", 1);
                reply.addProperty("msg", "signature mismatch");
            } else if (route == null) {
                reply.addProperty("status", 2);
                reply.addProperty("msg", "no such route");
            } else {
                reply.addProperty("status", 0);
                reply.add("data", route.answer(query, this));
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
