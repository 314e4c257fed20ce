package com.torbedor.iReader.Platform.Collection.behavior;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/** One show/click event: the page, block and resource it concerns, plus extra values. */
public class EventMapData {

    public String page_type;
    public String page_name;
    public String page_key;
    public String block_type;
    public String block_name;
    public String cli_res_type;
    public String cli_res_name;
    public String cli_res_id;
    public String biz_type;
    public Map<String, String> ext;

    public ArrayMap<String, String> toMap() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        put(map, "page_type", page_type);
        put(map, "page_name", page_name);
        put(map, "page_key", page_key);
        put(map, "block_type", block_type);
        put(map, "block_name", block_name);
        put(map, "cli_res_type", cli_res_type);
        put(map, "cli_res_name", cli_res_name);
        put(map, "cli_res_id", cli_res_id);
        put(map, "biz_type", biz_type);
        if (ext != null) {
            map.putAll(ext);
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
