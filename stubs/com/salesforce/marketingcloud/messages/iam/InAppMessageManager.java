// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.iam;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the in-app messages delivered to the device and asks the listener before showing one. */
public final class InAppMessageManager {

    public interface EventListener {
        boolean shouldShowMessage(InAppMessage message);

        void didShowMessage(InAppMessage message);

        void didCloseMessage(InAppMessage message);
    }

    private final Map<String, InAppMessage> messages = new LinkedHashMap<>();
    private EventListener listener;
    private InAppMessage showing;

    public synchronized void setInAppMessageListener(EventListener listener) {
        this.listener = listener;
    }

    /** A delivered message; it is offered to the listener at once. */
    public void addMessage(InAppMessage message) {
        synchronized (this) {
            messages.put(message.id(), message);
        }
        showMessage(message.id());
    }

    /** Shows the message with this id when it exists, has not ended and the listener agrees. */
    public void showMessage(String id) {
        InAppMessage message;
        EventListener l;
        synchronized (this) {
            message = id == null ? null : messages.get(id);
            l = listener;
        }
        if (message == null || (message.endDateUtc() != null && message.endDateUtc().before(new Date()))) {
            return;
        }
        if (l != null && !l.shouldShowMessage(message)) {
            return;
        }
        synchronized (this) {
            showing = message;
        }
        if (l != null) {
            l.didShowMessage(message);
        }
    }

    /** Closes the message on show; it is shown once. */
    public void closeMessage() {
        InAppMessage message;
        EventListener l;
        synchronized (this) {
            message = showing;
            showing = null;
            l = listener;
            if (message != null) {
                messages.remove(message.id());
            }
        }
        if (message != null && l != null) {
            l.didCloseMessage(message);
        }
    }
}
