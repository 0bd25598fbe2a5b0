package com.belvaza.livenesssdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import com.belvaza.cameracommon.base.CameraAdapter;
import com.belvaza.preface.ImageEncoding;
import com.belvaza.preface.ParameterLevel;
import com.belvaza.preface.PrefaceException;
import com.belvaza.preface.PrefaceJNI;
import com.belvaza.preface.PrefaceResult;
import com.belvaza.preface.ProfileParameter;
import com.belvaza.video.Algorithm;
import com.belvaza.video.AutocaptureFeedback;
import com.belvaza.video.AutocaptureMode;
import com.belvaza.video.CameraProperty;
import com.belvaza.video.DetectionFeedback;
import com.belvaza.video.DeviceStatus;
import com.belvaza.video.ErrorCode;
import com.belvaza.video.FaceDetectionMode;
import com.belvaza.video.ICaptureCallbackTarget;
import com.belvaza.video.IDeviceStatusCallbackTarget;
import com.belvaza.video.IPreviewCallbackTarget;
import com.belvaza.video.IVideo;
import com.belvaza.video.ImageFormat;
import com.belvaza.video.ScoringMode;
import com.belvaza.video.VideoException;
import com.belvaza.video.VideoJNI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import StringLookup.StringLookup;

public class LivenessCaptureManager extends CameraAdapter implements ICaptureCallbackTarget, IDeviceStatusCallbackTarget, IPreviewCallbackTarget {

    /**
     * Sole instance, created lazily by getInstance; the constructor is private, so every caller
     * shares this object's session state.
     */
    private static LivenessCaptureManager instance;
    /**
     * Milliseconds from firstFrameTime to the first call that reached the stop branch of
     * unsupportedSaveFrame. A value of 0 means that point has not been reached, and init then
     * returns false; finishCapture divides it by capturedFrameCount.
     */
    private long startElapsed;
    /**
     * Set to the time of a previewCallback that finds previousPreviewTime at 0, that is, the first
     * accepted callback after a reset.
     */
    private long lastPreviewTime;
    /**
     * Time of the latest accepted previewCallback. It gives the interval logged on the next
     * callback and the timestamp recordResults stores, and resetSession sets it back to 0.
     */
    private long previousPreviewTime;
    /**
     * Together with captureWindowTime this must be positive for finishCapture to add the
     * darkest/brightest pair. configure loads it from ServerConfig, and finishCapture and
     * resetSession zero both.
     */
    private long frameWindowTime;
    /**
     * Set only through setCaptureWindowTime. It is zeroed after each delivery and in resetSession,
     * so it has to be set again for every session that needs best-frame selection.
     */
    private long captureWindowTime;
    private long analysisWindowTime;
    private int feedbackCounter;
    /**
     * When false, handleFeedbacks ignores COMPLIANT_IMAGE and CAPTURE_IMAGE, so complianceReached
     * stays false and feedback never latches captureReady.
     */
    private boolean feedbackEnabled;
    /**
     * Number of frames appended to rawFrames in multi-algorithm mode, reported in each
     * CaptureState.
     */
    private int capturedPairCount;
    /**
     * Latched true by a CAPTURE_IMAGE feedback, or by queueFrame when the window expires, and
     * cleared only by resetSession. Until it is true, unsupportedSaveFrame resets capture state on
     * every frame.
     */
    private boolean captureReady;
    /**
     * True from a successful configure until init; frames and engine callbacks are ignored while
     * it is false.
     */
    private boolean running;
    /**
     * Set when unsupportedSaveFrame meets its stop condition, when queueFrame sees the window
     * expire, or by captureCallback. Only configure clears it, and it does so after
     * resetCaptureState has already run.
     */
    private boolean finished;
    /**
     * Raised by resetCaptureState and copied into the next CaptureState from unsupportedSaveFrame,
     * which then clears it, so the listener sees each reset once.
     */
    private boolean resetPending;
    /**
     * Result of handleFeedbacks for the latest accepted previewCallback: true when a compliant or
     * capture feedback was present while feedback was enabled.
     */
    private boolean complianceReached;
    /**
     * When false, ensureCacheDir returns true without creating a directory.
     */
    private boolean cacheDirRequired;
    /**
     * Cleared by resetSession, so it only takes effect when set after configure. Together with
     * multiAlgorithmMode it decides whether the stop branch finishes or keeps collecting
     * rawFrames.
     */
    private boolean observerMode;
    /**
     * Set by the delayed runnable from startWindowTimer; unsupportedSaveFrame collects frames only
     * once this or profileChanged is true.
     */
    private boolean minTimeReached;
    /**
     * Set when the autocapture timeout elapses. From then until compliance, previewCallback drops
     * every result and calls onReset.
     */
    private boolean captureTimeoutReached;
    /**
     * Timeout in seconds; zero or less means configure starts no timer.
     */
    private double autocaptureTimeout;
    /**
     * Set when the window timer from startFrameTimer fires; the next queueFrame call then ends the
     * session.
     */
    private boolean windowExpired;
    /**
     * All autocapture feedbacks from the latest callback, or null when reading them failed; copied
     * into every CaptureState.
     */
    private AutocaptureFeedback[] lastFeedbacks;
    /**
     * Holds only the latest FACE_TOO_CLOSE or FACE_TOO_FAR feedback. Other feedbacks do not
     * overwrite it, and resetSession does not clear it.
     */
    private AutocaptureFeedback lastFeedback;
    private String profileName;
    private int minFrameCount;
    /**
     * Width and height requested in configureObserver, recorded even when no capture size matches;
     * copied into each realtime CaptureFrame.
     */
    private int faceDetectionWidth_;
    private int faceDetectionHeight_;
    /**
     * UTF-8 bytes of the config's profile data, parsed by loadPreface; left unchanged when the
     * config has none.
     */
    private byte[] prefaceTemplate;
    private IVideo.IExternalCameraConfig externalCameraConfig;
    private IVideo.ICamera camera;
    private VideoJNI videoJni;
    /**
     * Encoded image for onFrameSetWithBytes. captureCallback stores a BMP of the first face or a
     * JPEG of the whole image, and unsupportedSaveFrame replaces it with the newest stored raw
     * frame when it finishes with frames held.
     */
    private byte[] lastBitmapBytes;
    /**
     * Needed whenever realtime scoring is on, because recordFrame and selectBestFrames call its
     * getters without a null check.
     */
    private FeatureSource featureSource;
    private String engineConfig;
    private DeviceStatus deviceStatus;
    /**
     * Starts from a lookup string. Field initialisers run before the constructor body, so
     * initVideo then overwrites it with the engine's version string. It is passed to onFrames.
     */
    private String versionString = StringLookup.get(40376);
    private ResultListener resultListener;
    private File cacheDir;
    private StatusListener statusListener;
    private String cacheDirName;
    /**
     * Used by getDeviceInfo when LivenessConfig has no version text.
     */
    private String defaultVersionText;
    /**
     * Filled by whichever profile loader runs, or lazily by getPrefaceVersion; passed to onFrames.
     */
    private String prefaceVersion;
    /**
     * Count of accepted previewCallbacks in this session; finishCapture delivers nothing while it
     * is 0.
     */
    private long previewFrameCount;
    /**
     * Frames stored in frameDataList by the collecting branch. It is compared with
     * maxFrameCountSetting and serves as the divisor for the per-frame seconds in finishCapture.
     */
    private long capturedFrameCount;
    /**
     * Incremented for each saveFrame call that reaches the end.
     */
    private long analyzedFrameCount;
    /**
     * Wall-clock time of the first capture-ready frame. While it is 0, the next ready frame fires
     * onComplete and starts the minimum-time timer.
     */
    private long firstFrameTime;
    /**
     * Every frame is passed to analyzeFrameRaw as NV21, the same layout toBitmap and
     * selectBestFrames decode with YuvImage.
     */
    private ImageFormat imageFormat;
    /**
     * Lock taken by resetCaptureState while it clears the cache directory fields.
     */
    private final Object frameMonitor;
    /**
     * Frames handed out in FrameSet. FrameSet keeps a reference to this same list, so a later
     * clear in resetCaptureState or resetSession also empties what the listener holds.
     */
    private ArrayList<FrameData> frameDataList;
    private ArrayList<FrameData> frameDataListAlt;
    /**
     * Parallel to frameTimestamps: both are appended and cleared together, and selectBestFrames
     * reads them by the same index.
     */
    private ArrayList<byte[]> rawFrames;
    private ArrayList<Long> frameTimestamps;
    /**
     * Profile picked by resetSession, or a fixed default when none is configured. profileChanged
     * records whether the two differ, and getCacheDirPath returns this value.
     */
    private String profileNameCurrent;
    private boolean prefaceReady = false;
    /**
     * Set as soon as a profile loader starts, and reset to false if loading throws a
     * PrefaceException. configure refuses to run while it is false, and the loaders return at once
     * while it is true.
     */
    private boolean started = false;
    /**
     * Kept so that the pending timeout can be cancelled once unsupportedSaveFrame sees compliance.
     */
    private Handler timeoutHandler = null;
    /**
     * Non-null while a window timer is pending. Its runnable clears it, and queueFrame starts a
     * timer only when it is null and the window has not expired.
     */
    private Handler windowHandler = null;
    private boolean unusedFlag = false;
    /**
     * CaptureFrames holding engine results in cumulative, non-realtime mode; their results are the
     * same objects kept in timedResults.
     */
    private List<CaptureFrame> frameList = new ArrayList<>();
    /**
     * Realtime CaptureFrames carrying raw frame bytes and sensor snapshots, appended by
     * recordFrame and selectBestFrames.
     */
    private List<CaptureFrame> frameListAlt = new ArrayList<>();
    /**
     * Engine results kept for later release by destroyFrames.
     */
    private List<TimedResult> timedResults = new ArrayList<>();
    private boolean windowActive = false;
    /**
     * True once multi-algorithm capture has stored a raw frame; from then on, saveFrame stops
     * analysing frames outside window mode.
     */
    private boolean frameCaptured = false;
    /**
     * Set by resetSession when no profile names are configured and a capture mode contains one of
     * two marker strings.
     */
    private boolean multiAlgorithmMode = false;
    /**
     * This field and the next two are snapshots of LivenessConfig taken in resetSession. Other
     * methods query LivenessConfig directly, so the two sources agree only while the config is not
     * changed mid-session.
     */
    private boolean cumulativeScoring = false;
    private boolean hasRealtimeScoring = false;
    private boolean hasWindow = false;
    /**
     * True when resetSession picked a profile other than the default. It also lets
     * unsupportedSaveFrame collect frames without waiting for the minimum time.
     */
    private boolean profileChanged = false;
    /**
     * Minimum and maximum frame counts read from LivenessConfig in configureObserver; the maximum
     * bounds how many frames the collecting branch stores.
     */
    private int minFrameCountSetting;
    private int maxFrameCountSetting;

    private FaceDetectionMode faceDetectionMode;
    private double faceDetectionSizeX;
    private double faceDetectionSizeY;
    private double faceDetectionGranularity;
    private double faceDetectionSensitivity;
    /**
     * Defaults used until loadPreface reads the preferred values from the profile.
     */
    private double eyeAxisRatio = 0.6;
    private double imageWidthRatio = 2.1;
    /**
     * Closed when unsupportedSaveFrame finishes and opened by init and resetSession; finishCapture
     * blocks on it before each delivery.
     */
    private ConditionVariable frameLock = new ConditionVariable();
    /**
     * Colour value computed by computeBrightness on the first capture-ready frame and copied into
     * the FrameSet.
     */
    private float brightness;
    /**
     * Counters and timestamps for the summary, reset and restarted in resetSession.
     */
    private CaptureTiming timing = new CaptureTiming();
    /**
     * Per-algorithm state keyed by configured name, rebuilt by resetAlgorithmStates and updated
     * with each preview's score; FrameSet shares this map.
     */
    private HashMap<String, AlgorithmState> algorithmStates = new HashMap<>();

    /**
     * Private so that getInstance is the only way in. initVideo runs before frameMonitor and the
     * lists are assigned, so it must not touch them. resetSession replaces the default
     * minFrameCount of 5.
     */
    private LivenessCaptureManager() {
        initVideo();
        defaultVersionText = StringLookup.get(40377);
        imageFormat = ImageFormat.RAW_NV21;
        frameMonitor = new Object();
        frameDataList = new ArrayList(30);
        frameDataListAlt = new ArrayList(30);
        rawFrames = new ArrayList(30);
        frameTimestamps = new ArrayList<>(30);
        profileNameCurrent = StringLookup.get(40378);
        minFrameCount = 5;
    }

