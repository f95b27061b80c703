/*
 * Stand-in for AMap's place-search server (its search SDK's searches go there; it can't be
 * reached here): the places it knows, added with add(), searched by PoiSearch.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiServer {

    static final List<PoiItem> places = new ArrayList<>();

    public static synchronized void add(PoiItem place) {
        places.add(place);
    }

    static synchronized List<PoiItem> all() {
        return new ArrayList<>(places);
    }
}
