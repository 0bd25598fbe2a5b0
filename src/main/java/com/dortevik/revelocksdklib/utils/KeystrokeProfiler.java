/*
 * Measures typing rhythm: for each key it records when the key went down and up, and turns each
 * release into a four-int event of key code, time since the previous release, hold duration and
 * either the previous key or the typed character. recordKeyDown must come before recordKeyUp for a
 * key, and updateLastChar may replace the character of the key pressed last in between.
 * buildSample then walks a piece of text, finds a matching up event for each character and emits
 * its interval and duration, filling gaps from outlier-filtered averages of recent down events.
 */
package com.dortevik.revelocksdklib.utils;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dortevik.revelocksdklib.services.TimeSync;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import strings.StringLookup;

public class KeystrokeProfiler {
	/**
	 * Holds 1 for each code in ALLOWED_KEY_CODES; SparseIntArray returns 0 for any other code,
	 * which the == 1 checks treat as not allowed.
	 */
	public final SparseIntArray allowedKeys = new SparseIntArray(ALLOWED_KEY_CODES.length);
	/**
	 * downKeys and upKeys hold 1 while a key awaits release and 0 after; downTimes and upTimes
	 * hold the press time subtracted at release.
	 */
	public final SparseIntArray downKeys;
	public final SparseArray<Long> downTimes;
	public final SparseIntArray downIntervals;
	public final SparseIntArray upKeys;
	public final SparseArray<Long> upTimes;
	public final SparseIntArray upIntervals;
	/**
	 * Character recorded for each key code, 0 (NO_CHAR) if none; recordKeyUp emits an up event
	 * only when this is non-zero.
	 */
	public final SparseIntArray upChars;
	/**
	 * Time of the last processed release; -1 means none yet, which makes the first interval 0.
	 */
	public long lastTimestamp = -1L;
	public static final int NO_KEY = 0;
	public int previousKey = 0;
	public int lastKey = 0;
	public static final int NO_VALUE = 0;
	public static final int NO_CHAR = 0;
	public static final boolean DEBUG_ENABLED = false;
	/**
	 * Down events are capped at the 500 newest by addEvent, while up events grow until reset.
	 */
	public List<int[]> downEvents;
	public List<int[]> upEvents;
	public boolean suppressResults;
	public static final int NO_TIME = 0;
	/**
	 * Size of upEvents when cachedDownValue and cachedUpValue were last computed; -1 means none
	 * computed.
	 */
	public int cachedSize = -1;
	public int cachedDownValue;
	public boolean downTracking = true;
	public boolean upTracking = true;
	public int cachedUpValue;

	static {
		// Runs once when the class loads, so StringLookup is set up before hashBytes or any
		// instance uses it.
		StringLookup.init(KeystrokeProfiler.class, 366);
	}

	// character codes of letters, space, punctuation and digits
	public static final int[] ALLOWED_KEY_CODES = new int[]{
			65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88,
			89, 90, 32, 39, 44, 59, 61, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57
	};

	//region Constructors
	public KeystrokeProfiler() {
		// Every map is created before initialize, which fills allowedKeys and creates the event
		// lists; 20 is only an initial capacity.
		downKeys = new SparseIntArray(20);
		downTimes = new SparseArray<>(20);
		downIntervals = new SparseIntArray(20);
		upKeys = new SparseIntArray(20);
		upTimes = new SparseArray<>(20);
		upIntervals = new SparseIntArray(20);
		upChars = new SparseIntArray(20);
		initialize();
	}
	//endregion

	//region Public Methods
	public TypingSample createSample(int cnt, String text) {
		// Matching is always case-insensitive here, since the exact flag passed is false.
		return buildSample(text, cnt, false);
	}

	public void reset() {
		// Clears both event histories and the release chain, but leaves the per-key maps and the
		// fallback cache intact.
		this.downEvents = new ArrayList<>();
		this.upEvents = new ArrayList<>();
		this.lastTimestamp = -1L;
		this.previousKey = 0;
		lastKey = 0;
	}

	public void enableTracking() {
		downTracking = true;
		upTracking = true;
	}

	public void disableTracking() {
		downTracking = false;
		upTracking = false;
	}
	//endregion

