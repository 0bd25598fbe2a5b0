// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models;

/** The base of the sensor reports: an event with its field names. */
public class SampleBase extends BaseEvent {
    public SampleBase(String eventName, String[] names) {
        super(eventName, names);
    }
}
