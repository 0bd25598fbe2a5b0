// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models.internal;

import java.util.ArrayList;
import java.util.List;

/** The typing of one field: its entries (press/release pairs), duration and text facts. */
public class BiometricInput {
    public final List<BiometricEntry> entries = new ArrayList<>();
    private long duration;
    private boolean presence;
    private boolean flag;
    private String hash;
    private int length;
    private String previousText;

    public List<BiometricEntry> getEntries() { return entries; }
    public boolean isEmpty() { return entries.isEmpty(); }
    public BiometricEntry getLast() { return entries.isEmpty() ? null : entries.get(entries.size() - 1); }
    public void addDuration(long d) { duration = d; }
    public long getDuration() { return duration; }
    public void setPresence(boolean presence) { this.presence = presence; }
    public boolean getPresence() { return presence; }
    public void setFlag(boolean flag) { this.flag = flag; }
    public boolean getFlag() { return flag; }
    public void setHash(String hash) { this.hash = hash; }
    public String getHash() { return hash; }
    public void setLength(int length) { this.length = length; }
    public int getLength() { return length; }
    public void setPreviousText(String previousText) { this.previousText = previousText; }
    public String getPreviousText() { return previousText; }
}
