/*
 * Wraps a java.util.logging logger, timestamps each message and also forwards it, without the
 * timestamp, to one optional process-wide subscriber. The level helpers all go through log, which
 * maps the SDK level to a java.util.logging level.
 */
package com.brarotro.webrtc.sdk.logging;

import com.brarotro.webrtc.sdk.impl.util.BiConsumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

import StringLookup.StringLookup;

public class Logger {

    /**
     * SimpleDateFormat is not thread-safe, which is why log formats under a lock on this shared
     * instance.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat(StringLookup.lookup(59911), Locale.US);
    private static BiConsumer<LogLevel, String> logConsumer;
    private final java.util.logging.Logger delegate;

    /**
     * java.util.logging shares one logger per name, so each new wrapper resets that logger to
     * SEVERE, undoing an earlier setLogLevel made through another wrapper with the same name.
     */
    private Logger(java.util.logging.Logger delegate) {
        delegate.setLevel(Level.SEVERE);
        this.delegate = delegate;
    }

    public static Logger getLogger(String name) {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }

    public static void subscribe(BiConsumer<LogLevel, String> consumer) {
        logConsumer = consumer;
    }

    public static void unsubscribe() {
        logConsumer = null;
    }

    public void setLogLevel(Level level) {
        this.delegate.setLevel(level);
    }

    public void log(LogLevel level, String message) {
        String timeStamp;
        synchronized (FORMAT) {
            timeStamp = FORMAT.format(new Date());
        }
        String timeStampedMessage = String.format(StringLookup.lookup(59912), timeStamp, message);

        this.delegate.log(map(level), timeStampedMessage);
        // Reading the field once into a local means an unsubscribe on another thread cannot null
        // it between the check and the call. The subscriber gets every message, whatever the
        // delegate's level.
        BiConsumer<LogLevel, String> consumer = logConsumer;
        if (consumer != null) {
            consumer.accept(level, message);
        }
    }

    public void debug(String msg) {
        log(LogLevel.DEBUG, msg);
    }

    public void info(String msg) {
        log(LogLevel.INFO, msg);
    }

    public void warn(String msg) {
        log(LogLevel.WARNING, msg);
    }

    public void error(String msg) {
        log(LogLevel.ERROR, msg);
    }

    private Level map(LogLevel level) {
        switch (level) {
            case INFO: {
                return Level.INFO;
            }
            case WARNING: {
                return Level.WARNING;
            }
            case ERROR: {
                return Level.SEVERE;
            }
            case OFF: {
                return Level.OFF;
            }
            // DEBUG and any other unlisted level map to CONFIG, which the default SEVERE level
            // drops.
            default: {
                return Level.CONFIG;
            }
        }
    }
}
