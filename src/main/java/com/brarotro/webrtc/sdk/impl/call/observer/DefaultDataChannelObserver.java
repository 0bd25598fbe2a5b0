/*
 * Implements the WebRTC data channel callbacks by logging one fixed info message per event.
 * Buffered amount changes, state changes and incoming messages are otherwise ignored, and the
 * message buffer is never read.
 */
package com.brarotro.webrtc.sdk.impl.call.observer;

import com.brarotro.webrtc.sdk.logging.Logger;

import org.webrtc.DataChannel;

import strings.StringLookup;

public class DefaultDataChannelObserver implements DataChannel.Observer {

    private static final Logger LOGGER = Logger.getLogger(DefaultDataChannelObserver.class.getName());

    @Override
    public void onBufferedAmountChange(long l) {
        LOGGER.info(StringLookup.get(52673));
    }

    @Override
    public void onStateChange() {
        LOGGER.info(StringLookup.get(52675));
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        LOGGER.info(StringLookup.get(52674));
    }

}
