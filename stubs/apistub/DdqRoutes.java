package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The 咚咚抢 and 9块9 routes of the API server stand-in: ddq/rounds lists today's rush rounds with
 * their status from now (0 past, 1 on now, 2 to come), ddq/round_goods the goods of one round with
 * its start today and the server time, goods/nine the goods up to a price, cheapest first. "Now" is
 * the clock, or the seconds in the system property apistub.now.
 */
class DdqRoutes {
    static final int[] HOURS = {0, 8, 10, 13, 15, 20, 22};

    static long now() {
        return Long.getLong("apistub.now", System.currentTimeMillis() / 1000);
    }

    static long startOf(int hour) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now() * 1000);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    static JsonElement rounds(Map<String, String> query, ApiServer server) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < HOURS.length; i++) {
            boolean started = startOf(HOURS[i]) <= now();
            boolean nextStarted = i + 1 < HOURS.length && startOf(HOURS[i + 1]) <= now();
            JsonObject round = new JsonObject();
            round.addProperty("round_show", String.format("%02d:00", HOURS[i]));
            round.addProperty("round_time", ApiServer.formatTime(startOf(HOURS[i])));
            round.addProperty("status", !started ? 2 : nextStarted ? 0 : 1);
            list.add(round);
        }
        return list;
    }

    static JsonElement roundGoods(Map<String, String> query, ApiServer server) {
        String round = query.get("round");
        long start = startOf(Integer.parseInt(round.substring(0, 2)));
        JsonArray list = new JsonArray();
        for (JsonElement element : server.goods()) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("rushRoundTag") && item.get("rushRoundTag").getAsString().equals(round)) {
                item.addProperty("start_time", ApiServer.formatTime(start));
                item.addProperty("server_time", now());
                list.add(item);
            }
        }
        return list;
    }

    static JsonElement nine(Map<String, String> query, ApiServer server) {
        double max = Double.parseDouble(query.get("max"));
        List<JsonElement> band = new ArrayList<>();
        for (JsonElement element : server.goods()) {
            if (element.getAsJsonObject().get("sale_price").getAsDouble() <= max) {
                band.add(element);
            }
        }
        band.sort((a, b) -> Double.compare(a.getAsJsonObject().get("sale_price").getAsDouble(),
                b.getAsJsonObject().get("sale_price").getAsDouble()));
        JsonArray list = new JsonArray();
        band.forEach(list::add);
        return list;
    }
}
