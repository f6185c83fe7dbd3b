// Stand-in for Minecraft: chat text, literal or translated from the lang files.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /** Looks in the lang file of the key's second dot segment, then in minecraft's; an unknown key stays as it is. */
    public static Component m_237115_(String key) {
        String[] parts = key.split("\\.");
        JsonElement text = parts.length > 1 ? language(parts[1]).get(key) : null;
        if (text == null) text = language("minecraft").get(key);
        // Minecraft resolves a translatable key each time the text is read, while here it is
        // looked up once.
        return new Component(text == null ? key : text.getAsString());
    }

    public String getString() {
        return this.text;
    }

    public Component m_130940_(ChatFormatting formatting) {
        // The formatting is ignored, while Minecraft applies it to the component's style.
        return this;
    }

    private static JsonObject language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try (InputStream in = loader.getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