	//region Initialization
	public final void initialize() {
		for (int keyCode : ALLOWED_KEY_CODES) {
			allowedKeys.put(keyCode, 1);
		}

		reset();
		enableTracking();
	}
	//endregion

	public static double standardDeviation(Integer[] arr) {
		// Population standard deviation (divides by n); fewer than two values give 0. For 100,
		// 110, 120, 130, 400 it is about 114.4.
		int s = arr.length;
		double sum = 0;
		if (s < 2) {
			return 0;
		}

		double average = mean(arr);

		for (Integer anArr : arr) {
			double diff = anArr - average;
			sum += diff * diff;
		}

		return Math.sqrt(sum / s);
	}

	public final void addUpEvent(int[] event) {
		upEvents.add(event);
	}

	public void recordKeyDown(int keyCode, char currentChar, boolean downEvent, long now) {
		// The press is recorded only when downEvent is false and the code is allowed; separately,
		// any defined character starts up-tracking for this key and makes it lastKey.
		if (downTracking && !downEvent && allowedKeys.get(keyCode) == 1) {
			downKeys.put(keyCode, 1);
			downTimes.put(keyCode, now);
		}

		// todo This kind of mixes up and down on the same event.....?
		if (upTracking && Character.isDefined(currentChar)) {
			lastKey = keyCode;
			upKeys.put(keyCode, 1);
			upTimes.put(keyCode, now);
			upChars.put(keyCode, currentChar);
		}
	}

	public final Integer[] recentIntervals(int count) {
		// Walks the newest count down events, newest first, keeping intervals strictly between 0
		// and 1500 ms; count is clamped to the history size, so an empty history yields an empty
		// array.
		int totalJitList = downEvents.size();
		if (count > totalJitList) {
			count = totalJitList;
		}

		ArrayList jitData = new ArrayList();

		for (int i = 1; i <= count; ++i) {
			int thisVal = (downEvents.get(totalJitList - i))[1];

			if (thisVal < 1500 && thisVal > 0) {
				jitData.add(thisVal);
			}
		}

		return (Integer[]) jitData.toArray(new Integer[0]);
	}

	public void updateLastChar(char currentChar) {
		if (upTracking && Character.isDefined(currentChar)) {
			// Overwrites the character stored for the most recent key, so its next release reports
			// the new character.
			upChars.put(lastKey, currentChar);
		}
	}

	public void recordKeyUp(int keyCode, boolean downEvent, long eventTime) {
		if (!downTracking && !upTracking) {
			return;
		}

		// Duration is release minus press time and interval is time since the previous release:
		// press at 1000, previous release at 900 and release at 1080 give {key, 180, 80,
		// previousKey}.
		if (downTracking && !downEvent && allowedKeys.get(keyCode) == 1 && downKeys.get(keyCode) == 1) {
			int duration = (int) (eventTime - downTimes.get(keyCode));
			int interval = lastTimestamp == -1 ? 0 : (int) (eventTime - lastTimestamp);
			int[] profilerDatum = new int[]{keyCode, interval, duration, previousKey};
			downIntervals.put(keyCode, interval);
			addEvent(profilerDatum);
			previousKey = keyCode;
			downKeys.put(keyCode, 0);
		}

		if (upTracking) {
			if (upChars.get(keyCode) != NO_CHAR && upKeys.get(keyCode) == 1) {
				int duration = (int) (eventTime - upTimes.get(keyCode));
				int interval = lastTimestamp == -1 ? NO_VALUE : (int) (eventTime - lastTimestamp);
				int[] profilerDatum = new int[]{keyCode, interval, duration, upChars.get(keyCode)};
				upIntervals.put(keyCode, interval);
				addUpEvent(profilerDatum);
			}

			// The key is cleared even when no up event was emitted, so a second release without a
			// new press adds nothing.
			upKeys.put(keyCode, 0);
		}

		// Any call past the first check advances the release chain, including releases of keys
		// that are not allowed.
		lastTimestamp = eventTime;
	}

