// Stand-in for v2rayNG's AngConfigManager: parses a vless share link and keeps it as the selected config.
package com.v2ray.ang.util;

import android.util.Log;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AngConfigManager {
    // id, address, port, remark and the link's query parameters (path, host, sni, security, type...).
    public static Map<String, String> selectedConfig;

    /** Returns the number of configs imported: 1, or 0 for a text that is not a vless link. */
    public static int importBatchConfigFromJava(String link, String subid) {
        Map<String, String> config = parseVless(link);
        if (config == null) {
            Log.w("AngConfigManager", "Not a vless link: " + link);
            return 0;
        }
        selectedConfig = config;
        return 1;
    }

    private static Map<String, String> parseVless(String link) {
        if (link == null || !link.startsWith("vless://")) return null;
        Map<String, String> config = new HashMap<>();
        String rest = link.substring("vless://".length());
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            config.put("remark", decode(rest.substring(hash + 1)));
            rest = rest.substring(0, hash);
        }
        int query = rest.indexOf('?');
        if (query >= 0) {
            for (String pair : rest.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) config.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
            rest = rest.substring(0, query);
        }
        int at = rest.lastIndexOf('@');
        int colon = rest.lastIndexOf(':');
        if (at <= 0 || colon <= at + 1) return null;
        config.put("id", decode(rest.substring(0, at)));
        config.put("address", rest.substring(at + 1, colon));
        try {
            int port = Integer.parseInt(rest.substring(colon + 1));
            if (port < 1 || port > 65535) return null;
            config.put("port", String.valueOf(port));
        } catch (NumberFormatException e) {
            return null;
        }
        return config;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }
}
