// STAND-IN (outside code): Adjust's WebView bridge (adjust-android-webbridge, not served), which lets a page's JavaScript report events to the Adjust SDK.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/** Adds a JavaScript interface to one WebView that forwards event tokens to Adjust.trackEvent. */
public final class AdjustBridge {

    public static final String INTERFACE_NAME = "AdjustBridge";

    private static AdjustBridge instance;

    private final WebView webView;

    private AdjustBridge(WebView webView) {
        this.webView = webView;
    }

    public static synchronized AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        unregister();
        instance = new AdjustBridge(webView);
        webView.addJavascriptInterface(instance, INTERFACE_NAME);
        return instance;
    }

    public static synchronized void unregister() {
        if (instance != null) {
            instance.webView.removeJavascriptInterface(INTERFACE_NAME);
            instance = null;
        }
    }

    @JavascriptInterface
    public void trackEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }
}
