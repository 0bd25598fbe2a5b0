// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Tells whether a change to a field is what the clipboard holds (a paste). */
@Injectable
public class ClipboardChecker {

    /** The text that the change inserted: current minus the common prefix and suffix with previous. */
    public String extractChangedPart(String previous, String current) {
        if (current == null) {
            return "";
        }
        if (previous == null) {
            return current;
        }
        int start = 0;
        int max = Math.min(previous.length(), current.length());
        while (start < max && previous.charAt(start) == current.charAt(start)) {
            start++;
        }
        int endPrev = previous.length();
        int endCur = current.length();
        while (endPrev > start && endCur > start && previous.charAt(endPrev - 1) == current.charAt(endCur - 1)) {
            endPrev--;
            endCur--;
        }
        return current.substring(start, endCur);
    }

    public boolean clipboardMatches(ClipboardManager clipboard, String text) {
        if (clipboard == null || text == null || text.isEmpty() || !clipboard.hasPrimaryClip()) {
            return false;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return false;
        }
        return text.equals(clip.getItemAt(0).getText().toString());
    }
}
