package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Locale;
import java.util.Map;

/**
 * The search routes of the API server stand-in: search/hot the hot words, search/classify the
 * category titles, search/suggest the hot words and goods names that hold the keyword,
 * search/goods the goods whose names hold it or whose category is named by it.
 */
class SearchRoutes {
    static JsonElement hot(Map<String, String> query, ApiServer server) {
        return server.data.get("hot_words");
    }

    static JsonElement classify(Map<String, String> query, ApiServer server) {
        JsonArray titles = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("classify")) {
            titles.add(element.getAsJsonObject().get("title"));
        }
        return titles;
    }

    static JsonElement suggest(Map<String, String> query, ApiServer server) {
        JsonArray words = new JsonArray();
        for (JsonElement word : server.data.getAsJsonArray("hot_words")) {
            if (holds(word.getAsString(), query) && !words.contains(word)) {
                words.add(word);
            }
        }
        for (JsonElement item : goods(query, server)) {
            words.add(item.getAsJsonObject().get("name"));
        }
        return words;
    }

    static JsonArray goods(Map<String, String> query, ApiServer server) {
        String cid = "";
        for (JsonElement element : server.data.getAsJsonArray("classify")) {
            if (element.getAsJsonObject().get("title").getAsString().equals(query.get("keyword"))) {
                cid = element.getAsJsonObject().get("cid").getAsString();
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : server.goods()) {
            if (holds(element.getAsJsonObject().get("name").getAsString(), query)
                    || element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                list.add(element);
            }
        }
        return list;
    }

    private static boolean holds(String text, Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        return !keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword);
    }
}
