package com.zalvovel.news.utils;

import java.util.Collection;

public class ListUtils {

    /** True for null or a collection with no items. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
