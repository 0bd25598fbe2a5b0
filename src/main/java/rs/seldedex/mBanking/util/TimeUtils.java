package rs.seldedex.mBanking.util;

import java.util.Locale;

/**
 * Time helpers for count-downs.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * A remaining time as H:MM:SS, or MM:SS under an hour; negative times count as zero.
     */
    public static String formatMillisToDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
