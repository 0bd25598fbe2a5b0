/*
 * Keeps a call's local video stream and transceiver state and links them to a WebRTC peer
 * connection. Subclasses set localVideoStream and localVideo. The protected helpers then work on
 * the stream's first video track, and each does nothing until both of those fields are set.
 * addTransceiver must run before updateTransceiverSenderTrack, because the latter reads the
 * transceiver the former stored.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public abstract class VideoMediaHandler {

    protected final PeerConnectionFactory peerConnectionFactory;
    protected final Context context;
    /**
     * Not final, so updatePeerConnection can swap it; addTransceiver uses whichever connection is
     * current when it runs.
     */
    protected PeerConnection peerConnection;
    protected LocalMedia localVideo;
    protected MediaStream localVideoStream;
    protected VideoSource videoSource;

    protected VideoMediaHandler(PeerConnectionFactory factory, PeerConnection peerConnection, Context context) {
        this.peerConnectionFactory = factory;
        this.peerConnection = peerConnection;
        this.context = context;
    }

    public void updatePeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    public LocalMedia getLocalVideo() {
        return localVideo;
    }

    public RTCVideoTrack getLocalVideoTrack() {
        // Null when no stream is set; otherwise wraps the stream's first video track.
        return localVideoStream == null ? null : wrap(localVideoStream.videoTracks.get(0));
    }

    public RtpTransceiver getVideoRtpTransceiver() {
        if (localVideo == null) return null;
        return localVideo.getTransceiver();
    }

    public boolean hasLocalVideo() {
        return localVideo != null && localVideo.isActive();
    }

    private RTCVideoTrack wrap(VideoTrack videoTrack) {
        return videoTrack != null ? new RTCVideoTrack(videoTrack) : null;
    }

    protected void addTransceiver() {
        if (localVideoStream != null && localVideo != null) {
            VideoTrack videoTrack = localVideoStream.videoTracks.get(0);
            localVideo.setTransceiver(peerConnection.addTransceiver(videoTrack));
            // SEND_ONLY: this transceiver carries local video out and receives none on it.
            localVideo.getTransceiver().setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY);
        }
    }

    protected void updateTransceiverSenderTrack() {
        if (localVideoStream != null && localVideo != null) {
            VideoTrack videoTrack = localVideoStream.videoTracks.get(0);
            // Swaps the track on the existing sender; false leaves ownership of the track with the
            // caller rather than the sender.
            localVideo.getTransceiver().getSender().setTrack(videoTrack, false);
        }
    }

    protected void setVideoEnabled() {
        if (localVideoStream != null && localVideo != null) {
            // The track's enabled state follows localVideo.isActive(), and the transceiver and
            // sender are left untouched.
            localVideoStream.videoTracks.get(0).setEnabled(localVideo.isActive());
        }
    }

}
