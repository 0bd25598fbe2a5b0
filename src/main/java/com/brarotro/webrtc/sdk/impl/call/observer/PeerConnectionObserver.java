/*
 * Turns WebRTC peer connection callbacks into listener calls and EventBus events. ICE candidates
 * go to the candidate listener, followed by a null once gathering completes. ICE connected and
 * failed states are posted to the bus. Incoming tracks and transceivers are handed to their
 * listeners on the backend thread through Runner, while data channels go straight to their
 * listener. The remaining callbacks only log or do nothing. The shorter constructors leave unused
 * listeners null, and the video flag and type are only copied into the connected event.
 */
package com.brarotro.webrtc.sdk.impl.call.observer;

import com.brarotro.webrtc.sdk.api.event.listener.EventListener;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceFailedEvent;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

import strings.StringLookup;

public class PeerConnectionObserver implements PeerConnection.Observer {

    protected static final Logger LOGGER = Logger.getLogger(PeerConnectionObserver.class.getName());

    /**
     * Must be non-null, since onIceCandidate and onIceGatheringChange call it without a null
     * check.
     */
    private final EventListener<IceCandidate> iceCandidateListener;
    private final EventListener<RtpTransceiver> transceiverListener;
    private final EventListener<MediaStream> mediaStreamListener;
    /**
     * Whether this is set, not its value, becomes the second argument of RTCIceConnectedEvent. The
     * three-argument constructor is the only shorter form that sets it.
     */
    private final EventListener<DataChannel> dataChannelEventListener;
    private final EventBus eventBus;
    private final boolean video;
    private final String type;

    public PeerConnectionObserver(EventListener<IceCandidate> iceCandidateListener,
                                  EventListener<RtpTransceiver> transceiverListener,
                                  EventListener<MediaStream> mediaStreamListener,
                                  EventListener<DataChannel> dataChannelEventListener,
                                  EventBus eventBus,
                                  boolean video,
                                  String type) {
        this.iceCandidateListener = iceCandidateListener;
        this.transceiverListener = transceiverListener;
        this.mediaStreamListener = mediaStreamListener;
        this.dataChannelEventListener = dataChannelEventListener;
        this.eventBus = eventBus;
        this.video = video;
        this.type = type;
    }

    public PeerConnectionObserver(EventListener<IceCandidate> iceCandidateListener,
                                  EventListener<RtpTransceiver> transceiverListener,
                                  EventBus eventBus,
                                  boolean video,
                                  String type) {
        // Leaves the media stream and data channel listeners null, so onAddTrack forwards nothing.
        this(iceCandidateListener, transceiverListener, null, null, eventBus, video, type);
    }

    public PeerConnectionObserver(EventListener<IceCandidate> iceCandidateListener,
                                  EventBus eventBus,
                                  boolean video,
                                  String type) {
        this(iceCandidateListener, null, null, null, eventBus, video, type);
    }

    public PeerConnectionObserver(EventListener<IceCandidate> iceCandidateListener,
                                  EventBus eventBus) {
        // Leaves video false and type null, so a connected event from this observer carries those
        // values.
        this(iceCandidateListener, null, null, null, eventBus, false, null);
    }

    public PeerConnectionObserver(EventListener<IceCandidate> iceCandidateListener,
                                  EventListener<DataChannel> dataChannelEventListener,
                                  EventBus eventBus) {
        this(iceCandidateListener, null, null, dataChannelEventListener, eventBus, false, null);
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        LOGGER.info(String.format(StringLookup.get(12283), signalingState.name()));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        LOGGER.info(String.format(StringLookup.get(12280), iceConnectionState.name()));
        if (PeerConnection.IceConnectionState.CONNECTED.equals(iceConnectionState)) {
            // Posted every time CONNECTED is reported; nothing here suppresses repeats.
            this.eventBus.post(new RTCIceConnectedEvent(video, dataChannelEventListener != null, type));
        }
        if (PeerConnection.IceConnectionState.FAILED.equals(iceConnectionState)) {
            // Carries no detail about the connection, unlike the connected event.
            this.eventBus.post(new RTCIceFailedEvent());
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        //Do nothing
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        // Only COMPLETE is acted on; NEW and GATHERING pass without logging.
        if (iceGatheringState.equals(PeerConnection.IceGatheringState.COMPLETE)) {
            LOGGER.info(StringLookup.get(12281));
            // A null candidate signals that gathering has finished
            this.iceCandidateListener.onEvent(null);
        }
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        LOGGER.info(String.format(StringLookup.get(12279), iceCandidate));
        this.iceCandidateListener.onEvent(iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        //Do nothing
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        //Do nothing
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        //Do nothing
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        LOGGER.info(StringLookup.get(12278));
        // Runs synchronously on the thread that delivered the callback, unlike onAddTrack and
        // onTrack.
        this.dataChannelEventListener.onEvent(dataChannel);
    }

    @Override
    public void onRenegotiationNeeded() {
        LOGGER.info(StringLookup.get(12282));
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        LOGGER.info(StringLookup.get(12277));
        // The listener runs later on the backend thread, not on the thread that delivered this
        // callback. Only the first of the associated streams is forwarded.
        Runner.runOnBackendThread(() -> {
            if (mediaStreamListener != null) {
                mediaStreamListener.onEvent(mediaStreams[0]);
            }
        });
    }

    @Override
    public void onTrack(RtpTransceiver rtpTransceiver) {
        LOGGER.info(StringLookup.get(12284));
        // Same hand-off as onAddTrack. The null check makes this listener optional, since several
        // constructors pass null for it.
        Runner.runOnBackendThread(() -> {
            if (transceiverListener != null) {
                transceiverListener.onEvent(rtpTransceiver);
            }
        });
    }


}
