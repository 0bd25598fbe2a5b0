/*
 * Manages the single local audio track of a call on one peer connection. createAudio builds an
 * audio source, one track and a local stream, then enables the track according to the LocalMedia
 * active flag. The track reaches the connection through addTracks, through addTransceiver (a new
 * send-receive transceiver) or through setTransceiver (adopting an existing audio transceiver).
 * mute toggles the flag and rebinds the sender's track, and disableAudio detaches the sender and
 * disposes the stream and source. localAudio and localAudioStream are null before createAudio and
 * after disableAudio; in that state the other methods return early, throw (mute) or report not
 * muted.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;

import strings.StringLookup;

public class AudioMediaHandler {

    private final PeerConnectionFactory peerConnectionFactory;
    private final PeerConnection peerConnection;
    /**
     * Holds the active flag and the bound transceiver; null means no local audio exists.
     */
    private LocalMedia localAudio;
    private MediaStream localAudioStream;
    private AudioSource audioSource;

    public AudioMediaHandler(PeerConnection peerConnection, PeerConnectionFactory peerConnectionFactory) {
        this.peerConnection = peerConnection;
        this.peerConnectionFactory = peerConnectionFactory;
    }

    /**
     * Does nothing before createAudio. Each track gets its own list holding the same single stream
     * id from the lookup.
     */
    public void addTracks() {
        if (localAudioStream != null) {
            for (AudioTrack audioTrack : localAudioStream.audioTracks) {
                List<String> audioParam = new ArrayList<>();
                audioParam.add(StringLookup.lookup(29630));
                peerConnection.addTrack(audioTrack, audioParam);
            }
        }
    }

    /**
     * localAudio must exist before setAudioEnabled reads its flag, so createAudio(false) yields a
     * disabled, muted track. This only builds media; the track is not attached until addTracks,
     * addTransceiver or setTransceiver runs.
     */
    public void createAudio(boolean active) {
        localAudio = new LocalMedia(active);
        createAudioStream();
        setAudioEnabled();
    }

    public void disableAudio() {
        if (localAudio == null) {
            return;
        }

        localAudio.setActive(false);

        RtpTransceiver transceiver = localAudio.getTransceiver();
        if (transceiver != null) {
            // removeTrack method (does not disposes tracks) media stream must be disposed manually
            RtpSender sender = transceiver.getSender();
            peerConnection.removeTrack(sender);

            // The flag was cleared above, so this disables the track before the sender lets go of
            // it.
            setAudioEnabled();
            sender.setTrack(null, true);

            // INACTIVE stops sending and receiving, while the transceiver itself stays on the
            // connection.
            transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.INACTIVE);
        }

        // After this, isMuted returns false and mute throws until createAudio runs again.
        localAudio.setTransceiver(null);
        localAudio = null;
        if (localAudioStream != null) {
            // Disposing the stream also disposes its track.
            localAudioStream.dispose();
        }
        localAudioStream = null;
        // Released after the stream, whose disposal already took the track built on this source.
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
    }

    /**
     * Throws MEDIA_ERROR when no audio exists or the stream holds no track. mute(true) clears the
     * flag, which disables the track, and then rebinds the track to the sender; that step expects
     * a transceiver bound earlier by addTransceiver or setTransceiver.
     */
    public void mute(boolean mute) throws ActionFailedException {
        if (localAudioStream == null || localAudio == null) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        if (localAudioStream.audioTracks.isEmpty()) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        localAudio.setActive(!mute);
        setAudioEnabled();
        updateTransceiverSenderTrack();

    }

    /**
     * Returns false when no audio exists, so "not muted" also covers "no audio".
     */
    public boolean isMuted() {
        return localAudio != null && !localAudio.isActive();
    }

    public void addTransceiver() {
        if (localAudioStream == null || localAudio == null) {
            return;
        }
        // Uses the first track; createAudioStream adds exactly one.
        AudioTrack audioTrack = localAudioStream.audioTracks.get(0);
        localAudio.setTransceiver(peerConnection.addTransceiver(audioTrack));
        localAudio.getTransceiver().setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
    }

    public void setTransceiver() {
        if (localAudio == null) {
            return;
        }
        // Takes the first audio transceiver in the connection's list and forces it to
        // send-receive. If none is found, localAudio keeps whatever transceiver it had.
        for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
            if (transceiver.getMediaType().equals(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO)) {
                localAudio.setTransceiver(transceiver);
                localAudio.getTransceiver().setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
                break;
            }
        }
    }

    public void updateTransceiverSenderTrack() {
        if (localAudioStream == null || localAudio == null) {
            return;
        }
        AudioTrack audioTrack = localAudioStream.audioTracks.get(0);
        // Passing false means the sender does not take ownership, so the track stays owned by the
        // stream and is disposed with it.
        localAudio.getTransceiver().getSender().setTrack(audioTrack, false);
    }

    private void createAudioStream() {
        MediaConstraints audioConstraints = RTCFactory.audioOnlyMediaConstraints();
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        AudioTrack localAudioTrack = peerConnectionFactory.createAudioTrack(StringLookup.lookup(29628), audioSource);
        localAudioStream = peerConnectionFactory.createLocalMediaStream(StringLookup.lookup(29629));
        localAudioStream.addTrack(localAudioTrack);
    }

    private void setAudioEnabled() {
        if (localAudioStream == null || localAudio == null) {
            return;
        }
        AudioTrack audioTrack = localAudioStream.audioTracks.get(0);
        // The enabled state of the track always mirrors the LocalMedia active flag.
        audioTrack.setEnabled(localAudio.isActive());
    }
}
