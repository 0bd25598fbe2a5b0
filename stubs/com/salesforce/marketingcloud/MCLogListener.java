// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud;

import android.util.Log;

/** Receives the SDK's log lines at or above the level set with MarketingCloudSdk.setLogLevel. */
public interface MCLogListener {
    int VERBOSE = Log.VERBOSE;
    int DEBUG = Log.DEBUG;
    int INFO = Log.INFO;
    int WARN = Log.WARN;
    int ERROR = Log.ERROR;

    void out(int level, String tag, String message, Throwable throwable);

    /** Writes to the Android log. */
    class AndroidLogListener implements MCLogListener {
        @Override
        public void out(int level, String tag, String message, Throwable throwable) {
            String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
            Log.println(level, tag, text == null ? "" : text);
        }
    }
}