    static {
        // Loads the five native libraries when the class initialises. A failure is logged and not
        // rethrown; initVideo separately catches LinkageError, the parent of UnsatisfiedLinkError,
        // when it constructs VideoJNI.
        try {
            System.loadLibrary(StringLookup.get(40369));
            System.loadLibrary(StringLookup.get(40370));
            System.loadLibrary(StringLookup.get(40371));
            System.loadLibrary(StringLookup.get(40372));
            System.loadLibrary(StringLookup.get(40373));
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(StringLookup.get(40375), StringLookup.get(40374) + e.getMessage());
        }
    }

    /**
     * Crops a crop_width by crop_height rectangle around the frame centre and round-trips it
     * through JPEG at the given quality to get a Bitmap. With a 640x480 frame and a 100x100 crop,
     * the rectangle is left 270, top 190, right 370, bottom 290. Each half of the crop is rounded
     * down, so an odd crop size loses one pixel.
     */
    private Bitmap toBitmap(byte[] image, int width, int height, int crop_width, int crop_height, int quality) {
        YuvImage yuv_image = new YuvImage(image, android.graphics.ImageFormat.NV21, width, height, null);
        Rect rect = new Rect(width / 2 - crop_width / 2, height / 2 - crop_height / 2, width / 2 + crop_width / 2, height / 2 + crop_height / 2);
        ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
        yuv_image.compressToJpeg(rect, quality, output_stream);
        Bitmap bitmap = BitmapFactory.decodeByteArray(output_stream.toByteArray(), 0, output_stream.toByteArray().length);
        return bitmap;
    }

    /**
     * Maps a configured algorithm name to the engine enum by comparing it with ten lookup strings
     * in turn. An unrecognised name falls back to B1, so a misspelt entry enables and scores B1
     * instead of failing. A null name throws NullPointerException.
     */
    private Algorithm toAlgorithm(String algoName) {
        if (algoName.equals(StringLookup.get(40388))) {
            return Algorithm.B1;
        } else if (algoName.equals(StringLookup.get(40387))) {
            return Algorithm.B2;
        } else if (algoName.equals(StringLookup.get(40386))) {
            return Algorithm.B3;
        } else if (algoName.equals(StringLookup.get(40385))) {
            return Algorithm.C1A;
        } else if (algoName.equals(StringLookup.get(40384))) {
            return Algorithm.D1;
        } else if (algoName.equals(StringLookup.get(40383))) {
            return Algorithm.D2;
        } else if (algoName.equals(StringLookup.get(40382))) {
            return Algorithm.G1;
        } else if (algoName.equals(StringLookup.get(40381))) {
            return Algorithm.I1;
        } else if (algoName.equals(StringLookup.get(40380))) {
            return Algorithm.I2;
        } else if (algoName.equals(StringLookup.get(40379))) {
            return Algorithm.M1;
        }
        return Algorithm.B1;
    }

    /**
     * Resolves an app-specific external directory named subDir; when log is set, it appends a
     * separator and a formatted timestamp so each session gets its own folder. It returns null
     * with a warning when subDir is empty or the directory is unavailable, and returns a path that
     * is not a directory with only a warning. subDir may be null only when log is false, because
     * its length is read before the null test.
     */
    public static File getCacheDir(Context context, String subDir, boolean log) {
        if (log && subDir.length() > 0) {
            subDir += StringLookup.get(40389) + new SimpleDateFormat(StringLookup.get(40390), Locale.US).format(new Date());
        }
        File cache = null;
        String error = StringLookup.get(40391);
        if (subDir == null || subDir.length() == 0) {
            error = StringLookup.get(40394);
        } else {
            File dir = context.getExternalFilesDir(subDir);
            if (dir != null) {
                cache = dir;
                if (!dir.isDirectory()) {
                    Log.w(StringLookup.get(40391), StringLookup.get(40393) + dir.getPath());
                }
            } else {
                error = StringLookup.get(40392) + subDir;
            }
        }
        if (cache == null) {
            Log.w(StringLookup.get(40391), error);
        }
        return cache;
    }

    /**
     * Builds one AlgorithmResult per configured algorithm from the engine's feedback, score and
     * frame list, logging each at error level. The frame index is the last entry of that
     * algorithm's frame list, or the previous algorithm's index when the list is empty.
     */
    private List<AlgorithmResult> buildAlgorithmResults(int frame_id, IVideo.IResults results) {
        List<AlgorithmResult> algo_results = new ArrayList<>();
        ArrayList<LivenessConfig.AlgorithmConfig> algorithms = LivenessConfig.getInstance().getAlgorithms();
        try {
            int prev_index = 0;
            if (algorithms.size() > 0) {
                for (LivenessConfig.AlgorithmConfig algo : algorithms) {
                    DetectionFeedback[] feedback_array = results.getAlgorithmFeedback(toAlgorithm(algo.name));
                    double score = results.getAlgorithmScore(toAlgorithm(algo.name));
                    int[] list = results.getAlgorithmFrameList(toAlgorithm(algo.name));
                    ArrayList<String> feedbacks = new ArrayList<>();
                    for (DetectionFeedback feedback : feedback_array) {
                        feedbacks.add(feedback.toString());
                    }
                    if (list.length > 0) {
                        // Example: frame lists [3, 7] and then [] give indices 7 and 7; an empty
                        // list for the first algorithm gives 0.
                        prev_index = list[list.length - 1];
                    }
                    int frameIndex = prev_index;
                    AlgorithmResult algorithm_result = new AlgorithmResult(algo.name, feedbacks, score, frameIndex);
                    algo_results.add(algorithm_result);
                    StringBuilder log_output = new StringBuilder();
                    log_output.append(frame_id).append(StringLookup.get(40395)).append(this.previousPreviewTime).append(StringLookup.get(40395)).append(score + StringLookup.get(40397)).append(frameIndex + StringLookup.get(40397)).append(algo.name);
                    if (list.length > 0) {
                        for (int i : list) {
                            log_output.append(StringLookup.get(40397)).append(i);
                        }
                    } else {
                        log_output.append(StringLookup.get(40397));
                    }
                    for (DetectionFeedback feedback : feedback_array) {
                        log_output.append(StringLookup.get(40397)).append(feedback.toString());
                    }
                    Log.e(StringLookup.get(40396), StringLookup.get(40398) + log_output.toString());
                    prev_index = frameIndex;
                }
            }
        } catch (VideoException e) {
            // A VideoException ends the loop, so the returned list may hold only the algorithms
            // read before it.
            Log.e(StringLookup.get(40396), StringLookup.get(40399) + e.getMessage());
        }
        return algo_results;
    }

    /**
     * Drops entries from the front, so the newest keep_last frames remain. For example, 9 frames
     * with keep_last 7 lose the two oldest, while a best-frame pair appended at the end survives.
     */
    private void trimFrames(int keep_last) {
        Log.v(StringLookup.get(40401), StringLookup.get(40400) + frameDataList.size());
        while (frameDataList.size() > keep_last) {
            frameDataList.remove(0);
        }
        Log.v(StringLookup.get(40401), StringLookup.get(40402) + frameDataList.size());
    }

    // Keeps the brightest frame (after the first) and the darkest frame before it.
    private void selectBestFrames(int width, int height) {
        // Scores each raw frame by the mean luma of a 50x50 centre crop at JPEG quality 65; at
        // 640x480 the crop is left 295, top 215, right 345, bottom 265.
        Log.v(StringLookup.get(40404), StringLookup.get(40403) + frameTimestamps.size());

        int max_starting_index = 0;
        int max_luma = -1;
        int[] lumas = new int[rawFrames.size()];
        int resolution = 50;
        for (int index = 0; index < rawFrames.size(); index++) {
            byte[] frame = rawFrames.get(index);
            YuvImage yuv_image = new YuvImage(frame, android.graphics.ImageFormat.NV21, width, height, null);
            Rect rect = new Rect(width / 2 - (resolution / 2), height / 2 - (resolution / 2), width / 2 + (resolution / 2), height / 2 + (resolution / 2));
            ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
            yuv_image.compressToJpeg(rect, 65, output_stream);
            Bitmap bitmap = BitmapFactory.decodeByteArray(output_stream.toByteArray(), 0, output_stream.toByteArray().length);
            int luma = computeLuma(bitmap, 1);
            lumas[index] = luma;
            // Index 0 is never taken as the brightest, and the strict comparison keeps the
            // earliest of equal maxima. Since max_luma starts at -1, index 1 always qualifies, so
            // with two or more frames max_starting_index is at least 1.
            if (luma > max_luma && index > 0) {
                max_luma = luma;
                max_starting_index = index;
            }
            Log.v(StringLookup.get(40404), StringLookup.get(40405) + index + StringLookup.get(40406) + luma + StringLookup.get(40407) + max_starting_index + StringLookup.get(40408) + max_luma);
        }
        // The darkest frame is sought only before the brightest, and the strict comparison keeps
        // the earliest minimum. Example: lumas [40, 30, 90, 80] give brightest index 2 and darkest
        // index 1.
        int best_min_ending_index = 0;
        int min_luma = 999;
        for (int index = 0; index < max_starting_index; index++) {
            int luma = lumas[index];
            if (luma < min_luma) {
                min_luma = luma;
                best_min_ending_index = index;
            }
        }
        // Appends the darkest frame first, then the brightest, tagged with the width and height
        // given here, which must match the stored frames.
        frameDataList.add(new FrameData(rawFrames.get(best_min_ending_index), frameTimestamps.get(best_min_ending_index), width, height));
        frameDataList.add(new FrameData(rawFrames.get(max_starting_index), frameTimestamps.get(max_starting_index), width, height));
        // In realtime multi-algorithm mode, both picks are also added to frameListAlt with the
        // current sensor readings and the feedback count as frame id.
        if (hasRealtimeScoring && multiAlgorithmMode) {
            FeatureSource.CaptureInfo captureInfo = this.featureSource.getCaptureInfo();
            FeatureSource.SensorInfo sensorInfo = this.featureSource.getSensorInfo();
            FeatureSource.ImageInfo imageInfo = this.featureSource.getImageInfo();
            FeatureSource.StatusInfo sourceStatus = this.featureSource.getPrimaryStatus();
            FeatureSource.StatusInfo faceAreaStatus = this.featureSource.getSecondaryStatus();
            FeatureSource.CaptureSettings captureSettings = this.featureSource.getCaptureSettings();
            frameListAlt.add(new CaptureFrame(this.timing.getFeedbackCount(), frameTimestamps.get(best_min_ending_index).longValue(), null, null, rawFrames.get(best_min_ending_index), true, captureInfo, sensorInfo, imageInfo, sourceStatus, this.faceDetectionWidth_, this.faceDetectionHeight_, captureSettings, faceAreaStatus));
            frameListAlt.add(new CaptureFrame(this.timing.getFeedbackCount(), frameTimestamps.get(max_starting_index).longValue(), null, null, rawFrames.get(max_starting_index), true, captureInfo, sensorInfo, imageInfo, sourceStatus, this.faceDetectionWidth_, this.faceDetectionHeight_, captureSettings, faceAreaStatus));
        }
    }

