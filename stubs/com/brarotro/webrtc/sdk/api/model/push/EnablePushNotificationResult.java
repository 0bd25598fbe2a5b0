// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.push;

import lombok.AllArgsConstructor;
import lombok.Data;

/** The outcome of a push registration: success, or the reason it failed. */
@Data
@AllArgsConstructor
public class EnablePushNotificationResult {
    private final boolean success;
    private final String message;
}
