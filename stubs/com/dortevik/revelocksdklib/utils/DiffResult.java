// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils;

/** The one edit between two texts: where it starts, how the length changed and the text inserted. */
public class DiffResult {
    public final int start;
    public final int lengthDelta;
    public final String text;

    public DiffResult(int start, int lengthDelta, String text) {
        this.start = start;
        this.lengthDelta = lengthDelta;
        this.text = text;
    }

    public static DiffResult diff(String current, String previous) {
        String a = current == null ? "" : current;
        String b = previous == null ? "" : previous;
        int start = 0;
        int max = Math.min(a.length(), b.length());
        while (start < max && a.charAt(start) == b.charAt(start)) {
            start++;
        }
        int endA = a.length();
        int endB = b.length();
        while (endA > start && endB > start && a.charAt(endA - 1) == b.charAt(endB - 1)) {
            endA--;
            endB--;
        }
        return new DiffResult(start, a.length() - b.length(), a.substring(start, endA));
    }
}
