package rs.seldedex.mBanking.util;

import java.util.LinkedHashMap;
import java.util.Map;

import StringLookup.StringLookup;

public class TagFormat {
	private final Map<String, Object> tags = new LinkedHashMap<String, Object>();
	private final String format;

	/** Constructs an instance of TagFormat with the specified format String.
	 * Use `with` to add key/value tags then call `format' to return the formatted String.
	 * @see #with(String, Object)
	 * @see #format()
	 * */
	public static TagFormat from(String format) {
		return new TagFormat(format);
	}

	private TagFormat(String format) {
		this.format = format;
	}

	/** Adds the given key/value pair to this TagFormat.
	 * @see #format()
	 * */
	public TagFormat with(String key, Object value) {
		// The wrapped key is later used as a regex, so metacharacters in it keep regex meaning.
		// Adding a key again replaces its value but keeps its first position.
		tags.put(StringLookup.get(56819)+key+StringLookup.get(56820), value);
		return this;
	}

	/** Returns a copy of the configured format String with all tag keys
	 * replaced by their respective values.
	 * @see #with(String, Object)
	 * */
	public String format() {
		String theFormat = format;
		for (Map.Entry<String, Object> tag : tags.entrySet()) {
			// Values must be non-null; '$' and '\' in a value act as replacement syntax. Tags
			// apply in insertion order, so a value holding a later tag is replaced too.
			theFormat = theFormat.replaceAll(tag.getKey(), tag.getValue().toString());
		}
		return theFormat;
	}
}
