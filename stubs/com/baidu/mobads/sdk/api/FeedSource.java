// Part of the stand-in for the Baidu content SDK: reads the news feed that the system property
// news.feed names (a file:, http: or https: URL, or a plain file path). The feed is a JSON array
// of items in the keys that BasicCpuDataJson.toJson writes; "channelId" says which channel an
// item belongs to.
package com.baidu.mobads.sdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

final class FeedSource {

    static final String PROPERTY = "news.feed";

    static final int DEFAULT_TIMEOUT_MILLIS = 10000;

    private FeedSource() {
    }

    /**
     * The channel's items in feed order. Throws when the setting is missing or the feed cannot be
     * read or parsed.
     */
    static List<JSONObject> readChannel(int channelId, int timeoutMillis) throws IOException, JSONException {
        String location = System.getProperty(PROPERTY);
        if (location == null || location.trim().isEmpty()) {
            throw new IOException("system property " + PROPERTY + " is not set");
        }
        location = location.trim();
        URL url = location.matches("(?i)(file|https?):.*") ? new URL(location)
                : new File(location).toURI().toURL();
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        JSONArray array = new JSONArray(new String(bytes.toByteArray(), "UTF-8"));
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optInt("channelId", Integer.MIN_VALUE) == channelId) {
                items.add(item);
            }
        }
        return items;
    }
}