	// NOTE: This throws away data points
	public static Integer[] removeOutliers(Integer[] arr) {
		if (!DEBUG_ENABLED) {
			int s = arr.length;
			if (s > 1) {
				// Sorts the caller's array in place; the median index is the integer half, so for
				// even sizes it is the upper middle element.
				Arrays.sort(arr);
				double stdDev = standardDeviation(arr);
				double median = arr[(int) Math.ceil(s / 2)];
				double deviations = stdDev * 2;
				// Values outside median plus or minus two standard deviations, bounds excluded,
				// are dropped: for 100, 110, 120, 130, 400 the median is 120 and the top bound
				// about 348.9, so only 400 goes.
				double min = median - deviations;
				double max = median + deviations;
				ArrayList res = new ArrayList();

				// with few data points, only values that are too high are dropped
				if (s < 20) {
					min = 0;
				}

				for (Integer it : arr) {
					if (it < max && it > min) {
						res.add(it);
					}
				}

				return (Integer[]) res.toArray(new Integer[0]);
			}
		}

		return arr;
	}

	public void setSuppressResults(boolean suppressResults) {
		this.suppressResults = suppressResults;
	}

	public static String hashText(String str) {
		byte[] bytes = str.toLowerCase().getBytes();
		BigInteger h = hashBytes(bytes);
		return h.toString();
	}

	// region Profiler data helper methods
	public final void addEvent(int[] profilerDatum) {
		// The oldest entry is dropped once more than 500 are held, so the list never exceeds 500
		// after this returns.
		final int historyLimit = 500;

		downEvents.add(profilerDatum);

		if (downEvents.size() > historyLimit) {
			downEvents.remove(0);
		}
	}
	// endregion

	public final Integer[] recentDurations(int entryAge) {
		// Same walk as recentIntervals but over hold durations, keeping values strictly between 0
		// and 300 ms.
		int totalJitList = downEvents.size();
		if (entryAge > totalJitList) {
			entryAge = totalJitList;
		}

		ArrayList jitData = new ArrayList();

		for (int i = 1; i <= entryAge; i++) {
			int thisVal = (downEvents.get(totalJitList - i))[2];

			if (thisVal < 300 && thisVal > 0) {
				jitData.add(thisVal);
			}
		}

		return (Integer[]) jitData.toArray(new Integer[0]);
	}

