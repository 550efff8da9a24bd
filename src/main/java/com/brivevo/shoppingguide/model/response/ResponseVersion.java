package com.brivevo.shoppingguide.model.response;

/**
 * The server's answer with the latest version: its name and download address.
 */
public class ResponseVersion {
    private int status;
    private Version data;

    public int getStatus() {
        return status;
    }

    public Version getData() {
        return data;
    }

    public static class Version {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
