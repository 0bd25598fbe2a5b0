/*
 * Implements the WebRTC SDP observer by only logging each outcome. Create and set successes are
 * logged at info level, with the created session description formatted into its message. Create
 * and set failures are logged as warnings that include the error text.
 */
package com.brarotro.webrtc.sdk.impl.call.observer;

import com.brarotro.webrtc.sdk.logging.Logger;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import strings.StringLookup;

public class DefaultSdpObserver implements SdpObserver {

    private static final Logger LOGGER = Logger.getLogger(DefaultSdpObserver.class.getName());

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        LOGGER.info(String.format(StringLookup.get(16439), sessionDescription));
    }

    @Override
    public void onSetSuccess() {
        LOGGER.info(StringLookup.get(16441));
    }

    @Override
    public void onCreateFailure(String s) {
        LOGGER.warn(String.format(StringLookup.get(16438), s));
    }

    @Override
    public void onSetFailure(String s) {
        LOGGER.warn(String.format(StringLookup.get(16440), s));
    }

}
