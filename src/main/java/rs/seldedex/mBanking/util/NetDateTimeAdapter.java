package rs.seldedex.mBanking.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson adapter for the .NET JSON date form "/Date(milliseconds[+-hhmm])/" that the bank's
 * services send. The milliseconds are UTC; the offset only tells the sender's zone, so it does
 * not change the instant.
 */
public class NetDateTimeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final Pattern NET_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Matcher matcher = NET_DATE.matcher(json.getAsString().trim());
        if (!matcher.find()) {
            throw new JsonParseException("Not a .NET date: " + json.getAsString());
        }
        return new Date(Long.parseLong(matcher.group(1)));
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive("/Date(" + src.getTime() + ")/");
    }
}