    /**
     * Converts one engine result into per-algorithm results. In cumulative scoring it also keeps a
     * CaptureFrame holding the results object itself; the caller keeps that same object in
     * timedResults for destroyFrames.
     */
    private void recordResults(long timestamp, IVideo.IResults results) {
        try {
            int frame_id = results.getFrameId();
            List<AlgorithmResult> algo_results = buildAlgorithmResults(frame_id, results);
            if (LivenessConfig.getInstance().isCumulativeScoring()) {
                this.frameList.add(new CaptureFrame(frame_id, timestamp, results, algo_results));
            }
        } catch (VideoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each configured algorithm's current score into its state's lastScore. Names with no
     * entry in algorithmStates are skipped, and a VideoException stops the remaining updates.
     */
    private void updateScores(IVideo.IResults results) {
        try {
            ArrayList<LivenessConfig.AlgorithmConfig> algorithms = LivenessConfig.getInstance().getAlgorithms();
            for (LivenessConfig.AlgorithmConfig algo : algorithms) {
                String algoName = algo.name.toString();
                if (this.algorithmStates.containsKey(algoName)) {
                    AlgorithmState state = this.algorithmStates.get(algoName);
                    state.lastScore = results.getAlgorithmScore(toAlgorithm(algo.name));
                    Log.w(StringLookup.get(40409), StringLookup.get(40410) + algoName + StringLookup.get(40411) + results.getAlgorithmScore(toAlgorithm(algo.name)));
                }
            }
        } catch (VideoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an asset to dest in 1 KB chunks. An existing regular file at dest counts as success
     * without a content check, so a changed asset is not copied over an earlier copy. Any
     * IOException is logged and returns false.
     */
    public static boolean copyAsset(Context context, String asset, String dest) {
        InputStream input_stream;
        Log.d(StringLookup.get(40413), StringLookup.get(40412) + asset);
        Log.d(StringLookup.get(40413), StringLookup.get(40414) + dest);
        File profile_file = new File(dest);
        if (profile_file.exists() && profile_file.isFile()) {
            Log.d(StringLookup.get(40413), StringLookup.get(40415) + profile_file.getPath());
            return true;
        }
        try {
            input_stream = context.getApplicationContext().getAssets().open(asset);
            File new_file = new File(dest);
            OutputStream output_stream = new FileOutputStream(new_file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input_stream.read(buffer);
                int length = read;
                if (read == -1) {
                    break;
                }
                output_stream.write(buffer, 0, length);
            }
            input_stream.close();
            output_stream.close();
            return true;
        } catch (IOException e) {
            Log.e(StringLookup.get(40413), StringLookup.get(40416), e);
            return false;
        }
    }

    /**
     * Returns whether feedback allows capture, updating two fields on the way. With
     * feedbackEnabled, COMPLIANT_IMAGE or CAPTURE_IMAGE makes the result true, and CAPTURE_IMAGE
     * also latches captureReady. FACE_TOO_CLOSE and FACE_TOO_FAR are stored as lastFeedback
     * whether feedback is enabled or not. Example: {FACE_TOO_FAR, COMPLIANT_IMAGE} stores
     * FACE_TOO_FAR and returns true without touching captureReady. A null array, which comes from
     * a failed read, returns false.
     */
    private boolean handleFeedbacks(AutocaptureFeedback[] feedbacks) {
        if (feedbacks == null) {
            return false;
        }
        Log.v(StringLookup.get(40417), feedbacksToString(feedbacks));
        boolean compliant = false;
        boolean capture = false;
        for (AutocaptureFeedback feedback : feedbacks) {
            if (this.feedbackEnabled) {
                if (feedback == AutocaptureFeedback.COMPLIANT_IMAGE) {
                    compliant = true;
                }
                if (feedback == AutocaptureFeedback.CAPTURE_IMAGE) {
                    this.captureReady = true;
                    capture = true;
                }
            }
            if (feedback == AutocaptureFeedback.FACE_TOO_CLOSE || feedback == AutocaptureFeedback.FACE_TOO_FAR) {
                this.lastFeedback = feedback;
            }
        }
        if (!compliant && !capture) {
            this.feedbackCounter = 0;
            Log.v(StringLookup.get(40417), StringLookup.get(40418));
            return false;
        }
        return true;
    }

    /**
     * The static synchronized method and the inner block lock the same class object, so the nested
     * lock is reentrant and the instance is created once.
     */
    public static synchronized LivenessCaptureManager getInstance() {
        LivenessCaptureManager livenessCaptureManager;
        synchronized (LivenessCaptureManager.class) {
            if (instance == null) {
                instance = new LivenessCaptureManager();
            }
            livenessCaptureManager = instance;
        }
        return livenessCaptureManager;
    }

    /**
     * Formats feedbacks as a prefix, then each value followed by a space, then a closing brace; an
     * empty array gives just the prefix and the brace.
     */
    private String feedbacksToString(AutocaptureFeedback[] feedbacks) {
        StringBuilder ret = new StringBuilder(StringLookup.get(40419));
        for (AutocaptureFeedback fb : feedbacks) {
            ret.append(fb);
            ret.append(' ');
        }
        ret.append('}');
        return ret.toString();
    }

    /**
     * Releases an engine result and logs a VideoException instead of throwing it, so callers go
     * on.
     */
    private void destroyResults(IVideo.IResults results) {
        try {
            results.destroy();
        } catch (VideoException ex) {
            Log.w(StringLookup.get(40421), StringLookup.get(40420) + ex.getMessage());
        }
    }

    /**
     * In realtime scoring, stores the raw frame with a copy of every sensor reading, the feedback
     * count as frame id and the wall-clock time; hasFrameBytes mirrors frameCaptured.
     */
    private void recordFrame(byte[] frame) {
        if (this.hasRealtimeScoring) {
            FeatureSource.CaptureInfo captureInfo = this.featureSource.getCaptureInfo();
            FeatureSource.SensorInfo sensorInfo = this.featureSource.getSensorInfo();
            FeatureSource.ImageInfo imageInfo = this.featureSource.getImageInfo();
            FeatureSource.StatusInfo sourceStatus = this.featureSource.getPrimaryStatus();
            FeatureSource.StatusInfo faceAreaStatus = this.featureSource.getSecondaryStatus();
            FeatureSource.CaptureSettings captureSettings = this.featureSource.getCaptureSettings();
            Log.d(StringLookup.get(40423), StringLookup.get(40422) + captureInfo.timestamp);
            this.frameListAlt.add(new CaptureFrame(this.timing.getFeedbackCount(), System.currentTimeMillis(), null, null, frame, this.frameCaptured, captureInfo, sensorInfo, imageInfo, sourceStatus, this.faceDetectionWidth_, this.faceDetectionHeight_, captureSettings, faceAreaStatus));
        }
    }

    /**
     * Loads a profile shipped as an asset. started is raised and onReady fired on the calling
     * thread. A worker then copies the asset into the app files directory, loads it into
     * PrefaceJNI and reports started through onResult, having reset started to false on a
     * PrefaceException. When the path cannot be built or the copy fails, the worker throws
     * instead, so onResult is not called and started stays true.
     */
    private void startPrefaceLoad(final Context context) {
        if (this.started) {
            return;
        }
        this.started = true;
        if (!(this.statusListener == null)) {
            this.statusListener.onReady();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String preface_err = StringLookup.get(31468);
                String tag = StringLookup.get(31469);
                String template = StringLookup.get(31470) + File.separator + LivenessCaptureManager.this.profileName;
                String profile_path;
                try {
                    profile_path = context.getFilesDir() + File.separator + LivenessCaptureManager.this.profileName;
                } catch (Exception e) {
                    Log.d(tag, StringLookup.get(31475));
                    throw new RuntimeException(preface_err);
                }
                if (!LivenessCaptureManager.copyAsset(context, template, profile_path)) {
                    Log.e(tag, StringLookup.get(31474) + profile_path);
                    throw new RuntimeException(preface_err);
                }
                Log.v(tag, StringLookup.get(31471) + profile_path);
                try {
                    PrefaceJNI preface_jni = new PrefaceJNI();
                    LivenessCaptureManager.this.prefaceVersion = preface_jni.getVersion();
                    preface_jni.loadProfile(profile_path);
                    preface_jni.setLogLevel(3);
                    preface_jni.release();
                    Log.d(tag, StringLookup.get(31472));
                } catch (PrefaceException ex) {
                    Log.e(tag, StringLookup.get(31473) + ex.getMessage());
                    LivenessCaptureManager.this.started = false;
                }
                if (!(LivenessCaptureManager.this.statusListener == null)) {
                    LivenessCaptureManager.this.statusListener.onResult(LivenessCaptureManager.this.started);
                }
            }
        }).start();
    }

    /**
     * Reads an asset into an array sized by available() with a single read. On IOException it
     * prints the stack trace and returns null, which configureObserver treats as failure.
     */
    public static byte[] readAsset(Context context, String asset) {
        byte[] result = null;
        try {
            InputStream is = context.getApplicationContext().getAssets().open(asset);
            int read = is.available();
            result = new byte[read];
            is.read(result);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false once the session is finished and true otherwise. When a cache directory is
     * required and none is set, it creates a timestamped one, and falls back to the pictures
     * directory name if that fails.
     */
    private boolean ensureCacheDir(Context context) {
        if (this.finished) {
            return false;
        }
        if (!this.cacheDirRequired) {
            return true;
        }
        if (this.cacheDirName == null || this.cacheDir == null) {
            File dir = getCacheDir(context, StringLookup.get(40424), true);
            this.cacheDir = dir;
            this.cacheDirName = dir != null ? dir.getName() : Environment.DIRECTORY_PICTURES;
            return true;
        }
        return true;
    }

    /**
     * Releases every stored engine result, continuing after a failure, then empties the list.
     * CaptureFrames in frameList hold the same result objects, so they must not be used
     * afterwards.
     */
    private void destroyFrames() {
        for (int i = 0; i < this.timedResults.size(); i++) {
            try {
                this.timedResults.get(i).results.destroy();
            } catch (VideoException e) {
                e.printStackTrace();
            }
        }
        this.timedResults.clear();
    }

    /**
     * Recreates one state per configured algorithm with zero scores and enabled false. The map is
     * keyed on the name, so duplicate names share one entry.
     */
    private void resetAlgorithmStates() {
        this.algorithmStates.clear();
        ArrayList<LivenessConfig.AlgorithmConfig> algorithms = LivenessConfig.getInstance().getAlgorithms();
        for (LivenessConfig.AlgorithmConfig algo : algorithms) {
            String algoName = algo.name.toString();
            AlgorithmState state = new AlgorithmState(algoName, 0.0d, 0.0d, false);
            this.algorithmStates.put(algoName, state);
        }
    }

    /**
     * Creates the engine, registers this object for preview and device-status callbacks, and
     * applies the face-detection settings. Any failure is only logged: videoJni is null only if
     * its constructor failed, and versionString keeps its previous value.
     */
    private void initVideo() {
        try {
            this.videoJni = new VideoJNI();
            this.videoJni.setPreviewCallback(this);
            this.videoJni.setDeviceStatusCallback(this);
            configureFaceDetection();
            this.versionString = this.videoJni.getVersionString();
        } catch (VideoException | LinkageError ex) {
            Log.e(StringLookup.get(40426), StringLookup.get(40425) + ex.getMessage());
        }
    }

    /**
     * Same flow as startPrefaceLoad, but it loads a fixed profile path from the lookup table
     * without copying an asset.
     */
    private void loadPrefaceAsync() {
        if (this.started) {
            return;
        }
        this.started = true;
        if (!(this.statusListener == null)) {
            this.statusListener.onReady();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String profile_path = StringLookup.get(43393);
                String message = StringLookup.get(43394);
                String tag = StringLookup.get(43395);
                Log.v(tag, message);
                try {
                    PrefaceJNI preface_jni = new PrefaceJNI();
                    LivenessCaptureManager.this.prefaceVersion = preface_jni.getVersion();
                    preface_jni.loadProfile(profile_path);
                    preface_jni.setLogLevel(3);
                    preface_jni.release();
                    Log.d(tag, StringLookup.get(43396));
                } catch (PrefaceException ex) {
                    Log.e(tag, StringLookup.get(43397) + ex.getMessage());
                    LivenessCaptureManager.this.started = false;
                }
                if (!(LivenessCaptureManager.this.statusListener == null)) {
                    LivenessCaptureManager.this.statusListener.onResult(LivenessCaptureManager.this.started);
                }
            }
        }).start();
    }

    /**
     * Same flow again, with a second fixed profile path.
     */
    private void loadPrefaceFromFileAsync() {
        if (this.started) {
            return;
        }
        this.started = true;
        if (!(this.statusListener == null)) {
            this.statusListener.onReady();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String profile_path = StringLookup.get(31454);
                String message = StringLookup.get(31455);
                String tag = StringLookup.get(31456);
                Log.v(tag, message);
                try {
                    PrefaceJNI preface_jni = new PrefaceJNI();
                    LivenessCaptureManager.this.prefaceVersion = preface_jni.getVersion();
                    preface_jni.loadProfile(profile_path);
                    preface_jni.setLogLevel(3);
                    preface_jni.release();
                    Log.d(tag, StringLookup.get(31457));
                } catch (PrefaceException ex) {
                    Log.e(tag, StringLookup.get(31458) + ex.getMessage());
                    LivenessCaptureManager.this.started = false;
                }
                if (!(LivenessCaptureManager.this.statusListener == null)) {
                    LivenessCaptureManager.this.statusListener.onResult(LivenessCaptureManager.this.started);
                }
            }
        }).start();
    }

