// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class IceServer {
    private final List<String> urls;
    private final String username;
    private final String credential;

    public IceServer(String url, String username, String credential) {
        this.urls = Collections.singletonList(url);
        this.username = username;
        this.credential = credential;
    }
}
