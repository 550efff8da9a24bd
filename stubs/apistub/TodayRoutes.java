package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The today tab's routes of the API server stand-in: today/classify (the categories), today/goods
 * (a category's goods, all goods when cid is empty, sorted by "sort": 1 most sold first, 2 cheapest
 * first, else as listed), today/header (hot search text and logo), today/float_ad (the float ad,
 * null when there is none).
 */
class TodayRoutes {
    static JsonElement classify(Map<String, String> query, ApiServer server) {
        return server.data.get("classify");
    }

    static JsonElement goods(Map<String, String> query, ApiServer server) {
        String cid = query.getOrDefault("cid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.goods()) {
            JsonObject item = element.getAsJsonObject();
            if (cid.isEmpty() || cid.equals(item.get("cid").getAsString())) {
                list.add(item);
            }
        }
        String sort = query.getOrDefault("sort", "0");
        if (sort.equals("1")) {
            list.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("item_sold_num").getAsDouble()));
        } else if (sort.equals("2")) {
            list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("sale_price").getAsDouble()));
        }
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    static JsonElement header(Map<String, String> query, ApiServer server) {
        JsonObject header = server.data.getAsJsonObject("header").deepCopy();
        header.addProperty("logo", absolute(server, header.get("logo").getAsString()));
        return header;
    }

    static JsonElement floatAd(Map<String, String> query, ApiServer server) {
        JsonElement ad = server.data.get("float_ad");
        if (ad == null || ad.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        JsonObject answer = ad.getAsJsonObject().deepCopy();
        answer.addProperty("pic", absolute(server, answer.get("pic").getAsString()));
        return answer;
    }

    private static String absolute(ApiServer server, String address) {
        return server.baseUrl() + address.substring(1);
    }
}
