/*
 * Builds a JSON string describing captured liveness frames, the device, the app version and the
 * SDK configuration. The constructor reads device memory (in MB) and the app version once, and the
 * setters fill in profile, device and session fields; these must be set before buildReport runs
 * for their values to appear. buildReport reads the LivenessConfig, ServerConfig and
 * LivenessCaptureManager singletons. It collects matching sessions and an array of algorithm and
 * action entries. It turns each frame into base64 (camera frames are first JPEG-encoded by
 * convertFrame) and nests everything under a top object whose keys come from StringLookup.
 */
package com.belvaza.livenesssdk.preview;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.os.Build;
import android.util.Log;

import com.belvaza.cameracommon.image.ImageConverter;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.capture.ServerConfig;
import com.belvaza.preface.ColorFormat;
import com.belvaza.preface.EncoderParameter;
import com.belvaza.preface.ImageEncoding;
import com.belvaza.preface.PrefaceException;
import com.belvaza.preface.PrefaceJNI;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import StringLookup.StringLookup;

/***********************************
 *  Builds a JSON report of device,
 *  configuration and captured frame details
 */

class DeviceReport {

    private final double timeout;
    private String deviceKey;
    private String versionTag;
    private final int rotation;
    /**
     * Read once when the object is created, so a user id set in LivenessConfig afterwards is not
     * reflected in the report.
     */
    private String userId = LivenessConfig.getInstance().getUserId();
    private long totalMem;
    private long availMem;
    private String baseVersion;
    private boolean yuvInput;
    private int jpegQuality;
    /**
     * Neither static field is read in this class; buildReport declares its own local localeKey,
     * which hides the field here.
     */
    private static String sessionId;
    private String configKey;
    private String deviceId;
    private float threshold;
    private boolean nightMode;
    private String modelName;
    private String quality;
    private String sessionTag;
    private static String localeKey;

    static {
        // Runs at class initialization, so the lookup strings are loaded before any
        // StringLookup.get call in this class.
        StringLookup.load(DeviceReport.class, 730);
    }

    /***********************************
     *
     * @param context context used to read
     *                memory and package details
     */
    public DeviceReport(Context context, double timeout, int rotation) {
        this.timeout = timeout;
        this.deviceKey = LivenessConfig.getInstance().getDeviceKey();
        this.rotation = rotation;

        // If the service lookup returns null, memInfo keeps its default fields and both memory
        // values below come out as 0.
        ActivityManager actManager = (ActivityManager) context.getSystemService(StringLookup.get(96865));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        if (actManager != null) {
            actManager.getMemoryInfo(memInfo);
        }
        // Integer division by 1024*1024 gives whole megabytes, dropping any remainder; e.g.
        // 3,221,225,472 bytes becomes 3072.
        totalMem = memInfo.totalMem / (1024 * 1024);
        availMem = memInfo.availMem / (1024 * 1024);

        String log = StringLookup.get(96866) + totalMem + StringLookup.get(96867) + availMem;
        Log.e(StringLookup.get(96868), log);

        baseVersion = getVersion(context);
        // The trailing underscore lets appendVersionTag add suffixes; e.g. base "X" and append
        // "c2" gives "X_c2", and each further call appends again.
        this.versionTag = baseVersion + "_";
    }


    /***********************************
     *  Converts camera frames to JPEG;
     *  other frames are returned unchanged.
     *
     * @param imageBytes    frame byte array
     * @param width         frame width in pixels
     * @param height        frame height in pixels
     * @param rotation      rotation passed to the encoder
     * @param frameSource   source of the frame
     * @return post-conversion byte array, or null if encoding fails
     */
    private byte[] convertFrame(byte[] imageBytes, int width, int height, int rotation, LivenessCaptureManager.FrameSource frameSource) {

        // Buffers hold one int per pixel and three bytes per pixel; e.g. 640x480 gives 307,200
        // ints and 921,600 bytes, matching BGR24 with a stride of width*3.
        int[] rgbData = new int[width * height];
        byte[] rgbBytes = new byte[width * height * 3];

        if (frameSource == LivenessCaptureManager.FrameSource.CAMERA_DIRECT) {
            // yuvInput picks whether the bytes are first wrapped as NV21 before RGB conversion; it
            // must be set with setYuvInput beforehand.
            if (yuvInput) {
                YuvImage yuvImage = new YuvImage(imageBytes, ImageFormat.NV21, width, height, null);

                ImageConverter.convertToRgb(rgbBytes, rgbData, yuvImage.getYuvData(), width, height);
            } else {
                ImageConverter.convertToRgb(rgbBytes, rgbData, imageBytes, width, height);
            }


            try {

                PrefaceJNI prefaceJNI = new PrefaceJNI();
                prefaceJNI.setImage(rgbBytes, ColorFormat.BGR24, width, height, width * 3, rotation);
                // jpegQuality is only assigned in buildReport, so this method relies on
                // buildReport having set it before the frame loop.
                prefaceJNI.setParameter(EncoderParameter.JPEG_QUALITY_LEVEL, jpegQuality);
                return prefaceJNI.encode(ImageEncoding.JPEG, false);
            } catch (PrefaceException ex) {
                ex.printStackTrace();
                // Returning null tells buildReport to leave this frame out of the frames array.
                return null;
            }
        } else {
            // Frames from any other source are base64-encoded by buildReport exactly as received.
            return imageBytes;
        }
    }

