/*
 * Compares dates of the package's Date type against today, built from a Calendar in the default
 * time zone and locale. isDatePassed orders dates field by field, and yearsPassedFrom formats both
 * dates through one format string into integers and divides their difference by 10000.
 */
package com.microblink.results.date;

import strings.StringTable;

import java.util.Calendar;
import java.util.Locale;

public final class DateUtils {
    /**
     * Compares the given date with the current date.
     *
     * @return  true if the given date lies before the current date.
     */
    public static boolean isDatePassed(Date date) {
        int[] currentDateArray = new int[3];
        //noinspection deprecation
        Date currentDate = currentDate();
        currentDateArray[0] = currentDate.getYear();
        currentDateArray[1] = currentDate.getMonth();
        currentDateArray[2] = currentDate.getDay();
        int[] thisDateArray = new int[3];
        //noinspection deprecation
        thisDateArray[0] = date.getYear();
        thisDateArray[1] = date.getMonth();
        thisDateArray[2] = date.getDay();

        // Compares year, then month, then day, returning at the first field that differs; for a
        // date one month before today in the same year, the years tie and the smaller month
        // returns true. Equal dates fall through and give false.
        for (int i = 0; i < 3; i++) {
            int thisMember = thisDateArray[i];
            int currentMember = currentDateArray[i];

            if (thisMember < currentMember) {
                return true;
            } else if (thisMember > currentMember) {
                return false;
            }
        }

        return false;
    }

    private static Date currentDate() {
        Calendar calendar = Calendar.getInstance();

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts January as 0, so 1 is added; the values are passed in day, month,
        // year order.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);
        //noinspection deprecation
        return new Date(currentDay, currentMonth, currentYear);
    }

    public static int yearsPassedFrom(Date date) {
        @SuppressWarnings("deprecation")
        Date currentDate = currentDate();
        //noinspection deprecation
        int thisDate = Integer.parseInt(String.format(
                        Locale.US, StringTable.get(30209),
                date.getYear(),
                date.getMonth(),
                date.getDay()));
        //noinspection deprecation
        int currentDateInt = Integer.parseInt(String.format(Locale.US, StringTable.get(30209),
                currentDate.getYear(),
                currentDate.getMonth(),
                currentDate.getDay()));

        // Integer division truncates toward zero, dropping any remainder below 10000.
        return (currentDateInt - thisDate) / 10000;
    }

}
