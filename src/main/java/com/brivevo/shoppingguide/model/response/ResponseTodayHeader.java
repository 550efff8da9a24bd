package com.brivevo.shoppingguide.model.response;

/**
 * The server's answer with the today tab's header (hot search text, logo) or its float ad
 * (picture; no data when there is none): status 0 is success.
 */
public class ResponseTodayHeader {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String hot_search;
        private String logo;
        private String pic;

        public String getHot_search() {
            return hot_search;
        }

        public String getLogo() {
            return logo;
        }

        public String getPic() {
            return pic;
        }
    }
}
