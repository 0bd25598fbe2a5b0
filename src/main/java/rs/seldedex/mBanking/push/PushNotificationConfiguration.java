/*
 * Read-only holder of everything PushMessageResolver needs to post one notification: context, push
 * and launcher activities, icon resources, title, body, data map and application ID. Values are
 * gathered through the nested Builder's chained setters. build then passes the builder to the
 * constructor, which copies its fields one by one. A setter that is never called leaves null in
 * its field, or 0 for the icons.
 */
package rs.seldedex.mBanking.push;

import android.content.Context;

import java.util.Map;

public class PushNotificationConfiguration {

	private Context context;
	/**
	 * Kept as a class name string rather than a Class, and passed on unchanged as an intent extra.
	 */
	private String launcherActivityClass;
	private Class<?> pushActivityClass;
	/**
	 * icon and smallIcon are drawable resource IDs; icon is decoded into the bitmap used as the
	 * large icon.
	 */
	private int icon;
	private int smallIcon;
	private String body;
	private String title;
	private Map<String, String> data;
	/**
	 * PushMessageResolver compares this with the names of running processes.
	 */
	private String applicationId;

	/**
	 * Fields are copied by reference, so the data map is the same object the builder held and
	 * later changes to it show through getData.
	 */
	public PushNotificationConfiguration(Builder builder) {
		context = builder.context;
		launcherActivityClass = builder.launcherActivityClass;
		pushActivityClass = builder.pushActivityClass;
		icon = builder.icon;
		smallIcon = builder.smallIcon;
		body = builder.body;
		title = builder.title;
		data = builder.data;
        applicationId = builder.applicationId;
	}

	public Context getContext() {
		return context;
	}

	public String getLauncherActivityClass() {
		return launcherActivityClass;
	}

	public Class<?> getPushActivityClass() {
		return pushActivityClass;
	}

	public int getIcon() {
		return icon;
	}

	public int getSmallIcon() {
		return smallIcon;
	}

	public String getBody() {
		return body;
	}

	public String getTitle() {
		return title;
	}

	public Map<String, String> getData() {
		return data;
	}

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Each setter returns this same Builder so calls can be chained. They may run in any order or
     * be repeated, and the last value set wins.
     */
    public static class Builder {

        private Context context;
        private String launcherActivityClass;
        private Class<?> pushActivityClass;
        private int icon;
        private int smallIcon;
        private String body;
        private String title;
        private Map<String, String> data;
        private String applicationId;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder launcherActivityClass(String launcherActivityClass) {
            this.launcherActivityClass = launcherActivityClass;
            return this;
        }

        public Builder pushActivityClass(Class<?> pushActivityClass) {
            this.pushActivityClass = pushActivityClass;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder data(Map<String, String> data) {
            this.data = data;
            return this;
        }

        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * May be called more than once; each call makes a new configuration sharing the same
         * context and data map.
         */
        public PushNotificationConfiguration build() {
            return new PushNotificationConfiguration(this);
        }

    }
}
