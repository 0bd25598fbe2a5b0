/*
 * Builds and controls the local camera video of a call, using the localVideo, localVideoStream,
 * videoSource and peer connection fields shared through VideoMediaHandler. enableCameraVideo
 * creates a source, a capturer, a track and a stream, enables the track and registers it through
 * addTransceiver. startCameraCapture then wires the capturer to the source, optionally through a
 * video filter, and starts 640x480 capture. updateCameraVideo rebuilds the media for another
 * camera and swaps the sender's track. disableCameraVideo releases the sending side, while
 * stopCameraCapture separately releases the capturer, surface helper and source.
 * startCameraCapture does nothing unless a stream was created first.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Context;
import android.os.Build;

import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.model.RTCCallProperties;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;
import com.brarotro.webrtc.sdk.impl.util.VideoOptionsUtil;
import com.brarotro.webrtc.sdk.videofilter.CapturerObserverProxy;
import com.brarotro.webrtc.sdk.videofilter.DefaultVideoFilterManager;
import com.brarotro.webrtc.sdk.videofilter.VideoFilter;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CapturerObserver;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoTrack;

import strings.StringLookup;

@SuppressWarnings("ConstantConditions")
public class CameraVideoMediaHandler extends VideoMediaHandler {

    private static final String VIDEO_CAPTURE_THREAD = null;

    /**
     * Null until createCameraStream runs and again after stopCameraCapture.
     */
    private VideoCapturer localCameraCapturer;

    /**
     * Created on each startCameraCapture; its handler thread also runs the video filter.
     */
    private SurfaceTextureHelper cameraSurfaceHelper;

    // fills this class's static string fields at load time
    static {
        StringLookup.injectStrings(CameraVideoMediaHandler.class, 2405);
    }

    public CameraVideoMediaHandler(PeerConnectionFactory peerConnectionFactory, PeerConnection peerConnection, Context context) {
        super(peerConnectionFactory, peerConnection, context);
    }

    /**
     * Camera video always starts active.
     */
    public void enableCameraVideo(VideoOptions.CameraOrientation cameraOrientation) {
        localVideo = new LocalMedia(true);
        createCameraStream(cameraOrientation);
        setVideoEnabled();
        addTransceiver();
    }

    /**
     * Builds a new source, capturer and stream for the given orientation and swaps the sender's
     * track, keeping localVideo and its transceiver. The new capturer produces no frames until
     * startCameraCapture is called.
     */
    public void updateCameraVideo(VideoOptions.CameraOrientation cameraOrientation) {
        createCameraStream(cameraOrientation);
        updateTransceiverSenderTrack();
    }

    /**
     * Only registers the existing track again through addTransceiver; no media is rebuilt.
     */
    public void migrateCameraVideo() {
        addTransceiver();
    }

    public void disableCameraVideo() {
        if (localVideo == null) {
            return;
        }

        // Cleared first so that setVideoEnabled below disables the track.
        localVideo.setActive(false);

        RtpTransceiver transceiver = localVideo.getTransceiver();
        if (transceiver != null) {
            // removeTrack method (does not disposes tracks) media stream must be disposed
            RtpSender sender = transceiver.getSender();
            peerConnection.removeTrack(sender);

            setVideoEnabled();
            sender.setTrack(null, true);

            transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.INACTIVE);
        }

        // The capturer and videoSource are left alone here; stopCameraCapture releases them.
        if (localVideoStream != null) {
            localVideoStream.dispose();
        }
        localVideo.setTransceiver(null);
        localVideo = null;
        localVideoStream = null;
    }

    /**
     * Returns silently if no stream was created or stopCameraCapture already released the source.
     * The filter path is used only with a manager on Android 10 (API 29) or later. In that path,
     * frames run from the camera to the filter manager's observer and then to the proxied source
     * observer; otherwise they go straight to the source.
     */
    public void startCameraCapture(int frameRate, DefaultVideoFilterManager videoFilterManager, VideoFilter.EventListener listener) {
        if (localCameraCapturer == null || videoSource == null) {
            return;
        }

        cameraSurfaceHelper = SurfaceTextureHelper.create(StringLookup.lookup(28467), RTCFactory.getEglBaseContext());
        int fps = VideoOptionsUtil.limitFrameRate(frameRate);
        CapturerObserver capturerObserver;
        if (videoFilterManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The filter gets the same 640x480 size and limited fps as the capture started below,
            // and runs on the helper's handler thread.
            videoFilterManager.start(640,
                    480,
                    fps,
                    context,
                    cameraSurfaceHelper.getHandler(),
                    CapturerObserverProxy.wrap(videoSource.getCapturerObserver()),
                    listener);
            capturerObserver = videoFilterManager.getCapturerObserver();
        } else {
            capturerObserver = videoSource.getCapturerObserver();
        }

        // initialize must come before startCapture, because it supplies the helper and the
        // observer that receive the frames.
        localCameraCapturer.initialize(cameraSurfaceHelper, context, capturerObserver);
        localCameraCapturer.startCapture(640, 480, fps);
    }

    /**
     * Stops the capture before disposing it. The fields are nulled, so calling this again does
     * nothing.
     */
    public void stopCameraCapture() throws InterruptedException {
        if (localCameraCapturer != null) {
            localCameraCapturer.stopCapture();
            localCameraCapturer.dispose();
            localCameraCapturer = null;
        }
        if (cameraSurfaceHelper != null) {
            // Posted behind the work already queued on the helper's thread (the camera session's
            // stop, the filter's converter release), which disposing at once would drop.
            cameraSurfaceHelper.getHandler().post(cameraSurfaceHelper::dispose);
            cameraSurfaceHelper = null;
        }
        // The source is released last, after the capturer has stopped feeding it.
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
    }

    private void createCameraStream(VideoOptions.CameraOrientation cameraOrientation) {
        // A new non-screencast source is created on each call. The previous stream is disposed
        // below, after the new track is created, so the new track is unaffected.
        videoSource = peerConnectionFactory.createVideoSource(false /* isScreencast */);
        localCameraCapturer = createCameraCapturer(cameraOrientation);
        VideoTrack localVideoTrack = peerConnectionFactory.createVideoTrack(StringLookup.lookup(28465), videoSource);
        if (localVideoStream != null) {
            localVideoStream.dispose();
            localVideoStream = null;
        }
        localVideoStream = peerConnectionFactory.createLocalMediaStream(StringLookup.lookup(28466));
        localVideoStream.addTrack(localVideoTrack);
    }

    /**
     * If no camera faces the requested way, it falls back to the default orientation and then the
     * opposite one. It returns null only when the enumerator lists no camera at all.
     */
    private VideoCapturer createCameraCapturer(VideoOptions.CameraOrientation cameraOrientation) {
        VideoCapturer videoCapturer = createVideoCapturer(cameraOrientation);
        if (videoCapturer != null) {
            return videoCapturer;
        }
        return createDefaultVideoCapturer();
    }

    private VideoCapturer createVideoCapturer(VideoOptions.CameraOrientation cameraOrientation) {
        return createVideoCapturer(VideoOptions.CameraOrientation.FRONT.equals(cameraOrientation));
    }

    private VideoCapturer createDefaultVideoCapturer() {
        boolean defaultCameraFacing = VideoOptions.CameraOrientation.FRONT.equals(RTCCallProperties.DEFAULT_VIDEO_CAMERA_ORIENTATION);
        VideoCapturer capturer = createVideoCapturer(defaultCameraFacing);
        if (capturer != null) return capturer;

        // Tries the other facing when the default one has no device.
        defaultCameraFacing = !defaultCameraFacing;
        return createVideoCapturer(defaultCameraFacing);
    }

    /**
     * Uses the Camera1 API with capture to texture and takes the first device, in enumeration
     * order, whose facing matches.
     */
    private VideoCapturer createVideoCapturer(boolean useFrontCamera) {
        CameraEnumerator enumerator = new Camera1Enumerator(true /* captureToTexture */);
        for (String deviceName : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(deviceName) == useFrontCamera) {
                return enumerator.createCapturer(deviceName, null /* eventsHandler */);
            }
        }
        return null;
    }

}
