package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Helpers for the server's JSON replies and a few string joins. A reply that reached a callback as
 * an object (Retrofit's Gson converter tree, or a raw body) becomes JSON text again, which the
 * callers then read with org.json. The class is also the tag type some Moxy commands take to pick a
 * constructor, so it is never instantiated.
 */
public final class JsonUtils {

    // Gson's converter reads every number of an untyped reply as a double; whole ones are written
    // back without the ".0" the server never sent, so ids and counts read as text stay the same.
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (value, type, context) ->
                    value == Math.rint(value) && Math.abs(value) < 9.007199254740992E15
                            ? new JsonPrimitive(value.longValue()) : new JsonPrimitive(value))
            .create();

    private JsonUtils() {
    }

    /**
     * The JSON text of a reply: a raw body is read as text, anything else is serialized by Gson.
     */
    public static String asString(Object value) {
        if (value instanceof ResponseBody) {
            try {
                return ((ResponseBody) value).string();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return GSON.toJson(value);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }
}
