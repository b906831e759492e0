/*
 * Copies list elements into a JSONArray in order; a null list throws NullPointerException from the
 * for-each loop.
 */
package com.zalvovel.news.utils;

import java.util.List;

import org.json.JSONArray;

public class JsonArrayUtil {

    public static <T> JSONArray toJsonArray(List<T> list) {
        JSONArray jsonArray = new JSONArray();
        for (T t : list) {
            jsonArray.put(t);
        }
        return jsonArray;
    }
}
