// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the en_us language, read from
// assets/<ns>/lang/en_us.json of every namespace on the class path.
package net.minecraft.locale;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import standin.Resources;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    public static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> loaded = new HashMap<>();
            for (String file : new LinkedHashSet<>(Resources.list("assets"))) {
                if (file.matches("assets/[^/]+/lang/en_us\\.json")) {
                    for (URL copy : Resources.all(file)) {
                        Resources.json(copy).getAsJsonObject().entrySet()
                                .forEach(e -> loaded.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
            table = loaded;
        }
        return table;
    }

    /** The text of a key, or the key itself when no language file has it. */
    public static String getOrDefault(String key) {
        return table().getOrDefault(key, key);
    }
}
