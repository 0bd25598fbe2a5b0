// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import java.util.Locale;

/** A task that runs under its own thread name, the format filled with its arguments. */
public abstract class NamedRunnable implements Runnable {
    private final String name;

    protected NamedRunnable(String format, Object... args) {
        this.name = String.format(Locale.ENGLISH, format, args);
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(old);
        }
    }

    protected abstract void execute();
}
