package com.melvalor.android.internal.util;

import android.graphics.Color;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import StringLookup.StringLookup;

public class StringUtil
{

	private static final int TRUNCATION_MAX_LENGTH = 0;
	// Instances are safe to use from multiple threads.
	private static final Pattern sPatternAlphaNumeric;

	static
	{
		StringLookup.initClass(StringUtil.class, 1317);
		// Compiled once, after initClass, because its pattern comes from the lookup.
		sPatternAlphaNumeric = Pattern.compile(StringLookup.get(51369));
	}

	/**
	 * Whitespace-only strings count as valid; only null and zero length do not.
	 */
	public static boolean isValid(final CharSequence cs)
	{
		return cs != null && 0 < cs.length();
	}

	/**
	 * Trims trailing and leading whitespace from the given string and returns the trimmed results
	 *
	 * @param field Used in warning log.
	 * @param str   the string to trim
	 */
	public static String trimString(final String field, final String str)
	{
		if (str == null) { return null; }

		final String result = str.trim();
		// Logs only when trimming changed the string.
		if (str.length() != result.length())
		{
			Logger.log(3000,
					StringLookup.get(51375),
					null,
					StringLookup.get(51374),
					field);
		}
		return result;
	}

	/**
	 * Returns the given string truncated to at most 1024 characters.
	 *
	 * @param field Used in warning log.
	 * @param str   the string that should be truncated if too long
	 */
	public static String truncate(final String field, final String str)
	{
		if (str != null && 1024 < str.length())
		{
			Logger.log(2000,
					StringLookup.get(51379),
					null,
					StringLookup.get(51377),
					field,
					StringLookup.get(51378),
					Integer.toString(1024),
					StringLookup.get(51376));

			// Keeps the first 1024 chars. A 1500-char string returns chars 0 to 1023; strings of
			// 1024 or fewer pass unchanged.
			return str.substring(0, 1024);
		}

		return str;
	}

	/**
	 * Null or empty input counts as passing; otherwise true only when the pattern matches nowhere
	 * in the string.
	 */
	public static boolean onlyAlphaNumericCharsInString(final String inputStr)
	{
		if (!isValid(inputStr))
		{
			return true;
		}

		final Matcher m = sPatternAlphaNumeric.matcher(inputStr);
		return !m.find();
	}

	/**
	 * Converts a color hex string into an Android-native {@link Integer} color.
	 *
	 * @param hexColor Color hex string: the expected prefix followed by RRGGBB or RRGGBBAA.
	 */
	public static Integer colorFromHexString(final String hexColor)
	{
		final String TAG = StringLookup.get(51370);

		// Lengths include the prefix: 7 for RRGGBB, 9 for RRGGBBAA.
		if (hexColor == null || !hexColor.startsWith(StringLookup.get(51371)) ||
				(hexColor.length() != 7 && hexColor.length() != 9))
		{
			Logger.log(2000, TAG, null, StringLookup.get(51373), hexColor);
			return null;
		}

		String convertedValue = hexColor;
		try
		{
			// For example, the digits 11223380 become 80112233.
			if (hexColor.length() == 9)
			{
				// Move the trailing alpha pair to the front, as Android expects AARRGGBB.
				convertedValue = StringLookup.get(51371)
						+ hexColor.substring(7, 9)
						+ hexColor.substring(1, 7);
			}

			// parseColor throws IllegalArgumentException for an unparseable value; that is logged
			// and turned into null.
			return Color.parseColor(convertedValue);
		}
		catch (final Exception e)
		{
			Logger.log(2000, TAG, null, StringLookup.get(51372), convertedValue);
			return null;
		}
	}
}
