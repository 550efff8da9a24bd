package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The every-rush route of the API server stand-in: ddq/every lists the rush goods with their start
 * computed from now, rob 1 those on now (started in the last hour), rob 2 those starting later
 * (each ten minutes after the one before).
 */
class EveryRoutes {
    static JsonElement every(Map<String, String> query, ApiServer server) {
        long now = System.currentTimeMillis() / 1000;
        boolean onNow = "1".equals(query.get("rob"));
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonElement element : server.goods()) {
            JsonObject item = element.getAsJsonObject();
            if (!item.has("rushRoundTag")) {
                continue;
            }
            i++;
            long start = onNow ? now - 600L * i : now + 600L * i;
            item.addProperty("start_time", ApiServer.formatTime(start));
            item.addProperty("server_time", now);
            list.add(item);
        }
        return list;
    }
}