    /**
     * Pushes the stored size, granularity, sensitivity and mode to the engine. It returns false
     * when there is no engine, or on the first VideoException, which leaves the later settings
     * unapplied.
     */
    private boolean applyFaceDetectionSettings() {
        if (this.videoJni == null) {
            return false;
        }
        try {
            this.videoJni.setFaceDetectionSize(this.faceDetectionSizeX, this.faceDetectionSizeY);
            this.videoJni.setFaceDetectionGranularity(this.faceDetectionGranularity);
            this.videoJni.setFaceDetectionSensitivity(this.faceDetectionSensitivity);
            this.videoJni.setFaceDetectionMode(this.faceDetectionMode);
            return true;
        } catch (VideoException ex) {
            Log.e(StringLookup.get(40428), StringLookup.get(40427) + ex.getMessage());
            return false;
        }
    }

    /**
     * Does nothing once the session is finished. Otherwise it clears the collected raw frames, and
     * frameDataList too outside realtime scoring. It clears the cache directory names so
     * ensureCacheDir makes a new directory, and zeroes the timing fields so the next capture-ready
     * frame counts as the first again and re-fires onComplete.
     */
    private void resetCaptureState() {
        if (this.finished) {
            return;
        }
        this.resetPending = true;
        if (!LivenessConfig.getInstance().isRealtimeScoring()) {
            this.frameDataList.clear();
        }
        this.rawFrames.clear();
        this.frameTimestamps.clear();
        if (this.cacheDir != null) {
            synchronized (this.frameMonitor) {
                this.cacheDir = null;
                this.cacheDirName = null;
            }
        }
        this.startElapsed = 0L;
        this.firstFrameTime = 0L;
        this.capturedFrameCount = 0L;
    }

