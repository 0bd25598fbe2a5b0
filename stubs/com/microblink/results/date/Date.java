// STAND-IN (outside code): Microblink SDK date value, written from its callers (DateUtils, the expiry checks): a day, month (1-12) and year as the engine reads them from a document.
package com.microblink.results.date;

import java.util.Locale;

/** A calendar date read from a document: day, month (1-12) and year. */
public class Date {
    private final int day;
    private final int month;
    private final int year;

    public Date(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d.%02d.%04d", day, month, year);
    }
}
