package com.torbedor.iReader.tools;

import java.util.Map;

/** Fills "{name}" places of a template with values. */
public class TemplateUtils {

    public static String fill(String template, Map<String, String> values) {
        String out = template;
        for (Map.Entry<String, String> e : values.entrySet()) {
            out = out.replace("{" + e.getKey() + "}", e.getValue() == null ? "" : e.getValue());
        }
        return out;
    }
}