    /**
     * After the configured minimum capture seconds, sets minTimeReached on the main looper; 1.5
     * seconds becomes a 1500 ms delay. With a non-positive minimum no timer is posted and
     * minTimeReached stays false, so collection then depends on profileChanged.
     */
    private void startWindowTimer() {
        double min_time = LivenessConfig.getInstance().getMinCaptureSeconds();
        if (min_time > 0.0d) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LivenessCaptureManager.this.minTimeReached = true;
                }
            }, (long) (min_time * 1000.0d));
        }
    }

    /**
     * Posts the autocapture timeout on the main looper, where 2.5 seconds becomes a 2500 ms delay.
     * It keeps the handler so that compliance can cancel the timeout.
     */
    private void startTimeoutTimer() {
        if (this.autocaptureTimeout > 0.0d) {
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LivenessCaptureManager.this.captureTimeoutReached = true;
                }
            }, (long) (this.autocaptureTimeout * 1000.0d));
        }
    }

    /**
     * Starts the cumulative-scoring window, where 5 seconds becomes 5000 ms. When the timer fires,
     * it sets windowExpired and clears windowHandler, which stops queueFrame from starting
     * another.
     */
    private void startFrameTimer() {
        if (LivenessConfig.getInstance().isCumulativeScoring() && LivenessConfig.getInstance().getWindowSeconds() > 0) {
            this.windowHandler = new Handler(Looper.getMainLooper());
            this.windowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LivenessCaptureManager.this.windowExpired = true;
                    LivenessCaptureManager.this.windowHandler = null;
                }
            }, LivenessConfig.getInstance().getWindowSeconds() * 1000);
        }
    }

    /**
     * Enables each configured algorithm on the camera and sets cumulative scoring mode once per
     * algorithm. It needs a camera, so it runs only after configureObserver, and the first
     * VideoException stops the loop.
     */
    private void enableAlgorithms() {
        ArrayList<LivenessConfig.AlgorithmConfig> algorithms = LivenessConfig.getInstance().getAlgorithms();
        try {
            if (algorithms.size() > 0) {
                for (LivenessConfig.AlgorithmConfig algo : algorithms) {
                    this.camera.enableAlgorithm(toAlgorithm(algo.name), true);
                    this.camera.setAlgorithmScoringMode(ScoringMode.CUMULATIVE);
                }
            }
        } catch (VideoException e) {
            Log.e(StringLookup.get(40430), StringLookup.get(40429) + e.getMessage());
        }
    }

    /**
     * Assumes a 640x480 NV21 frame.
     */
    public float computeBrightness(byte[] image) {
        return computeBrightness(image, 640, 480);
    }

    /**
     * Estimates the value from a 100x100 centre crop at JPEG quality 80, then recycles the bitmap.
     */
    private float computeBrightness(byte[] image, int width, int height) {
        Bitmap bitmap = toBitmap(image, width, height, 100, 100, 80);
        float result = computeBrightness(bitmap, 1);
        bitmap.recycle();
        return result;
    }

    /**
     * Mean luma with weights 0.299 R, 0.587 G and 0.114 B, truncated to an int. A pixel (100, 150,
     * 200) gives 140.75. With sample_size 1, every pixel counts.
     */
    public int computeLuma(Bitmap bitmap, int sample_size) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int length = width * height;
        int[] pixels = new int[length];
        float[] lumas = new float[length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < length; i += sample_size) {
            int color = pixels[i];
            lumas[i] = ((float) (Color.red(color) * 299) + Color.green(color) * 587 + Color.blue(color) * 114) / 1000.0F;
        }
        float luma_sum = 0.0F;
        for (int i = 0; i < length; i++) {
            luma_sum += lumas[i];
        }
        return (int) (luma_sum / length);
    }

    /**
     * Seconds before the timeout timer fires. configure reads it, so it must be set before
     * configure to apply.
     */
    public void setTimeout(double seconds) {
        this.autocaptureTimeout = seconds;
    }

    /**
     * configure overwrites this from ServerConfig, so a value set before configure is replaced.
     */
    public void setFrameWindowTime(long elapsed_ms) {
        this.frameWindowTime = elapsed_ms;
    }

    /**
     * Delivers the session's frames, but only when the session is finished and a listener is set.
     * seconds is the average per stored frame; 3000 ms over 6 frames gives 0.5. The frame limit is
     * the configured maximum, raised by 2 when the darkest/brightest pair is appended.
     */
    public void finishCapture(Context context, int width, int height) {
        double seconds;
        if (this.finished) {
            if (this.capturedFrameCount > 0) {
                seconds = (((double) this.startElapsed) / 1000.0d) / ((double) this.capturedFrameCount);
            } else {
                seconds = 0.0d;
            }
            if (this.resultListener != null) {
                int max_unordered = LivenessConfig.getInstance().getMaxFrameCount();
                // Example: a maximum of 5 with the pair appended gives a limit of 7, and a list of
                // 9 then loses its two oldest frames and keeps the pair at the end.
                if (this.rawFrames.size() >= 2 && this.captureWindowTime > 0 && this.frameWindowTime > 0) {
                    selectBestFrames(width, height);
                    max_unordered += 2;
                }
                if (this.frameDataList.size() > max_unordered) {
                    trimFrames(max_unordered);
                }
                // At most one delivery branch runs: image return, non-cumulative FrameSet,
                // cumulative without a window (onFrames then FrameSet), or cumulative with a
                // window (onFrames of the realtime or scoring list). Each waits on frameLock,
                // which stays closed until init or resetSession opens it.
                if (this.previewFrameCount > 0) {
                    if (ServerConfig.getInstance().isImageReturnEnabled()) {
                        FrameSet frameSet = new FrameSet(this.frameDataList, this.algorithmStates);
                        this.frameLock.block();
                        this.resultListener.onFrameSetWithBytes(frameSet, seconds, this.lastBitmapBytes);
                    } else if (!this.cumulativeScoring) {
                        if (!(this.resultListener == null)) {
                            FrameSet frameSet = new FrameSet(this.frameDataList, this.algorithmStates);
                            this.frameLock.block();
                            frameSet.brightness = this.brightness;
                            this.resultListener.onFrameSet(frameSet, seconds);
                        }
                    } else if (cumulativeScoring && LivenessConfig.getInstance().getWindowSeconds() == 0) {
                        if (!(this.resultListener == null)) {
                            this.resultListener.onFrames(context, this.frameList, this.prefaceVersion, this.versionString);
                            FrameSet frameSet = new FrameSet(this.frameDataList, this.algorithmStates);
                            this.frameLock.block();
                            frameSet.brightness = this.brightness;
                            this.resultListener.onFrameSet(frameSet, seconds);
                        }
                    } else if (this.cumulativeScoring && this.hasWindow && !(this.resultListener == null)) {
                        this.frameLock.block();
                        if (this.hasRealtimeScoring) {
                            this.resultListener.onFrames(context, this.frameListAlt, this.prefaceVersion, this.versionString);
                        } else if (!this.hasRealtimeScoring && this.cumulativeScoring) {
                            this.resultListener.onFrames(context, this.frameList, this.prefaceVersion, this.versionString);
                        }
                    }
                }
                // Rates and the log use the timing stamps set when unsupportedSaveFrame finished;
                // the window times and preview count are cleared afterwards.
                this.timing.computeRates();
                this.timing.logSummary();
                this.captureWindowTime = 0;
                this.analysisWindowTime = 0;
                this.frameWindowTime = 0;
                this.previewFrameCount = 0;
            }
        }
    }

    /**
     * Stores the name, then picks a loader: two reserved names select the fixed-path loaders, and
     * any other name is copied from assets into the files directory. Every loader returns at once
     * while started is true, so a later call only changes profileName.
     */
    public void setProfile(Context context, String profileName) {
        this.profileName = profileName;
        if (profileName.equalsIgnoreCase(StringLookup.get(40431))) {
            loadPrefaceAsync();
        } else if (profileName.equalsIgnoreCase(StringLookup.get(40432))) {
            loadPrefaceFromFileAsync();
        } else {
            startPrefaceLoad(context);
        }
    }

    public void setFeatureSource(FeatureSource featureSource) {
        this.featureSource = featureSource;
    }

    /** The engine settings the session hands over before loading its model. */
    public void setEngineConfig(String engineConfig) {
        this.engineConfig = engineConfig;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Builds the external camera config once, from the camera sizes the host reports; while a
     * config exists, later calls are ignored. In realtime scoring it first recreates the engine if
     * init destroyed it. configureObserver needs this config to create the camera.
     */
    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public void unsupportedCameraSizes(List<Camera.Size> cameraSizes) {
        if (this.externalCameraConfig == null) {
            if (LivenessConfig.getInstance().isRealtimeScoring() && this.videoJni == null) {
                initVideo();
            }
            try {
                this.externalCameraConfig = this.videoJni.createExternalCameraConfig();
                for (Camera.Size size : cameraSizes) {
                    this.externalCameraConfig.addResolution(size.width, size.height);
                }
            } catch (VideoException e) {
                Log.e(StringLookup.get(40434), StringLookup.get(40433) + e.getMessage());
            }
        }
    }

    /**
     * Same as for camera sizes, but from preview sizes. Both branches add the size unchanged, so
     * customRatio does not alter the list.
     */
    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public void unsupportedPreviewSizes(List<Size> previewSizes, boolean customRatio) {
        if (this.externalCameraConfig == null) {
            if (LivenessConfig.getInstance().isRealtimeScoring() && this.videoJni == null) {
                initVideo();
            }
            try {
                this.externalCameraConfig = this.videoJni.createExternalCameraConfig();
                for (Size size : previewSizes) {
                    if (customRatio) {
                        this.externalCameraConfig.addResolution(size.getWidth(), size.getHeight());
                    } else {
                        this.externalCameraConfig.addResolution(size.getWidth(), size.getHeight());
                    }
                }
            } catch (VideoException e) {
                Log.e(StringLookup.get(40436), StringLookup.get(40435) + e.getMessage());
            }
        }
    }

    public void setFeedbackEnabled(boolean enabled) {
        this.feedbackEnabled = enabled;
    }

    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public boolean isAvailable() {
        return this.running;
    }

    /**
     * Starts a session. It requires a listener and a loaded profile, and returns true at once when
     * already running. configureObserver creates the camera and applies the profile, then
     * resetSession clears per-session state. Preview must reach PREVIEWING; otherwise the camera
     * is destroyed and nulled so that the next call recreates it.
     */
    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public boolean configure(int width, int height, int displayOrientation, String type, Context context) {
        if (this.resultListener == null) {
            Log.w(StringLookup.get(40440), StringLookup.get(40441));
            return false;
        } else if (this.running) {
            Log.w(StringLookup.get(40440), StringLookup.get(40442));
            return true;
        } else if (!this.started) {
            Log.w(StringLookup.get(40440), StringLookup.get(40443));
            return false;
        } else if (!configureObserver(width, height, displayOrientation, type, context)) {
            return false;
        } else {
            resetSession();
            try {
                Log.d(StringLookup.get(40440), StringLookup.get(40439) + this.camera.getStatus().toString());
                this.camera.startPreview();
                if (this.camera.getStatus() != DeviceStatus.PREVIEWING) {
                    Log.e(StringLookup.get(40440), StringLookup.get(40437) + this.camera.getStatus().toString());
                    this.camera.destroy();
                    this.camera = null;
                    return false;
                }
                Log.d(StringLookup.get(40440), StringLookup.get(40438) + this.camera.getStatus().toString());
            } catch (VideoException e) {
                Log.e(StringLookup.get(40440), StringLookup.get(40444) + e.getMessage());
                try {
                    this.camera.destroy();
                } catch (VideoException e2) {
                    Log.e(StringLookup.get(40440), StringLookup.get(40445) + e2.getMessage());
                }
                this.camera = null;
                return false;
            }
            // finished is cleared only after this call, so when the previous session ended
            // finished, this call returns at once. resetSession has already emptied the frame
            // lists, but the cache directory names are kept.
            resetCaptureState();
            this.running = true;
            this.finished = false;
            setFrameWindowTime(ServerConfig.getInstance().getFrameWindowTime());
            startTimeoutTimer();
            return true;
        }
    }

    /**
     * Ends the session despite its name. It stops preview if it is running and returns false when
     * no session is running. It returns true only when capture gained timing, meaning
     * firstFrameTime and startElapsed are both set; otherwise it returns false.
     */
    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public boolean init(Context context) {
        Log.d(StringLookup.get(40448), StringLookup.get(40447));
        if (this.camera != null) {
            try {
                if (this.camera.getStatus() == DeviceStatus.PREVIEWING) {
                    this.camera.endPreview();
                }
                Log.i(StringLookup.get(40448), StringLookup.get(40446) + this.camera.getStatus().toString());
            } catch (VideoException e) {
                Log.e(StringLookup.get(40448), StringLookup.get(40449) + e.getMessage());
            }
        }
        if (!this.running) {
            Log.d(StringLookup.get(40448), StringLookup.get(40450));
            return false;
        }
        this.running = false;
        boolean end_capture = false;
        if (this.firstFrameTime == 0 || this.startElapsed == 0) {
            Log.d(StringLookup.get(40448), StringLookup.get(40451) + this.previewFrameCount);
            end_capture = true;
        }
        // In realtime scoring it closes the camera and waits for deviceStatusCallback to report
        // OPEN, sleeping 500 ms at a time; after four sleeps, elapsed reaches 2000 and the wait
        // ends. Only a status seen in time leads to destroying the camera, engine and camera
        // config, which the size callbacks and configureObserver rebuild; on timeout they are
        // kept.
        if (LivenessConfig.getInstance().isRealtimeScoring()) {
            try {
                this.camera.close();
                int elapsed_ms = 0;
                while (this.deviceStatus != DeviceStatus.OPEN && elapsed_ms < 2000) {
                    try {
                        Thread.sleep(500);
                        elapsed_ms += 500;
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                if (elapsed_ms < 2000) {
                    if (this.camera != null) {
                        Log.d(StringLookup.get(40448), StringLookup.get(40452));
                        this.camera.close();
                        Log.d(StringLookup.get(40448), StringLookup.get(40453));
                        this.camera.destroy();
                        this.camera = null;
                        Log.d(StringLookup.get(40448), StringLookup.get(40454));
                    }
                    if (this.videoJni != null) {
                        this.videoJni.destroy();
                        this.videoJni = null;
                        Log.d(StringLookup.get(40448), StringLookup.get(40455));
                    }
                    if (this.externalCameraConfig != null) {
                        this.externalCameraConfig.destroy();
                        this.externalCameraConfig = null;
                        Log.d(StringLookup.get(40448), StringLookup.get(40456));
                    }
                    Log.d(StringLookup.get(40448), StringLookup.get(40457));
                }
            } catch (VideoException e3) {
                Log.e(StringLookup.get(40448), StringLookup.get(40458) + e3.getMessage());
            }
            System.gc();
        }
        // Releases a finishCapture call waiting in another thread to deliver.
        this.frameLock.open();
        if (!end_capture) {
            Log.d(StringLookup.get(40448), StringLookup.get(40459));
            return true;
        }
        return false;
    }

    /**
     * Sends a host frame to the engine. Outside window mode, frames are ignored when the session
     * is not running, is finished, or has already captured a multi-algorithm frame; the call
     * returns false when there is no camera or analysis fails. In window mode, frames are analysed
     * until finished, and an analysis error returns true unless the session has finished.
     */
    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public boolean saveFrame(byte[] image, int width, int height, Context context) {
        if (!LivenessConfig.getInstance().isCumulativeScoring() || LivenessConfig.getInstance().getWindowSeconds() <= 0) {
            if (!this.running || this.finished) {
                Log.w(StringLookup.get(40462), StringLookup.get(40469));
                return true;
            } else if (this.frameCaptured) {
                return true;
            } else {
                Log.d(StringLookup.get(40462), StringLookup.get(40464) + width + StringLookup.get(40465) + height + StringLookup.get(40466) + this.running);
                try {
                    if (this.camera == null) {
                        return false;
                    }
                    if (this.running) {
                        // lowCount counts frames submitted for analysis.
                        this.timing.addLowCount(1);
                        Log.w(StringLookup.get(40462), StringLookup.get(40461) + image.length);
                        this.camera.analyzeFrameRaw(image, this.imageFormat, width, height);
                        Log.w(StringLookup.get(40462), StringLookup.get(40460) + image.length);
                    } else {
                        Log.w(StringLookup.get(40462), StringLookup.get(40467));
                        return false;
                    }
                } catch (VideoException e) {
                    Log.e(StringLookup.get(40462), StringLookup.get(40468) + e.getMessage());
                    return false;
                }
            }
        } else if (!this.finished) {
            try {
                if (this.running) {
                    this.timing.addLowCount(1);
                    this.camera.analyzeFrameRaw(image, this.imageFormat, width, height);
                }
            } catch (VideoException e2) {
                Log.e(StringLookup.get(40462), StringLookup.get(40463) + e2.getMessage());
                if (!this.finished) {
                    return true;
                }
                return false;
            }
        }
        // Reached by every accepted frame, and also by window-mode calls after finishing, which
        // skip analysis.
        this.analyzedFrameCount++;
        return true;
    }

    /**
     * Runs the capture state machine for each host frame under the instance lock, and always
     * returns true. While capture is not ready, capture state is reset. Once it is ready, the
     * first frame starts timing; then, once the minimum time or a chosen profile allows, frames
     * are collected while compliant and below the maximum, and the stop branch sets startElapsed
     * and may finish. Each call reports a CaptureState, and a finishing call delivers through
     * finishCapture.
     */
    @Override // com.belvaza.cameracommon.base.CameraAdapter
    public boolean unsupportedSaveFrame(byte[] image, Context context, int width, int height) {
        long timestamp;
        byte[] frameBytes = image;
        synchronized (this) {
            if (!this.running || this.finished) {
                return true;
            }
            // feedbackCount counts these calls; recordFrame and selectBestFrames use it as the
            // frame id.
            this.timing.addFeedbackCount(1);
            CaptureState result = new CaptureState();
            // In window mode the frame also goes through queueFrame, whose return value and
            // CaptureState are not used here. When queueFrame marks the session finished, this
            // call continues: captureReady is now true, ensureCacheDir returns false, and the
            // report below carries finished, so finishCapture runs.
            if (this.cumulativeScoring && this.hasWindow) {
                queueFrame(image, context, this.multiAlgorithmMode && !this.observerMode, 0);
                timestamp = 0;
                recordFrame(image);
            } else {
                timestamp = 0;
            }
            if (this.captureReady) {
                if (ensureCacheDir(context)) {
                    long now = System.currentTimeMillis();
                    // On the first ready frame, this tells the listener that capture began, starts
                    // the minimum-time timer and samples the colour value.
                    if (this.firstFrameTime == 0) {
                        this.resultListener.onComplete(true);
                        startWindowTimer();
                        this.firstFrameTime = now;
                        this.timing.setFirstTime(System.currentTimeMillis());
                        this.brightness = computeBrightness(image, width, height);
                    }
                    // Collection waits for the minimum time unless resetSession picked a profile.
                    if (this.profileChanged || this.minTimeReached) {
                        long captured = this.capturedFrameCount;
                        // Frames are stored while compliant and below the maximum. With a maximum
                        // of 5, calls at counts 0 to 4 store five frames, and the sixth compliant
                        // call enters the stop branch; losing compliance also enters it.
                        if (captured >= this.maxFrameCountSetting || !this.complianceReached) {
                            // Not compliant and nothing captured: a full minimum time must pass
                            // again before the next attempt.
                            if (!this.complianceReached && !this.frameCaptured) {
                                this.minTimeReached = false;
                                startWindowTimer();
                            } else {
                                long elapsed = this.startElapsed;
                                // When the maximum is reached, or compliance is lost after a
                                // multi-algorithm frame was captured, the first such call fixes
                                // startElapsed. It finishes unless the session is in
                                // multi-algorithm mode without observer, and only when scoring is
                                // not cumulative, has no window, or is realtime with a window.
                                if (elapsed == 0) {
                                    this.startElapsed = System.currentTimeMillis() - this.firstFrameTime;
                                    Log.d(StringLookup.get(40471), StringLookup.get(40470) + this.startElapsed);
                                    if ((!LivenessConfig.getInstance().isCumulativeScoring() || (LivenessConfig.getInstance().isCumulativeScoring() && LivenessConfig.getInstance().getWindowSeconds() == 0) || (LivenessConfig.getInstance().isRealtimeScoring() && LivenessConfig.getInstance().getWindowSeconds() > 0)) && (!this.multiAlgorithmMode || this.observerMode)) {
                                        this.finished = true;
                                    }
                                } else if (this.multiAlgorithmMode && !this.observerMode) {
                                    if (this.timing.getRetryCount() == 0) {
                                        this.timing.setPrevTime(System.currentTimeMillis());
                                        this.timing.setLastTime(System.currentTimeMillis());
                                    }
                                    timestamp = System.currentTimeMillis();
                                    this.frameTimestamps.add(Long.valueOf(timestamp));
                                    this.rawFrames.add(image);
                                    this.frameCaptured = true;
                                    this.capturedPairCount++;
                                    this.timing.addRetry(1);
                                } else if (elapsed > 0 && (!LivenessConfig.getInstance().isCumulativeScoring() || (LivenessConfig.getInstance().isCumulativeScoring() && LivenessConfig.getInstance().getWindowSeconds() == 0) || (LivenessConfig.getInstance().isRealtimeScoring() && LivenessConfig.getInstance().getWindowSeconds() > 0))) {
                                    this.finished = true;
                                }
                            }
                            // Frames that reach the stop branch are not passed to the listener.
                            frameBytes = null;
                        } else {
                            // In the collecting branch, the frame array is stored as given, with
                            // the wall-clock time.
                            this.capturedFrameCount = captured + 1;
                            this.timing.addMiss(1);
                            long frameTime = System.currentTimeMillis();
                            this.frameDataList.add(new FrameData(image, Long.valueOf(frameTime), width, height));
                        }
                    }
                } else {
                    // ensureCacheDir returns false only once the session is finished.
                    frameBytes = null;
                }
            } else {
                // Until capture is ready, every frame resets capture state, which raises
                // resetPending.
                resetCaptureState();
                frameBytes = null;
            }
            // resetPending is reported once and then cleared. On finishing, the last timing stamps
            // are taken and frameLock is closed, so the delivery below waits for init or
            // resetSession.
            if (this.resultListener != null) {
                result.complianceReached = this.complianceReached;
                result.frameBytes = frameBytes;
                result.cacheDirName = this.cacheDirName;
                result.sourceName = StringLookup.get(40472);
                result.capturedFrameCount = this.capturedFrameCount;
                result.finished = this.finished;
                result.profileName = this.profileNameCurrent;
                result.resetPending = this.resetPending;
                result.frameCaptured = this.frameCaptured;
                result.capturedPairCount = this.capturedPairCount;
                result.timestamp = timestamp;
                result.feedback = this.lastFeedback;
                result.lastFeedbacks = this.lastFeedbacks;
                this.resetPending = false;
                if (this.finished) {
                    this.timing.setLastTime(System.currentTimeMillis());
                    this.timing.setCurrentTime(System.currentTimeMillis());
                    this.timing.setEndTime(System.currentTimeMillis());
                    this.frameLock.close();
                }
                this.resultListener.onCaptureState(result);
            }
            if (this.complianceReached && this.timeoutHandler != null) {
                this.timeoutHandler.removeCallbacksAndMessages(null);
            }
            // result.finished is set only when a listener exists, so finishing without one neither
            // closes frameLock nor delivers. After finishing, finished stays true and later calls
            // return at the top.
            if (this.finished && result.finished) {
                // This reads the newest stored frame when frameDataList holds any.
                if (!this.frameDataList.isEmpty()) {
                    // This replaces any image that captureCallback stored with the raw bytes of
                    // the newest frame.
                    this.lastBitmapBytes = this.frameDataList.get(this.frameDataList.size() - 1).bytes;
                }
                finishCapture(context, width, height);
            }
        }
        return true;
    }

    /**
     * Drives the cumulative window, and the first call of a session starts the window timer. While
     * the window is open, or after finishing, it builds a CaptureState, with complianceReached
     * taken from captureReady, and returns true. The first call after expiry sets finished and
     * captureReady and returns false.
     */
    public boolean queueFrame(byte[] image, Context context, boolean frameCaptured, long timestamp) {
        CaptureState result = new CaptureState();
        if (this.windowHandler == null && !this.windowExpired) {
            startFrameTimer();
        }
        if (!this.windowExpired || this.finished) {
            if (!(this.resultListener == null)) {
                result.complianceReached = this.captureReady;
                result.frameBytes = image;
                result.cacheDirName = this.cacheDirName;
                result.sourceName = StringLookup.get(40473);
                result.capturedFrameCount = this.capturedFrameCount;
                result.finished = this.finished;
                result.profileName = this.profileNameCurrent;
                result.resetPending = this.resetPending;
                result.frameCaptured = frameCaptured;
                result.capturedPairCount = this.capturedPairCount;
                result.timestamp = timestamp;
                result.feedback = this.lastFeedback;
                result.lastFeedbacks = this.lastFeedbacks;
                this.resetPending = false;
            }
            return true;
        }
        this.finished = true;
        this.captureReady = true;
        resetCaptureState();
        return false;
    }

    // Estimates the colour temperature of the sampled pixels (McCamy's approximation).
    public float computeBrightness(Bitmap bitmap, int sample_size) {
        // The result is the cubic 449n³ + 3525n² + 6823.3n + 5520.33, where n = (x − 0.332) /
        // (0.1858 − y). Here x is the mean X share of the total, and the share of the sum named
        // BrightnessSumZ plays y. Any neutral grey pixel gives x ≈ 0.277, y ≈ 0.321 and n ≈ 0.405,
        // so the result is about 8890 whatever the grey level. All-black samples make the total
        // zero and the result NaN.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int length = height * width;
        int[] pixels = new int[length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float BrightnessSumX = 0.0f;
        float BrightnessSumY = 0.0f;
        float BrightnessSumZ = 0.0f;
        for (int i = 0; i < length; i += sample_size) {
            int color = pixels[i];
            float red = (float) Color.red(color);
            float green = (float) Color.green(color);
            float blue = (float) Color.blue(color);
            BrightnessSumX += (float) (-0.14282d * red + 1.54924d * green - 0.95641d * blue);
            BrightnessSumZ += (float) (-0.32466d * red + 1.57837d * green - blue * 0.73191d);
            BrightnessSumY += (float) (red * -0.68202d + green * 0.77073d + blue * 0.56332f);
        }
        float count = length;
        float meanX = BrightnessSumX / count;
        float meanZ = BrightnessSumZ / count;
        float total = meanX + meanZ + BrightnessSumY / count;
        float xRatio = (float) ((meanX / total - 0.332d) / (0.1858d - meanZ / total));
        return (float) (449.0f * xRatio * xRatio * xRatio + 3525.0f * xRatio * xRatio + xRatio * 6823.3d + 5520.33d);
    }

    /**
     * This and frameWindowTime must both be positive for best-frame selection. configure sets only
     * frameWindowTime, so this one must be set for every session.
     */
    public void setCaptureWindowTime(long elapsed_ms) {
        this.captureWindowTime = elapsed_ms;
    }

    /**
     * Also reloads the profile synchronously through loadPreface, which fires onResult.
     */
    public void setDefaultVersionText(Context context, String version) {
        this.defaultVersionText = version;
        loadPreface(context);
    }

    /**
     * resetSession clears this flag, so it must be set after configure.
     */
    public void setObserverMode(boolean mode) {
        this.observerMode = mode;
    }

    /**
     * Prepares the camera for a session. It creates the camera from the external camera config if
     * needed, supplies the autocapture profile bytes, matches rotation and capture size, and sets
     * observer mode with the configured frame and time minimums. It returns false on any engine
     * error or an unreadable profile asset.
     */
    public boolean configureObserver(int width, int height, int displayOrientation, String type, Context context) {
        if (this.camera == null) {
            try {
                if (LivenessConfig.getInstance().isRealtimeScoring() && this.videoJni == null) {
                    initVideo();
                }
                this.camera = this.videoJni.createExternalCameraFromConfig(this.externalCameraConfig);
            } catch (VideoException e) {
                Log.e(StringLookup.get(40477), StringLookup.get(40478) + e.getMessage());
                return false;
            }
        }
        try {
            Log.d(StringLookup.get(40477), StringLookup.get(40476) + width + StringLookup.get(40479) + height);
            byte[] profile_data = null;
            String profileData = LivenessConfig.getInstance().getProfileData();
            // Profile bytes come from the config's profile data if present. Otherwise a type
            // ending in a fixed suffix is read as an asset name, and any other type is itself used
            // as the profile text.
            if (profileData == null || profileData.length() <= 0) {
                if (type.endsWith(StringLookup.get(40480))) {
                    profile_data = readAsset(context, type);
                    if (profile_data == null) {
                        Log.e(StringLookup.get(40477), StringLookup.get(40474) + type);
                        return false;
                    }
                } else {
                    profile_data = type.getBytes(StandardCharsets.UTF_8);
                }
            } else if (profileData.length() > 0) {
                profile_data = profileData.getBytes(StandardCharsets.UTF_8);
            }
            Log.v(StringLookup.get(40477), StringLookup.get(40475) + type);
            int[] rotation_angles = this.camera.getPropertyValues(CameraProperty.ROTATION_ANGLE);
            int index = 0;
            while (true) {
                if (index >= rotation_angles.length) {
                    break;
                }
                Log.d(StringLookup.get(40477), StringLookup.get(40482) + index + StringLookup.get(40481) + rotation_angles[index]);
                // Picks the index whose angle equals displayOrientation; angles [0, 90, 180, 270]
                // with orientation 270 give index 3. With no match, index 0 is used.
                if (displayOrientation == rotation_angles[index]) {
                    this.camera.setPropertyIndex(CameraProperty.ROTATION_ANGLE, index);
                    Log.d(StringLookup.get(40477), StringLookup.get(40483) + index + StringLookup.get(40481) + rotation_angles[index]);
                    break;
                }
                index++;
            }
            if (index >= rotation_angles.length) {
                this.camera.setPropertyIndex(CameraProperty.ROTATION_ANGLE, 0);
                Log.w(StringLookup.get(40477), StringLookup.get(40484));
            }
            // The requested size is recorded before matching, so it stays even when the camera
            // falls back to index 0.
            this.faceDetectionWidth_ = width;
            this.faceDetectionHeight_ = height;
            int[] widths = this.camera.getPropertyValues(CameraProperty.CAPTURE_WIDTH);
            int[] heights = this.camera.getPropertyValues(CameraProperty.CAPTURE_HEIGHT);
            int camera_index = 0;
            while (true) {
                if (camera_index >= widths.length) {
                    break;
                } else if (width != widths[camera_index] || height != heights[camera_index]) {
                    camera_index++;
                } else {
                    this.camera.setPropertyIndex(CameraProperty.CAPTURE_WIDTH, camera_index);
                    int[] preview_widths = this.camera.getPropertyValues(CameraProperty.PREVIEW_WIDTH);
                    int preview_index = 0;
                    while (true) {
                        if (preview_index >= preview_widths.length) {
                            break;
                        } else if (width == preview_widths[preview_index]) {
                            this.camera.setPropertyIndex(CameraProperty.PREVIEW_WIDTH, preview_index);
                            Log.v(StringLookup.get(40477), StringLookup.get(40485) + preview_index + StringLookup.get(40481) + width);
                            break;
                        } else {
                            preview_index++;
                        }
                    }
                    Log.d(StringLookup.get(40477), StringLookup.get(40486) + camera_index + StringLookup.get(40481) + width);
                    break;
                }
            }
            if (camera_index >= widths.length) {
                this.camera.setPropertyIndex(CameraProperty.CAPTURE_WIDTH, 0);
                Log.w(StringLookup.get(40477), StringLookup.get(40487));
            }
            this.camera.readAutocaptureProfile(profile_data);
            this.camera.setAutocaptureMode(AutocaptureMode.OBSERVER);
            // The minimum and maximum frame counts are cached for unsupportedSaveFrame.
            this.minFrameCountSetting = LivenessConfig.getInstance().getMinFrameCount();
            this.maxFrameCountSetting = LivenessConfig.getInstance().getMaxFrameCount();
            this.camera.setAutocaptureMinimumFrameCount(this.minFrameCountSetting);
            this.camera.setAutocaptureMinimumEvaluationTime(LivenessConfig.getInstance().getMinEvaluationTime());
            this.camera.setAutocaptureMinimumComplianceTime(LivenessConfig.getInstance().getMinComplianceTime());
            return true;
        } catch (VideoException e2) {
            Log.e(StringLookup.get(40477), StringLookup.get(40488) + e2.getMessage());
            return false;
        }
    }

    /**
     * Parses the profile synchronously and reads the preferred eye-axis and width-to-head ratios.
     * It returns prefaceReady, which is false after a PrefaceException, while the listener's
     * onResult receives started. Without config profile data, prefaceTemplate keeps its previous
     * value.
     */
    public boolean loadPreface(Context context) {
        String profileData = LivenessConfig.getInstance().getProfileData();
        if (profileData != null && profileData.length() > 0) {
            this.prefaceTemplate = null;
            this.prefaceTemplate = profileData.getBytes(StandardCharsets.UTF_8);
        }
        this.prefaceReady = true;
        try {
            PrefaceJNI preface_jni = new PrefaceJNI();
            PrefaceResult.Profile preface_result = preface_jni.readProfile(this.prefaceTemplate, 0);
            this.eyeAxisRatio = preface_result.getValue(ProfileParameter.EYE_AXIS_LOCATION_RATIO, ParameterLevel.PREFERRED);
            this.imageWidthRatio = preface_result.getValue(ProfileParameter.IMAGE_WIDTH_TO_HEAD_WIDTH_RATIO, ParameterLevel.PREFERRED);
            preface_result.release();
            preface_jni.release();
            Log.d(StringLookup.get(40489), StringLookup.get(40491));
        } catch (PrefaceException ex) {
            Log.e(StringLookup.get(40489), StringLookup.get(40490) + ex.getMessage());
            this.prefaceReady = false;
        } catch (Throwable th) {
            // For any other error, the listener still gets onResult before the error is rethrown.
            if (!(this.statusListener == null)) {
                this.statusListener.onResult(this.started);
            }
            throw th;
        }
        if (!(this.statusListener == null)) {
            this.statusListener.onResult(this.started);
        }
        return this.prefaceReady;
    }

    /**
     * Fetches the version once. On failure a fallback string is cached, so no retry follows.
     */
    public String getPrefaceVersion() {
        if (this.prefaceVersion == null) {
            try {
                PrefaceJNI preface_jni = new PrefaceJNI();
                this.prefaceVersion = preface_jni.getVersion();
                preface_jni.release();
                Log.d(StringLookup.get(40492), StringLookup.get(40493));
            } catch (PrefaceException ex) {
                Log.e(StringLookup.get(40492), StringLookup.get(40494) + ex.getMessage());
                this.prefaceVersion = StringLookup.get(40495);
            }
        }
        return this.prefaceVersion;
    }

    public void setAnalysisWindowTime(long elapsed_ms) {
        this.analysisWindowTime = elapsed_ms;
    }

    /**
     * Keeps an image of the final result: a BMP of the first face when any face is found,
     * otherwise a JPEG of the whole image. finished is set even if encoding fails, and
     * unsupportedSaveFrame may later replace the image with the newest stored frame.
     */
    @Override // com.belvaza.video.ICaptureCallbackTarget
    public void captureCallback(IVideo.ICamera camera, IVideo.IResults results, ErrorCode errorCode) {
        Log.d(StringLookup.get(40497), StringLookup.get(40496));
        this.lastBitmapBytes = null;
        try {
            PrefaceResult preface_result = results.getPreface();
            if (preface_result.getFaceCount() > 0) {
                PrefaceResult.Face image = preface_result.getFace(0);
                this.lastBitmapBytes = image.encode(ImageEncoding.BMP, false);
                image.release();
            } else {
                this.lastBitmapBytes = preface_result.encode(ImageEncoding.JPEG, false);
            }
            results.destroy();
        } catch (VideoException e) {
            Log.e(StringLookup.get(40497), StringLookup.get(40499) + e.getMessage());
        } catch (PrefaceException e2) {
            Log.e(StringLookup.get(40497), StringLookup.get(40498) + e2.getMessage());
        }
        this.finished = true;
    }

    /**
     * Recomputes the rates from the current timing stamps before formatting them.
     */
    public String getAlgorithmSummary() {
        this.timing.computeRates();
        return this.timing.buildSummary();
    }

    /**
     * Stores the status that init polls while it waits for the camera to close.
     */
    @Override // com.belvaza.video.IDeviceStatusCallbackTarget
    public void deviceStatusCallback(IVideo.ICamera camera, DeviceStatus status) {
        this.deviceStatus = status;
    }

    public double getEyeAxisRatio() {
        return this.eyeAxisRatio;
    }

    public double getImageWidthRatio() {
        return this.imageWidthRatio;
    }

    /**
     * Releases the camera and engine if they are still held; the fields are nulled even if release
     * fails.
     */
    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        try {
            if (this.camera != null) {
                this.camera.destroy();
            }
            if (this.videoJni != null) {
                this.videoJni.destroy();
            }
        } catch (VideoException ex) {
            Log.e(StringLookup.get(40501), StringLookup.get(40500) + ex.getMessage());
        } finally {
            this.camera = null;
            this.videoJni = null;
        }
        super.finalize();
    }

    public boolean isStarted() {
        return this.started;
    }

    /**
     * Returns the current profile name, not a path.
     */
    public String getCacheDirPath() {
        return this.profileNameCurrent;
    }

    public String getProfileName() {
        return this.profileName;
    }

    /**
     * Appends the config's version text to a prefix, or the default text when the config has none.
     */
    public String getDeviceInfo() {
        String info = LivenessConfig.getInstance().getVersionText();
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.get(40502));
        if (info != null) {
            sb.append(LivenessConfig.getInstance().getVersionText());
        } else {
            sb.append(this.defaultVersionText);
        }
        return sb.toString();
    }

    public boolean isFeedbackEnabled() {
        return this.feedbackEnabled;
    }

    public boolean isCaptureReadyFlag() {
        return this.captureReady;
    }

    /**
     * Copies the face-detection settings from LivenessConfig and chooses the mode by device type:
     * the two listed types use the dominant face by size, and all others a locked face by size. It
     * then applies them, returning false if there is no engine or applying fails.
     */
    public boolean configureFaceDetection() {
        LivenessConfig config = LivenessConfig.getInstance();
        this.faceDetectionSizeX = config.getFaceDetectionSizeX();
        this.faceDetectionSizeY = config.getFaceDetectionSizeY();
        this.faceDetectionGranularity = config.getFaceDetectionGranularity();
        this.faceDetectionSensitivity = config.getFaceDetectionSensitivity();
        String deviceType = PropertyStore.getDeviceType().toLowerCase();
        if (deviceType.equals(StringLookup.get(40503)) || deviceType.equals(StringLookup.get(40504))) {
            this.faceDetectionMode = FaceDetectionMode.DOMINANT_FACE_BY_SIZE;
        } else {
            this.faceDetectionMode = FaceDetectionMode.LOCKED_FACE_BY_SIZE;
        }
        return applyFaceDetectionSettings();
    }

    /**
     * Clears per-session state before preview starts. Algorithms are enabled before prepareSession
     * in cumulative scoring and after it otherwise. Stored engine results are released, frameLock
     * is opened (releasing any waiting delivery), timing restarts, and the scoring-mode flags are
     * snapshotted from the config. Always returns true.
     */
    boolean resetSession() {
        this.frameList.clear();
        this.frameListAlt.clear();
        if (LivenessConfig.getInstance().isCumulativeScoring()) {
            enableAlgorithms();
        }
        LivenessConfig.getInstance().prepareSession();
        this.windowActive = true;
        resetAlgorithmStates();
        if (!LivenessConfig.getInstance().isCumulativeScoring()) {
            enableAlgorithms();
        }
        destroyFrames();
        this.frameCaptured = false;
        this.captureReady = false;
        this.complianceReached = false;
        this.frameLock.open();
        this.timing.resetTiming();
        this.timing.setStartTime(System.currentTimeMillis());
        this.complianceReached = false;
        this.previewFrameCount = 0;
        this.previousPreviewTime = 0;
        this.analyzedFrameCount = 0;
        this.captureReady = false;
        this.observerMode = false;
        this.multiAlgorithmMode = false;
        this.minTimeReached = false;
        this.captureTimeoutReached = false;
        this.windowExpired = false;
        this.feedbackCounter = 0;
        this.minFrameCount = LivenessConfig.getInstance().getMinFrameCount();
        this.capturedPairCount = 0;
        this.captureWindowTime = 0;
        this.analysisWindowTime = 0;
        this.frameWindowTime = 0;
        this.rawFrames.clear();
        this.frameTimestamps.clear();
        this.frameDataList.clear();
        this.frameDataListAlt.clear();
        this.cumulativeScoring = LivenessConfig.getInstance().isCumulativeScoring();
        this.hasRealtimeScoring = LivenessConfig.getInstance().isRealtimeScoring();
        boolean hasWindow = false;
        if (LivenessConfig.getInstance().getWindowSeconds() > 0) {
            hasWindow = true;
        }
        this.hasWindow = hasWindow;
        String profileNameNext = StringLookup.get(40505);
        this.profileNameCurrent = profileNameNext;
        ArrayList<String> profiles = LivenessConfig.getInstance().getProfileNames();
        // With no profile names, multi-algorithm mode turns on when any capture mode contains
        // either marker. With several names, one is picked by the clock; with 3 names, a clock
        // value of 1001 picks index 1001 % 3 = 2.
        if (profiles.size() == 0 && LivenessConfig.getInstance().getCaptureModes().size() > 0) {
            for (String profile : LivenessConfig.getInstance().getCaptureModes()) {
                if (profile.contains(StringLookup.get(40506)) || profile.contains(StringLookup.get(40507))) {
                    this.multiAlgorithmMode = true;
                }
            }
        } else if (profiles.size() > 0) {
            this.profileNameCurrent = profiles.size() == 1 ? profiles.get(0) : profiles.get((int) (System.currentTimeMillis() % ((long) profiles.size())));
        }
        // profileChanged is true when the picked profile name differs from the default name.
        this.profileChanged = false;
        if (!this.profileNameCurrent.equals(profileNameNext)) {
            this.profileChanged = true;
        }
        return true;
    }

    /**
     * Called by the native engine for each analysed frame. Outside realtime mode the IResults is
     * kept (in timedResults and possibly frameList) and is released later by destroyFrames, unless
     * capture is ready without cumulative scoring. Otherwise it is released here after use.
     */
    @Override // com.belvaza.video.IPreviewCallbackTarget
    public void previewCallback(IVideo.ICamera camera, IVideo.IResults results, ErrorCode errorCode) {
        // highCount counts every callback, including those dropped below.
        this.timing.addHighCount(1);
        // After the timeout fires without compliance, each callback drops its result and calls
        // onReset.
        if (!this.captureTimeoutReached || this.complianceReached) {
            if (!this.running || this.finished) {
                Log.w(StringLookup.get(40508), StringLookup.get(40512));
                destroyResults(results);
                return;
            }
            long now = System.currentTimeMillis();
            // The interval since the previous callback is logged from the second callback on.
            if (this.previousPreviewTime > 0) {
                Log.i(StringLookup.get(40508), String.format(StringLookup.get(40510), Long.valueOf(now - this.previousPreviewTime)));
            } else {
                this.lastPreviewTime = System.currentTimeMillis();
            }
            this.previousPreviewTime = now;
            this.previewFrameCount++;
            AutocaptureFeedback[] feedbacks = null;
            // On a read failure feedbacks stays null, so complianceReached becomes false for this
            // frame.
            try {
                feedbacks = results.getAutocaptureFeedback();
                this.lastFeedbacks = feedbacks;
            } catch (VideoException ex) {
                Log.e(StringLookup.get(40508), StringLookup.get(40511) + ex.getMessage());
            }
            // windowActive is only ever set to true (in resetSession), so after a session starts,
            // the else branch below is never taken.
            boolean handled = false;
            if (this.windowActive || LivenessConfig.getInstance().isCumulativeScoring()) {
                // listed marks cumulative, non-realtime scoring, where every result is kept for
                // frameList.
                boolean listed = LivenessConfig.getInstance().isCumulativeScoring() && !LivenessConfig.getInstance().isRealtimeScoring();
                if (!LivenessConfig.getInstance().isRealtimeScoring() && (listed || !this.captureReady)) {
                    TimedResult timed_result = new TimedResult();
                    timed_result.timestamp = System.currentTimeMillis();
                    timed_result.results = results;
                    this.timedResults.add(timed_result);
                    handled = true;
                    // Without cumulative scoring at most 60 results are held. With 61 entries, the
                    // oldest is removed from the list and released.
                    if (!listed && this.timedResults.size() > 60) {
                        destroyResults(this.timedResults.remove(0).results);
                    }
                }
                // updateScores reads the result before any release below.
                if (this.windowActive) {
                    updateScores(results);
                }
                if (LivenessConfig.getInstance().isCumulativeScoring() && !LivenessConfig.getInstance().isRealtimeScoring()) {
                    recordResults(this.previousPreviewTime, results);
                }
            } else {
                destroyResults(results);
                handled = true;
            }
            if (!handled) {
                destroyResults(results);
            }
            // Compliance is updated last, from this frame's feedback, after the result has been
            // stored or released.
            this.complianceReached = handleFeedbacks(feedbacks);
            return;
        }

        Log.w(StringLookup.get(40508), StringLookup.get(40509));
        destroyResults(results);
        this.resultListener.onReset();
    }

    /**
     * Callbacks to the host. onCaptureState comes on each unsupportedSaveFrame call that has a
     * listener, onComplete(true) on the first capture-ready frame, the frame deliveries from
     * finishCapture, and onReset from previewCallback after the timeout. Each runs on the thread
     * that called the method raising it.
     */
    public interface ResultListener {
        void onCaptureState(CaptureState captureState);

        void onComplete(boolean active);

        void onFrameSet(FrameSet frameSet, double seconds);

        void onFrameSetWithBytes(FrameSet frameSet, double seconds, byte[] images);

        void onFrames(Context context, List<CaptureFrame> flist, String prefaceVersion, String versionString);

        void onReset();
    }

    /**
     * onReady comes on the calling thread when a profile loader starts; onResult carries started,
     * from the loader thread or from loadPreface.
     */
    public interface StatusListener {
        void onReady();

        void onResult(boolean result);
    }

    /**
     * A stored frame. The byte array is kept as passed, and this constructor always marks the
     * source as CAMERA_DIRECT.
     */
    public class FrameData {
        public byte[] bytes;
        public Long timestamp;
        public FrameSource source;
        public int width;
        public int height;

        public FrameData(byte[] bytes, Long timestamp, int width, int height) {
            this.bytes = bytes;
            this.timestamp = timestamp;
            this.width = width;
            this.height = height;
            this.source = FrameSource.CAMERA_DIRECT;
        }
    }

    public enum FrameSource {
        PREFACE_RAW,
        CAMERA_DIRECT
    }

    /**
     * Holds references to the manager's live frame list and algorithm map, not copies; brightness
     * is filled in after construction.
     */
    public class FrameSet {
        public float brightness;
        public ArrayList<FrameData> frames;
        public HashMap<String, AlgorithmState> algorithmStates;

        FrameSet(ArrayList<FrameData> frames, HashMap<String, AlgorithmState> algorithmStates) {
            this.frames = frames;
            this.algorithmStates = algorithmStates;
        }
    }

    /**
     * Per-frame snapshot of session state for onCaptureState. frameBytes is cleared when the frame
     * reached the stop branch, capture was not ready, or ensureCacheDir refused.
     */
    public class CaptureState {
        public AutocaptureFeedback feedback;
        public String profileName;
        public boolean complianceReached;
        public boolean resetPending;
        public boolean finished;
        public byte[] frameBytes;
        public String cacheDirName;
        public String sourceName;
        public long capturedFrameCount;
        public boolean frameCaptured;
        public int capturedPairCount;
        public long timestamp;
        public AutocaptureFeedback[] lastFeedbacks;
    }

    /**
     * Two shapes: scoring frames hold an engine result and per-algorithm results without bytes,
     * and realtime frames hold raw bytes with copied sensor readings and no result.
     */
    public class CaptureFrame {
        public int frameId;
        public long timestamp;
        public IVideo.IResults results;
        public List<AlgorithmResult> algorithmResults;
        public byte[] frameBytes;
        public boolean hasFrameBytes;
        public FeatureSource.CaptureInfo captureInfo;
        public FeatureSource.SensorInfo sensorInfo;
        public FeatureSource.ImageInfo imageInfo;
        public FeatureSource.StatusInfo primaryStatus;
        public FeatureSource.StatusInfo secondaryStatus;
        public int faceWidth;
        public int faceHeight;
        public FeatureSource.CaptureSettings captureSettings;

        public CaptureFrame(int frameId, long timestamp, IVideo.IResults results, List<AlgorithmResult> algorithmResults) {
            this.frameId = frameId;
            this.timestamp = timestamp;
            this.results = results;
            this.algorithmResults = algorithmResults;
            this.frameBytes = null;
            this.hasFrameBytes = false;
        }

        /**
         * Copies each reading into a new object, so later changes to the source objects do not
         * alter this frame; null readings stay null.
         */
        public CaptureFrame(int frameId, long timestamp, IVideo.IResults results, List<AlgorithmResult> algorithmResults, byte[] frameBytes, boolean hasFrameBytes, FeatureSource.CaptureInfo captureInfo, FeatureSource.SensorInfo sensorInfo, FeatureSource.ImageInfo imageInfo, FeatureSource.StatusInfo primaryStatus, int faceWidth, int faceHeight, FeatureSource.CaptureSettings captureSettings, FeatureSource.StatusInfo secondaryStatus) {
            this.frameId = frameId;
            this.timestamp = timestamp;
            this.results = results;
            this.algorithmResults = algorithmResults;
            this.frameBytes = frameBytes;
            this.hasFrameBytes = hasFrameBytes;
            this.faceWidth = faceWidth;
            this.faceHeight = faceHeight;
            if (captureInfo != null) {
                this.captureInfo = new FeatureSource.CaptureInfo();
                this.captureInfo.timestamp = captureInfo.timestamp;
                this.captureInfo.x = captureInfo.x;
                this.captureInfo.y = captureInfo.y;
                this.captureInfo.z = captureInfo.z;
            } else {
                this.captureInfo = null;
            }
            if (captureSettings != null) {
                this.captureSettings = new FeatureSource.CaptureSettings();
                this.captureSettings.timestamp = captureSettings.timestamp;
                this.captureSettings.x = captureSettings.x;
                this.captureSettings.y = captureSettings.y;
                this.captureSettings.z = captureSettings.z;
            } else {
                this.captureSettings = null;
            }
            if (primaryStatus != null) {
                this.primaryStatus = new FeatureSource.StatusInfo();
                this.primaryStatus.timestamp = primaryStatus.timestamp;
                this.primaryStatus.x = primaryStatus.x;
                this.primaryStatus.y = primaryStatus.y;
                this.primaryStatus.z = primaryStatus.z;
                this.primaryStatus.w = primaryStatus.w;
            } else {
                this.primaryStatus = null;
            }
            if (secondaryStatus != null) {
                this.secondaryStatus = new FeatureSource.StatusInfo();
                this.secondaryStatus.timestamp = secondaryStatus.timestamp;
                this.secondaryStatus.x = secondaryStatus.x;
                this.secondaryStatus.y = secondaryStatus.y;
                this.secondaryStatus.z = secondaryStatus.z;
                // w is set to 1.0 rather than copied.
                this.secondaryStatus.w = 1.0f;
            } else {
                this.secondaryStatus = null;
            }
            if (sensorInfo != null) {
                this.sensorInfo = new FeatureSource.SensorInfo();
                this.sensorInfo.timestamp = sensorInfo.timestamp;
                this.sensorInfo.value = sensorInfo.value;
            } else {
                this.sensorInfo = null;
            }
            if (imageInfo != null) {
                this.imageInfo = new FeatureSource.ImageInfo();
                this.imageInfo.timestamp = imageInfo.timestamp;
                this.imageInfo.value = imageInfo.value;
                return;
            }
            this.imageInfo = null;
        }
    }

    /**
     * score and enabled come from resetAlgorithmStates, and updateScores refreshes lastScore.
     */
    public class AlgorithmState {
        public String name;
        public double score;
        public double lastScore;
        public boolean enabled;

        AlgorithmState(String name, double score, double lastScore, boolean enabled) {
            this.name = name;
            this.score = score;
            this.lastScore = lastScore;
            this.enabled = enabled;
        }
    }

    /**
     * An engine result with the time it was kept, released later by destroyFrames.
     */
    public class TimedResult {
        IVideo.IResults results;
        long timestamp;
    }

    /**
     * frameIndex is the last frame the engine listed for the algorithm, carried over from the
     * previous algorithm when that list is empty.
     */
    public class AlgorithmResult {
        public String algorithmName;
        public ArrayList<String> feedbackStrings;
        public double score;
        public int frameIndex;

        private AlgorithmResult(String algorithmName, ArrayList<String> feedbackStrings, double score, int frameIndex) {
            this.algorithmName = algorithmName;
            this.feedbackStrings = feedbackStrings;
            this.score = score;
            this.frameIndex = frameIndex;
        }
    }

    /**
     * Session counters and stamps. feedbackCount counts unsupportedSaveFrame calls, lowCount
     * frames submitted for analysis, highCount preview callbacks, retryCount raw frames collected
     * in multi-algorithm mode, and missCount frames stored in frameDataList. The rates divide
     * these by the matching intervals.
     */
    public class CaptureTiming {
        private long startTime;
        private long endTime;
        private float elapsedSeconds;
        private long firstTime;
        private long lastTime;
        private float captureDuration;
        private long prevTime;
        private long currentTime;
        private float intervalDuration;
        private int feedbackCount;
        private int lowCount;
        private int highCount;
        private int retryCount;
        private int missCount;
        private float feedbackRate;
        private float highRate;
        private float retryRate;
        private float lowRate;
        private float missRate;

        CaptureTiming() {
            resetTiming();
        }

        public int getFeedbackCount() {
            return this.feedbackCount;
        }

        public void addFeedbackCount(int count) {
            this.feedbackCount += count;
        }

        public void setStartTime(long time) {
            this.startTime = time;
        }

        public int getRetryCount() {
            return this.retryCount;
        }

        public void addLowCount(int count) {
            this.lowCount += count;
        }

        public void setEndTime(long time) {
            this.endTime = time;
        }

        /**
         * Zeroes counters and stamps; computeRates recalculates every rate, so the rates are
         * replaced on the next computation.
         */
        public void resetTiming() {
            this.startTime = 0;
            this.endTime = 0;
            this.elapsedSeconds = 0;
            this.firstTime = 0;
            this.lastTime = 0;
            this.captureDuration = 0;
            this.prevTime = 0;
            this.currentTime = 0;
            this.intervalDuration = 0;
            this.feedbackCount = 0;
            this.highCount = 0;
            this.retryCount = 0;
            this.lowCount = 0;
            this.missCount = 0;
            this.feedbackRate = 0;
            this.highRate = 0;
            this.retryRate = 0;
        }

        public void addHighCount(int count) {
            this.highCount += count;
        }

        public void setFirstTime(long time) {
            this.firstTime = time;
        }

        /**
         * Durations are in seconds, from millisecond stamps; 90 feedback calls between 1000 and
         * 4000 ms give 30 per second. Float division by a zero interval yields Infinity, or NaN
         * when the count is also 0.
         */
        public void computeRates() {
            this.elapsedSeconds = ((float) (this.endTime - this.startTime)) / 1000.0f;
            this.intervalDuration = ((float) (this.currentTime - this.prevTime)) / 1000.0f;
            this.captureDuration = ((float) (this.lastTime - this.firstTime)) / 1000.0f;
            this.feedbackRate = ((float) this.feedbackCount) / this.elapsedSeconds;
            this.missRate = ((float) this.missCount) / this.captureDuration;
            this.lowRate = ((float) this.lowCount) / this.elapsedSeconds;
            this.highRate = ((float) this.highCount) / this.elapsedSeconds;
            this.retryRate = ((float) this.retryCount) / this.intervalDuration;
        }

        public void addRetry(int count) {
            this.retryCount += count;
        }

        public void setLastTime(long time) {
            this.lastTime = time;
        }

        /**
         * Joins label and value pairs, each followed by the separator.
         */
        public String buildSummary() {
            String manufacturer = Build.MANUFACTURER;
            String device = Build.DEVICE;
            String model = Build.MODEL;
            String separator = StringLookup.get(31312);
            String summary = StringLookup.get(31311) + this.feedbackCount + separator;
            summary = summary + StringLookup.get(31313) + this.elapsedSeconds + separator;
            summary = summary + StringLookup.get(31314) + this.feedbackRate + separator;
            summary = summary + StringLookup.get(31315) + this.missCount + separator;
            summary = summary + StringLookup.get(31316) + this.captureDuration + separator;
            summary = summary + StringLookup.get(31317) + this.missRate + separator;
            summary = summary + StringLookup.get(31318) + this.lowCount + separator;
            summary = summary + StringLookup.get(31319) + this.highCount + separator;
            summary = summary + StringLookup.get(31320) + this.highRate + separator;
            summary = summary + StringLookup.get(31321) + this.retryCount + separator;
            summary = summary + StringLookup.get(31322) + this.intervalDuration + separator;
            return summary + StringLookup.get(31323) + this.retryRate + separator;
        }

        public void addMiss(int count) {
            this.missCount += count;
        }

        public void setPrevTime(long time) {
            this.prevTime = time;
        }

        /**
         * Logs the same values, each prefixed with manufacturer, device and model.
         */
        public void logSummary() {
            String manufacturer = Build.MANUFACTURER;
            String device = Build.DEVICE;
            String model = Build.MODEL;
            String deviceName = manufacturer + StringLookup.get(31324) + device + StringLookup.get(31324) + model;
            String prefix = StringLookup.get(31325) + deviceName;
            String tag = StringLookup.get(31327);
            Log.d(tag, prefix + StringLookup.get(31326) + this.feedbackCount);
            Log.d(tag, prefix + StringLookup.get(31328) + this.elapsedSeconds);
            Log.d(tag, prefix + StringLookup.get(31329) + this.feedbackRate);
            Log.d(tag, prefix + StringLookup.get(31330) + this.missCount);
            Log.d(tag, prefix + StringLookup.get(31331) + this.captureDuration);
            Log.d(tag, prefix + StringLookup.get(31332) + this.lowCount);
            Log.d(tag, prefix + StringLookup.get(31333) + this.highCount);
            Log.d(tag, prefix + StringLookup.get(31334) + this.highRate);
            Log.d(tag, prefix + StringLookup.get(31335) + this.retryCount);
            Log.d(tag, prefix + StringLookup.get(31336) + this.intervalDuration);
            Log.d(tag, prefix + StringLookup.get(31337) + this.retryRate);
        }

        public void setCurrentTime(long time) {
            this.currentTime = time;
        }
    }
}
