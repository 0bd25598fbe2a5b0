/*
 * Bundles the token, Android Context, room name and optional listener for joining a room, checking
 * the required values at construction.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.RoomCallEventListener;

import java.util.Objects;

import StringLookup.Strings;

public class RoomRequest {

    private final String token;
    private final Context context;
    private final String roomName;
    private final RoomCallEventListener roomCallEventListener;

    /**
     * The listener comes before roomName in the arguments, unlike the field order. Token, context
     * and roomName must be non-null, while the listener may be null.
     */
    public RoomRequest(String token, Context context, RoomCallEventListener roomCallEventListener, String roomName) {
        Objects.requireNonNull(token, Strings.get(94439));
        Objects.requireNonNull(context, Strings.get(94440));
        Objects.requireNonNull(roomName, Strings.get(94441));
        this.token = token;
        this.context = context;
        this.roomName = roomName;
        this.roomCallEventListener = roomCallEventListener;
    }

    public String getToken() {
        return token;
    }

    public Context getContext() {
        return context;
    }

    public String getRoomName() {
        return roomName;
    }

    public RoomCallEventListener getRoomCallEventListener() {
        return roomCallEventListener;
    }

}
