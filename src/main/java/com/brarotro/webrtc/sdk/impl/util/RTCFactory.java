/*
 * Builds the WebRTC objects a call needs: a peer connection factory, a call flow manager that
 * holds a Wi-Fi lock, and audio-only media constraints. The factory gets video codecs bound to one
 * shared EGL context and a Java audio device module. The EGL base and its context are created
 * lazily once, cached in static fields and guarded by the class lock, so every factory built here
 * shares the same rendering context. Each peerConnectionFactory call re-runs global initialization
 * before building.
 */
package com.brarotro.webrtc.sdk.impl.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.wifi.WifiManager;

import com.brarotro.webrtc.sdk.api.options.AudioOptions;
import com.brarotro.webrtc.sdk.impl.call.flow.CallFlowManager;
import com.brarotro.webrtc.sdk.impl.call.flow.DefaultCallFlowManager;
import com.brarotro.webrtc.sdk.logging.Logger;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

import StringLookup.StringLookup;

public final class RTCFactory {
    private static final Logger LOGGER = Logger.getLogger(RTCFactory.class.getName());

    private static EglBase eglBase;
    private static EglBase.Context eglBaseContext;

    private RTCFactory() {
    }

    /**
     * Hardware noise suppression and echo cancellation are both enabled only for HARDWARE mode;
     * any other mode, including null, leaves both off. If EGL setup failed, both codec factories
     * receive a null context.
     */
    public static synchronized PeerConnectionFactory peerConnectionFactory(Context androidContext, AudioOptions.AudioProcessingMode audioMode) {
        initializePeerConnectionFactory(androidContext);

        boolean useHardwareAecAndNs = audioMode == AudioOptions.AudioProcessingMode.HARDWARE;
        EglBase.Context eglBaseContext = getEglBaseContext();

        return PeerConnectionFactory.builder()
                .setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglBaseContext, true, true))
                .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglBaseContext))
                .setAudioDeviceModule(
                        JavaAudioDeviceModule.builder(androidContext)
                                .setUseHardwareNoiseSuppressor(useHardwareAecAndNs)
                                .setUseHardwareAcousticEchoCanceler(useHardwareAecAndNs)
                                .setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION)
                                .createAudioDeviceModule()
                ).createPeerConnectionFactory();
    }

    /**
     * Sends native WebRTC log output at error severity and above into this SDK's logger at info
     * level, with the message and tag formatted in.
     */
    private static void initializePeerConnectionFactory(Context androidContext) {
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(androidContext)
                        .setInjectableLogger((message, severity, tag) ->
                                        LOGGER.info(String.format(StringLookup.lookup(55264), message, tag))
                                , Logging.Severity.LS_ERROR
                        ).createInitializationOptions()
        );
    }

    /**
     * The lock is made non-reference-counted, so one release undoes any number of acquires, and it
     * is passed unacquired to the call flow manager.
     */
    public static CallFlowManager callFlowManager(Context androidContext) {
        WifiManager wifiManager = (WifiManager) androidContext.getApplicationContext().getSystemService(StringLookup.lookup(55261));
        WifiManager.WifiLock wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, StringLookup.lookup(55262));
        wifiLock.setReferenceCounted(false);
        return new DefaultCallFlowManager(wifiLock);
    }

    /**
     * Each call returns a new constraints object holding one mandatory key/value pair.
     */
    public static MediaConstraints audioOnlyMediaConstraints() {
        MediaConstraints audioOnlyMediaConstraints = new MediaConstraints();
        audioOnlyMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair(StringLookup.lookup(55259), StringLookup.lookup(55260))
        );
        return audioOnlyMediaConstraints;
    }

    /**
     * Tries EGL 1.4 first and falls back to EGL 1.0 only if that attempt threw; error keeps the
     * last exception for the log. If both fail, null is returned and the field stays null, so the
     * next call tries again.
     */
    private static synchronized EglBase getEglBase() {
        if (eglBase == null) {
            int[] configAttributes = EglBase.CONFIG_PLAIN;
            RuntimeException error = null;
            eglBase = null;
            try {
                eglBase = EglBase.createEgl14(configAttributes);
            } catch (RuntimeException e) {
                error = e;
            }
            try {
                if (eglBase == null)
                    eglBase = EglBase.createEgl10(configAttributes);
            } catch (RuntimeException e) {
                error = e;
            }

            if (eglBase == null) LOGGER.error(String.format(StringLookup.lookup(55263), error));
        }
        return eglBase;
    }

    /**
     * The context is cached only once a base exists; while EGL creation keeps failing, this
     * returns null.
     */
    public static synchronized EglBase.Context getEglBaseContext() {
        if (eglBaseContext == null) {
            EglBase base = getEglBase();
            if (base != null)
                eglBaseContext = base.getEglBaseContext();
        }
        return eglBaseContext;
    }

}