	public final TypingSample buildSample(String origText, int entryAge, boolean suppressTimeValues) {
		TypingSample returnData = new TypingSample();
		returnData.length = origText.length();
		returnData.suppressed = suppressResults;
		int totalJitList = upEvents.size();
		// For non-empty text entryAge becomes the text length; for empty text a zero or oversized
		// entryAge means all up events.
		if (origText.length() > 0) {
			entryAge = origText.length();
		} else if (entryAge > totalJitList || entryAge == 0) {
			entryAge = totalJitList;
		}

		String hash = hashText(origText);
		returnData.hash = hash;
		if (origText.length() > 0) {
			boolean isExact = suppressTimeValues;
			int lastIndex = 0;
			ArrayList myTextOKList = new ArrayList();
			String lowercaseText = origText.toLowerCase();
			String uppercaseText = origText.toUpperCase();
			int unmatchedCount = 0;

			for (int origCharIdx = 0; origCharIdx < origText.length(); ++origCharIdx) {
				char origChar = origText.charAt(origCharIdx);
				// Unless matching is exact, each character also accepts its other case: uppercase
				// is tried first and, if equal to the original, lowercase is used, so 'a' accepts
				// 'A' and 'A' accepts 'a'.
				char caseAltChar = isExact ? origChar : uppercaseText.charAt(origCharIdx);
				if (caseAltChar == origChar) {
					caseAltChar = lowercaseText.charAt(origCharIdx);
				}

				boolean existingCharFound = false;
				int searchStart = lastIndex;
				int searchEnd = totalJitList;

				while (true) {
					// The first matching up event from lastIndex onward is used; if none is found
					// and lastIndex was above 0, the loop searches once more from 0 up to
					// lastIndex.
					for (int i = searchStart; i < searchEnd; ++i) {
						int[] event = upEvents.get(i);
						boolean identityMatch = event[3] == origChar;
						boolean caseMatch = event[3] == caseAltChar;
						if (identityMatch || !isExact && caseMatch) {
							/* move the search start past matched runs so the same events
							   are not sampled over and over */
							if (i == lastIndex) {
								++lastIndex;
								myTextOKList.clear();
							} else {
								myTextOKList.add(i);
								// Two matches at consecutive indices form a run, and lastIndex
								// jumps past the second so later characters search after it.
								if (myTextOKList.size() > 1 && (Integer) myTextOKList.get(myTextOKList.size() - 1) == (Integer) myTextOKList.get(myTextOKList.size() - 2) + 1) {
									lastIndex = i + 1;
									myTextOKList.clear();
								}
							}

							existingCharFound = true;
							int stat = event[1];
							int duration = event[2];
							returnData.timings.add(stat);
							returnData.timings.add(duration);
							break;
						}
					}

					if (existingCharFound || searchStart == 0) {
						break;
					}

					// nothing found after the last match: search the events before it
					searchEnd = lastIndex;
					searchStart = 0;
				}

				if (!existingCharFound) {
					++unmatchedCount;
					int stat;
					int duration;

					// The fallback is the rounded mean of outlier-filtered recent down-event
					// intervals and durations, recomputed only when upEvents has changed size
					// since it was cached; with no usable data it is 0.
					stat = cachedSize == -1 || cachedSize != totalJitList ?
							(int) Math.round(KeystrokeProfiler.mean(KeystrokeProfiler.removeOutliers(recentIntervals(200)))) : cachedDownValue
					;
					duration = cachedSize == -1 || cachedSize != totalJitList ?
							(int) Math.round(KeystrokeProfiler.mean(KeystrokeProfiler.removeOutliers(recentDurations(200)))) : cachedUpValue
					;
					cachedDownValue = stat;
					cachedUpValue = duration;
					cachedSize = totalJitList;
					returnData.timings.add(stat);
					returnData.timings.add(duration);
				}

				// Integer percentage of unmatched characters so far; above 7 the timings are
				// cleared and returned at once. For 10 characters one miss gives 10 and aborts;
				// for 100 characters 7 misses continue and 8 abort.
				if (7 < unmatchedCount * 100 / origText.length()) {
					returnData.timings.clear();
					return returnData;
				}
			}
		} else {
			// Without text, the last entryAge up events are copied oldest first as interval and
			// duration pairs.
			int lookBackCnt = 0;
			if (entryAge > 0) {
				lookBackCnt = totalJitList - entryAge;
			}

			if (lookBackCnt < 0) {
				lookBackCnt = 0;
			}

			for (int k = lookBackCnt; k < totalJitList; k++) {
				int[] event = upEvents.get(k);
				int val = event[1];
				int duration = event[2];
				returnData.timings.add(val);
				returnData.timings.add(duration);
			}
		}

		// Suppression empties timings but keeps hash, length and the suppressed flag.
		if (suppressResults) {
			returnData.timings.clear();
		}

		return returnData;
	}

	//region Math Utilities
	public static BigInteger hashBytes(byte[] arrayOfByte) {
		BigInteger h = new BigInteger(StringLookup.get(1050), 16);
		byte[] arrayOfByte2 = arrayOfByte;
		for (byte b : arrayOfByte2) {
			// Same XOR, multiply and modulo steps as DeviceUtils.hashBytes, with its constants
			// read from StringLookup entries 1050 to 1052.
			h = h.xor(BigInteger.valueOf(b & 0xFF)).multiply(new BigInteger(StringLookup.get(1051), 16)).mod(new BigInteger(StringLookup.get(1052)).pow(32));
		}

		return h;
	}

	public static double roundTo(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		// new BigDecimal(double) keeps the exact binary value, so 2.675 at 2 places gives 2.67;
		// negative places throw above.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	public static double roundToFourPlaces(double value) {
		return roundTo(value, 4);
	}

	/**
	 * @return the mean of the provided array. does not mutate array
	 */
	public static double mean(Integer[] p) {
		double ret = 0.0D;
		int n = p.length;

		if (n > 0) {
			for (Integer aP : p) {
				ret += aP;
			}

			ret /= n;

			// The mean is rounded to four places with HALF_UP; an empty array gives 0.0.
			return roundToFourPlaces(ret);
		}
		return ret;
	}
	//endregion

	public static class TypingSample {
		public boolean suppressed;
		public String hash;
		public int length;
		public final long timestamp;
		public final List<Integer> timings;

		public TypingSample() {
			timings = new ArrayList<>();
			// Stamped once at creation with TimeSync.getAdjustedTime() divided by 1000; timings
			// holds an interval and a duration per character, in text order.
			timestamp = TimeSync.getAdjustedTime() / 1000;
		}
	}
}
