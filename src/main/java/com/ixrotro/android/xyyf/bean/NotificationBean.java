package com.ixrotro.android.xyyf.bean;

/**
 * A push message's body, as Gson reads it: its extra holds the page's url.
 */
public class NotificationBean {

    private Extra extra;

    public Extra getExtra() {
        return extra;
    }

    public static class Extra {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
