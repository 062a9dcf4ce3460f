// Stand-in for Minecraft's language (not the real class): the en_us.json files of every namespace
// found under assets/ on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Always English here, read once from the class path, whereas Minecraft's instance follows the
     * game's chosen language and resource packs.
     */
    public static Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    private static Language load() {
        Language language = new Language();
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> files = Files.walk(Path.of(url.toURI()), 3)) {
                    for (Path file : files.filter(f -> f.endsWith(Path.of("lang", "en_us.json"))).toList()) {
                        try (Reader in = Files.newBufferedReader(file)) {
                            language.entries.putAll(new Gson().fromJson(in, new TypeToken<Map<String, String>>() {}.getType()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
