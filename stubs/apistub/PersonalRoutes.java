package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The editor's and the personal tab's parts of the API server stand-in: app/version answers the
 * data's version with its download address made absolute; /page/editor lists the data's goods.
 * The personal pages, the shopping service's pages (cart, orders, logistics, after-sale: that
 * service is not rebuilt) and the download page are plain stand-in pages that say so.
 */
class PersonalRoutes {
    static JsonElement version(Map<String, String> query, ApiServer server) {
        JsonObject version = server.data.getAsJsonObject("version").deepCopy();
        String url = version.get("url").getAsString();
        version.addProperty("url", url.startsWith("/") ? server.baseUrl() + url.substring(1) : url);
        return version;
    }

    static String editor(Map<String, String> query, ApiServer server) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>小编说</title></head><body><h3>小编说</h3>");
        for (JsonElement element : server.goods()) {
            JsonObject item = element.getAsJsonObject();
            html.append("<p><img src=\"").append(item.get("pic_url").getAsString()).append("\" width=\"80\"> ")
                    .append(item.get("name").getAsString()).append(" ￥").append(item.get("sale_price").getAsString())
                    .append(" ").append(item.get("yijuhua").getAsString()).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    static ApiServer.Page standIn(final String title) {
        return (query, server) -> "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>替身页：此服务不在这里重建。</p></body></html>";
    }
}
