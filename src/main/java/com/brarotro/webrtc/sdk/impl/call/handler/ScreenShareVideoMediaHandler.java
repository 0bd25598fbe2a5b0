/*
 * Shares the device screen as local video through the fields shared in VideoMediaHandler.
 * enableScreenShare creates a screencast source, a ScreenCapturerAndroid from the capture intent
 * data and a track with its stream, then enables the track and registers it. startScreenCapture
 * starts capturing at a size scaled down from the real display size. updateScreenCapture rebuilds
 * the track and changes the capture format only when the computed size differs from the current
 * one. disableScreenShare releases the sending side and stopScreenShareCapture the capture side.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Context;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.view.Display;
import android.view.WindowManager;

import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;
import com.brarotro.webrtc.sdk.impl.util.VideoOptionsUtil;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoTrack;

import strings.StringLookup;

@SuppressWarnings("ConstantConditions")
public class ScreenShareVideoMediaHandler extends VideoMediaHandler {

    private static final String SCREENSHARE_CAPTURE_THREAD = null;

    /**
     * Null before enableScreenShare and again after stopScreenShareCapture.
     */
    private ScreenCapturerAndroid localScreenShareCapturer;

    private SurfaceTextureHelper localScreenShareSurfaceHelper;

    // fills this class's static string fields at load time
    static {
        StringLookup.injectStrings(ScreenShareVideoMediaHandler.class, 2128);
    }

    public ScreenShareVideoMediaHandler(PeerConnectionFactory peerConnectionFactory, PeerConnection peerConnection, Context context) {
        super(peerConnectionFactory, peerConnection, context);
    }

    public void enableScreenShare(ScreenCapturer screenCaptureData, MediaProjection.Callback mediaProjectionCallback) {
        localVideo = new LocalMedia(true);
        createScreenShareStream(screenCaptureData, mediaProjectionCallback);
        setVideoEnabled();
        addTransceiver();
    }

    public void migrateScreenShare() {
        addTransceiver();
    }

    public void disableScreenShare() {
        if (localVideo == null) {
            return;
        }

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

        if (localVideoStream != null) {
            localVideoStream.dispose();
        }
        localVideo.setTransceiver(null);
        localVideo = null;
        localVideoStream = null;
    }

    /**
     * Does nothing without a capturer and source. Frames go straight to the source's observer with
     * no filter, and the helper is kept so that stopScreenShareCapture can dispose it.
     */
    public void startScreenCapture(int frameRate) {
        if (localScreenShareCapturer == null || videoSource == null) {
            return;
        }

        SurfaceTextureHelper screenshareSurfaceHelper = SurfaceTextureHelper.create(StringLookup.lookup(99169), RTCFactory.getEglBaseContext());
        localScreenShareSurfaceHelper = screenshareSurfaceHelper;
        localScreenShareCapturer.initialize(screenshareSurfaceHelper, context, videoSource.getCapturerObserver());

        Point size = getScreenCaptureSize();
        int fps = VideoOptionsUtil.limitFrameRate(frameRate);
        localScreenShareCapturer.startCapture(size.x, size.y, fps);
    }

    /**
     * The fields are nulled, so calling this again does nothing.
     */
    public void stopScreenShareCapture() {
        if (localScreenShareCapturer != null) {
            localScreenShareCapturer.stopCapture();
            localScreenShareCapturer.dispose();
            localScreenShareCapturer = null;
        }
        if (localScreenShareSurfaceHelper != null) {
            localScreenShareSurfaceHelper.dispose();
            localScreenShareSurfaceHelper = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
    }

    /**
     * Recomputes the target size from the current real display size.
     */
    public void updateScreenCapture(int frameRate) {
        Point size = getDisplaySize();
        updateScreenCapture(size.x, size.y, frameRate);
    }

    /**
     * For example, a 1080x2400 request maps to 800x1776. If that differs from the capturer's
     * current size, the track is rebuilt and the format changed; an equal size does nothing, even
     * when frameRate differs.
     */
    public void updateScreenCapture(int width, int height, int frameRate) {
        if (localScreenShareCapturer == null || videoSource == null) {
            return;
        }

        Point captureSize = getScreenCaptureSize(width, height);

        if (localScreenShareCapturer.getHeight() != captureSize.y || localScreenShareCapturer.getWidth() != captureSize.x) {
            // Builds a new track and stream on the existing source; the capturer and source are
            // reused.
            createScreenShareStream();

            int fps = VideoOptionsUtil.limitFrameRate(frameRate);
            localScreenShareCapturer.changeCaptureFormat(captureSize.x, captureSize.y, fps);

            // Rebinds the sender to the new track.
            updateTransceiverSenderTrack();
        }
    }

    private void createScreenShareStream(ScreenCapturer screenCaptureData, MediaProjection.Callback mediaProjectionCallback) {
        videoSource = peerConnectionFactory.createVideoSource(true /* isScreencast */);
        localScreenShareCapturer = createScreenShareCapturer(screenCaptureData, mediaProjectionCallback);
        createScreenShareStream();
    }

    private void createScreenShareStream() {
        VideoTrack localVideoTrack = peerConnectionFactory.createVideoTrack(StringLookup.lookup(99166), videoSource);
        if (localVideoStream != null) {
            localVideoStream.dispose();
            localVideoStream = null;
        }
        localVideoStream = peerConnectionFactory.createLocalMediaStream(StringLookup.lookup(99167));
        localVideoStream.addTrack(localVideoTrack);
    }

    private ScreenCapturerAndroid createScreenShareCapturer(ScreenCapturer screenCaptureData, MediaProjection.Callback mediaProjectionCallback) {
        // The projection callback is passed straight through to the capturer.
        return new ScreenCapturerAndroid(screenCaptureData.getScreenCaptureIntentData(), mediaProjectionCallback);
    }

    private Point getScreenCaptureSize() {
        Point screenSize = getDisplaySize();
        return getScreenCaptureSize(screenSize.x, screenSize.y);
    }

    private Point getDisplaySize() {
        Display display = ((WindowManager) context.getSystemService(StringLookup.lookup(99168))).getDefaultDisplay();
        Point screenSize = new Point();
        // getRealSize reports the full display size without subtracting system decorations.
        display.getRealSize(screenSize);
        return screenSize;
    }

    /**
     * When either side is below 800, the size is returned unchanged and not rounded; for example,
     * 720x1280 stays 720x1280. Otherwise the longer side is shrunk to 1200. If that drops a side
     * below 800, the size is instead scaled so that the shorter side is 800. For example,
     * 1920x1080 gives factor 1.6 and 1200x675, so it is rescaled by 0.7407 to 1422x800 and then
     * floored to 1420x800.
     */
    private Point getScreenCaptureSize(int width, int height) {
        if (width < 800 || height < 800) {
            return new Point(width, height);
        }

        // The factor is at least 1, so this step never upscales; 1000x1000 gives factor 1 and
        // stays 1000x1000.
        float factor = Math.max(1f, Math.max(width, height) / 1200f);
        int scaledWidth = Math.round(width / factor);
        int scaledHeight = Math.round(height / factor);
        if (scaledWidth < 800 || scaledHeight < 800) {
            float scale = Math.max(800f / width, 800f / height);
            scaledWidth = Math.round(width * scale);
            scaledHeight = Math.round(height * scale);
        }

        // Integer division floors each side to a multiple of 4; for example, 1778 becomes 1776.
        scaledWidth = (scaledWidth / 4) * 4;
        scaledHeight = (scaledHeight / 4) * 4;
        return new Point(scaledWidth, scaledHeight);
    }
}
