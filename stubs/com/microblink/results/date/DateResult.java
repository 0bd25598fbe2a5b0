// STAND-IN (outside code): Microblink SDK date result, written from its callers (the recognizers' date getters, the expiry checks): the date the engine parsed and the text it was read from.
package com.microblink.results.date;

/** A date read from a document: the parsed date (null when it could not be parsed) and its original text. */
public class DateResult {
    private final Date date;
    private final String originalDateString;

    public DateResult(Date date, String originalDateString) {
        this.date = date;
        this.originalDateString = originalDateString;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return date != null ? date.toString() : String.valueOf(originalDateString);
    }
}
