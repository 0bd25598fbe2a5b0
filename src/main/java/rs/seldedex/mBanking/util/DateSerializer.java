/*
 * Gson serializer that writes each Date as a JSON string in a single pattern taken from the
 * lookup.
 */
package rs.seldedex.mBanking.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import StringLookup.StringLookup;

public class DateSerializer implements JsonSerializer<Date>{
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(80450));

	@Override
	public JsonElement serialize(Date paramT, Type paramType,
			JsonSerializationContext paramJsonSerializationContext) {
		// SimpleDateFormat is not thread-safe and this instance is shared by every serializer, so
		// formatting is locked on it.
		synchronized (dateFormat) {
			return new JsonPrimitive(dateFormat.format(paramT));
		}
	}

}
