// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.messages;

import java.util.Date;
import java.util.Map;

/** A location or beacon message with its display limits and the counts kept while showing it. */
public class Message {

    public static final class Media {
        private final String altText;
        private final String url;

        public Media(String altText, String url) {
            this.altText = altText;
            this.url = url;
        }

        public String altText() { return altText; }
        public String url() { return url; }
    }

    private final String id;
    private final String title;
    private final String alert;
    private final String sound;
    private final Media media;
    private final Date startDateUtc;
    private final Date endDateUtc;
    private final int messageType;
    private final int contentType;
    private final String url;
    private final int messagesPerPeriod;
    private final int numberOfPeriods;
    private final int periodType;
    private final boolean isRollingPeriod;
    private final int messageLimit;
    private final int proximity;
    private final String openDirect;
    private final Map<String, String> customKeys;
    private final String custom;
    private int notificationId = -1;
    private Date lastShownDate;
    private Date nextAllowedShow;
    private int periodShowCount;
    private int showCount;

    public Message(String id, String title, String alert, String sound, Media media, Date startDateUtc, Date endDateUtc,
                   int messageType, int contentType, String url, int messagesPerPeriod, int numberOfPeriods, int periodType,
                   boolean isRollingPeriod, int messageLimit, int proximity, String openDirect, Map<String, String> customKeys,
                   String custom) {
        this.id = id;
        this.title = title;
        this.alert = alert;
        this.sound = sound;
        this.media = media;
        this.startDateUtc = startDateUtc;
        this.endDateUtc = endDateUtc;
        this.messageType = messageType;
        this.contentType = contentType;
        this.url = url;
        this.messagesPerPeriod = messagesPerPeriod;
        this.numberOfPeriods = numberOfPeriods;
        this.periodType = periodType;
        this.isRollingPeriod = isRollingPeriod;
        this.messageLimit = messageLimit;
        this.proximity = proximity;
        this.openDirect = openDirect;
        this.customKeys = customKeys;
        this.custom = custom;
    }

    public String id() { return id; }
    public String title() { return title; }
    public String alert() { return alert; }
    public String sound() { return sound; }
    public Media media() { return media; }
    public Date startDateUtc() { return startDateUtc; }
    public Date endDateUtc() { return endDateUtc; }
    public int messageType() { return messageType; }
    public int contentType() { return contentType; }
    public String url() { return url; }
    public int messagesPerPeriod() { return messagesPerPeriod; }
    public int numberOfPeriods() { return numberOfPeriods; }
    public int periodType() { return periodType; }
    public boolean isRollingPeriod() { return isRollingPeriod; }
    public int messageLimit() { return messageLimit; }
    public int proximity() { return proximity; }
    public String openDirect() { return openDirect; }
    public Map<String, String> customKeys() { return customKeys; }
    public String custom() { return custom; }

    public int notificationId() { return notificationId; }
    public Date lastShownDate() { return lastShownDate; }
    public Date nextAllowedShow() { return nextAllowedShow; }
    public int periodShowCount() { return periodShowCount; }
    public int showCount() { return showCount; }

    public void _notificationId(int value) { notificationId = value; }
    public void _lastShownDate(Date value) { lastShownDate = value; }
    public void _nextAllowedShow(Date value) { nextAllowedShow = value; }
    public void _periodShowCount(int value) { periodShowCount = value; }
    public void _showCount(int value) { showCount = value; }
}