    /***********************************
     * Retrieve the version number for the report
     * @param context app activity context
     */
    public String getVersion(Context context) {
        String version;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The version string joins versionName and versionCode with a looked-up separator.
            version = pInfo.versionName + StringLookup.get(96869) + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A looked-up fallback string is used when the package cannot be found, so the report
            // still gets a version.
            version = StringLookup.get(96870);
        }
        return version;
    }

    /***********************************
     * Generates a JSON report of the captured frames,
     * the device and the configuration.
     *
     * @param frameSet contains frame details and other metadata
     * @return JSON object string
     */
    public String buildReport(LivenessCaptureManager.FrameSet frameSet) {
        String localeKey = StringLookup.get(96871);
        String versionSeparator = StringLookup.get(96872);
        String sdkPrefix = StringLookup.get(96873);
        String sdkVersionKey = StringLookup.get(96874);
        String releaseKey = StringLookup.get(96875);
        String excludedKey = StringLookup.get(96876);
        String modelKey = StringLookup.get(96877);
        String brandKey = StringLookup.get(96878);
        String valueKey = StringLookup.get(96879);
        String versionKey = StringLookup.get(96880);
        String deviceKeyKey = StringLookup.get(96881);
        String errorPrefix = StringLookup.get(96882);
        String nameKey = StringLookup.get(96883);
        String sizeMessage = StringLookup.get(96884) + frameSet.frames.size();
        String tag = StringLookup.get(96885);

        Log.w(tag, sizeMessage);

        JSONObject topNode;
        JSONArray framesArray;

        // A frame list can't have a negative size, so this is the empty case; a fixed looked-up
        // string is returned and no JSON is built.
        if (frameSet.frames.size() <= 0) {
            Log.w(tag, StringLookup.get(96886));
            return StringLookup.get(96887);
        }

        LivenessConfig sdkConfig = LivenessConfig.getInstance();
        ServerConfig serverConfig = ServerConfig.getInstance();
        // Must be set before the frame loop, because convertFrame reads this field for the
        // encoder.
        this.jpegQuality = sdkConfig.getJpegQuality();

        boolean useBlinkCorner = false;
        // Any configured sequence step turns on tagging of the last two frames in the frame loop.
        if (sdkConfig.getSequenceSteps().size() > 0) {
            useBlinkCorner = true;
        }

        topNode = new JSONObject();
        JSONArray authorizedArray = new JSONArray();
        String currentSession = LivenessCaptureManager.getInstance().getCacheDirPath();
        ArrayList<String> authorizedSessions = sdkConfig.getActiveSessions();

        // Each configured session equal to the current cache directory path is added, so a list
        // with that path twice adds it twice.
        if (authorizedSessions.size() > 0) {
            for (String ses : authorizedSessions) {
                if (currentSession.equals(ses)) {
                    authorizedArray.put(ses);
                }
            }
        }

        JSONArray algorithmArray = new JSONArray();

        ArrayList<LivenessConfig.AlgorithmEntry> algoArray = sdkConfig.getAlgorithmList();
        ArrayList<LivenessConfig.ActionEntry> activeActions = sdkConfig.getPrimaryActions();
        ArrayList<String> excludesArray = sdkConfig.getExcludedNames();

        // One try covers the whole loop: a JSONException drops the remaining algorithm entries but
        // keeps those already added.
        try {


            if (algoArray.size() > 0) {
                JSONObject resultList;
                for (LivenessConfig.AlgorithmEntry entry : algoArray) {
                    resultList = new JSONObject();
                    // The name is replaced by another looked-up string only when it equals one
                    // specific looked-up name.
                    resultList.put(nameKey, (entry.name.equals(StringLookup.get(96888)) ? StringLookup.get(96889) : entry.name));
                    resultList.put(valueKey, entry.value);
                    boolean active = false;
                    // An algorithm is marked active when any primary action has the same name.
                    for (LivenessConfig.ActionEntry action : activeActions) {
                        if (action.name.equals(entry.name)) {
                            active = true;
                            break;
                        }
                    }
                    resultList.put(StringLookup.get(96890), active);
                    resultList.put(StringLookup.get(96891), frameSet.algorithmStates.get(entry.name.toString()).lastScore);
                    // The excluded key is written only when true; otherwise it is absent, not
                    // false.
                    if (excludesArray.contains(entry.name)) {
                        resultList.put(excludedKey, true);
                    }
                    algorithmArray.put(resultList);
                }
            }
        } catch (JSONException ex) {
            Log.e(tag, errorPrefix + ex.getMessage());
        }


        // Actions go into the same array after the algorithm entries, without the active flag or
        // score fields.
        try {
            if (activeActions.size() > 0) {
                JSONObject actionList;
                for (LivenessConfig.ActionEntry entry : activeActions) {
                    actionList = new JSONObject();
                    actionList.put(nameKey, entry.name);
                    actionList.put(valueKey, entry.value);
                    if (excludesArray.contains(entry.name)) {
                        actionList.put(excludedKey, true);
                    }
                    algorithmArray.put(actionList);
                }
            }
        } catch (JSONException ex) {
            Log.e(tag, errorPrefix + ex.getMessage());
        }


        framesArray = new JSONArray();
        // position counts every frame handled, including skipped ones, so it stays equal to the
        // frame's index in frameSet.frames.
        int position = 0;

        try {
            for (LivenessCaptureManager.FrameData data : frameSet.frames) {
                JSONObject frameInfo = new JSONObject();

                byte[] outputArray = convertFrame(
                        data.bytes,
                        data.width,
                        data.height,
                        this.rotation,
                        data.source
                );

                // Skipping still advances position, so a failed frame at one of the tagged
                // positions loses its tag.
                if (outputArray == null) {
                    position++;
                    continue;
                }

                String encoded = android.util.Base64.encodeToString(outputArray, android.util.Base64.NO_WRAP);
                frameInfo.put(StringLookup.get(96892), encoded);
                // The timestamp is stored as a double.
                frameInfo.put(StringLookup.get(96893), (double) data.timestamp.longValue());

                JSONArray actionArray = new JSONArray();

                // With 5 frames, position 3 gets the first tag and position 4 the second; with
                // fewer than 3 frames, or no sequence steps, no frame is tagged.
                if (useBlinkCorner && frameSet.frames.size() >= 3) {

                    if (position == frameSet.frames.size() - 2) {
                        actionArray.put(StringLookup.get(96894));
                    } else if (position == frameSet.frames.size() - 1) {
                        actionArray.put(StringLookup.get(96895));
                    } else if (position == frameSet.frames.size()) {
                        break;
                    }
                }
                // Every frame gets this array, which is empty when no tag applies.
                frameInfo.put(StringLookup.get(96896), actionArray);
                framesArray.put(frameInfo);
                position++;
            }
            // The logged count is the number of frames handled, including frames left out after an
            // encoder failure; a JSONException ends the loop early and makes it lower.
            Log.w(tag, StringLookup.get(96897) + position);
        } catch (JSONException ex) {
            // Frames added before the exception stay in framesArray and are still reported.
            Log.e(tag, StringLookup.get(96898) + ex.getMessage());
        }


        try {

            // Each nested object below has its own try, so a failure in one keeps the others and
            // the rest of subNode.
            JSONObject subNode = new JSONObject();
            subNode.put(deviceKeyKey, deviceKey);
            subNode.put(versionKey, versionTag);
            subNode.put(brandKey, Build.BRAND);
            subNode.put(modelKey, Build.MODEL);
            subNode.put(releaseKey, Build.VERSION.RELEASE);
            // Joins prefix, API level, separator and release; e.g. API level 33 with release "13"
            // yields prefix + "33" + separator + "13".
            subNode.put(sdkVersionKey, sdkPrefix + Build.VERSION.SDK_INT + versionSeparator + Build.VERSION.RELEASE);
            subNode.put(localeKey, Locale.getDefault().toString());
            subNode.put(StringLookup.get(96899), LivenessCaptureManager.getInstance().getProfileName());

            try {
                JSONObject profileMeta = new JSONObject();
                profileMeta.put(StringLookup.get(96900), yuvInput);
                // org.json drops a key whose value is null, so a device id never set leaves this
                // key out.
                profileMeta.put(StringLookup.get(96901), deviceId);
                subNode.put(StringLookup.get(96902), profileMeta);
            } catch (JSONException ex) {
                Log.e(tag, StringLookup.get(96903) + ex.getMessage());
            }


            try {
                JSONObject deviceNode = new JSONObject();
                deviceNode.put(StringLookup.get(96904), modelName);
                deviceNode.put(StringLookup.get(96905), configKey);
                // Unset string fields are left out as null, while threshold and nightMode default
                // to 0 and false when their setters weren't called.
                deviceNode.put(StringLookup.get(96906), threshold);
                deviceNode.put(StringLookup.get(96907), quality);
                deviceNode.put(StringLookup.get(96908), nightMode);
                subNode.put(StringLookup.get(96909), deviceNode);
            } catch (JSONException ex) {
                Log.e(tag, StringLookup.get(96910) + ex.getMessage());
            }

            try {
                JSONObject sessionNode = new JSONObject();
                sessionNode.put(StringLookup.get(96911), sessionTag);
                // Both memory values are the megabyte figures taken in the constructor, not read
                // again at report time.
                sessionNode.put(StringLookup.get(96912), availMem);
                sessionNode.put(StringLookup.get(96913), totalMem);
                subNode.put(StringLookup.get(96914), sessionNode);
            } catch (JSONException ex) {
                Log.e(tag, StringLookup.get(96915) + ex.getMessage());
            }


            // The same device and version fields appear both inside subNode and directly on the
            // top node.
            topNode.put(StringLookup.get(96916), subNode);
            topNode.put(deviceKeyKey, deviceKey);
            topNode.put(versionKey, versionTag);
            topNode.put(brandKey, Build.BRAND);
            topNode.put(modelKey, Build.MODEL);
            topNode.put(releaseKey, Build.VERSION.RELEASE);
            topNode.put(sdkVersionKey, sdkPrefix + Build.VERSION.SDK_INT + versionSeparator + Build.VERSION.RELEASE);
            topNode.put(localeKey, Locale.getDefault().toString());


            JSONObject inputList = new JSONObject();
            inputList.put(StringLookup.get(96917), framesArray);
            JSONObject userNode = new JSONObject();
            userNode.put(nameKey, this.userId);
            userNode.put(StringLookup.get(96918), LivenessConfig.getInstance().getTenantId());
            inputList.put(StringLookup.get(96919), userNode);
            inputList.put(StringLookup.get(96920), authorizedArray);
            inputList.put(StringLookup.get(96921), algorithmArray);
            // These values are read from LivenessConfig now, unlike userId, which was captured at
            // construction.
            inputList.put(StringLookup.get(96922), sdkConfig.getMaxRetries());
            inputList.put(StringLookup.get(96923), sdkConfig.getMinScore());
            inputList.put(StringLookup.get(96924), sdkConfig.getTimeoutMillis());
            inputList.put(StringLookup.get(96925), sdkConfig.getFrameInterval());
            inputList.put(StringLookup.get(96926), sdkConfig.getBrightnessThreshold());
            inputList.put(StringLookup.get(96927), sdkConfig.getSampleRate());
            inputList.put(StringLookup.get(96928), sdkConfig.getJpegQuality());
            inputList.put(StringLookup.get(96929), sdkConfig.getDarkThreshold());
            inputList.put(StringLookup.get(96930), sdkConfig.getLightThreshold());
            inputList.put(StringLookup.get(96931), serverConfig.getEndpoint());
            inputList.put(StringLookup.get(96932), 0);
            topNode.put(StringLookup.get(96933), inputList);


        } catch (JSONException ex) {
            Log.e(tag, StringLookup.get(96934) + ex.getMessage());
        }

        // If a put in the outer try threw, topNode may hold only some of its fields, and that
        // partial JSON is still returned.
        return topNode.toString();
    }

    /**
     * Setter values are read only by buildReport, so they must be set before it is called.
     */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Appends to the existing tag rather than replacing it, so repeated calls accumulate.
     */
    public void appendVersionTag(String content) {
        this.versionTag += content;
    }

    /**
     * Controls the NV21 path in convertFrame and is also written to the profile object in the
     * report.
     */
    public void setYuvInput(boolean yuvInput) {
        this.yuvInput = yuvInput;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }
}
