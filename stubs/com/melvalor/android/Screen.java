// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android;

/** The context of one activity. */
public interface Screen extends Context {
    boolean isRunning();
}
