package com.torbedor.iReader.tools;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON text to objects. */
public class JsonUtils {

    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }
}
