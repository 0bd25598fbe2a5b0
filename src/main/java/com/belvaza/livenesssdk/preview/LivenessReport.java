/*
 * Turns a list of captured liveness frames into a JSON report, either returned whole as a string
 * by buildReport or streamed piece by piece into an app-private file by processFrames. The
 * constructor snapshots app and device identity from the LivenessConfig singleton and Build
 * fields. The rotation, session id and YUV flag setters must be called before building, because
 * encoding and header construction read those fields. Both paths can thin the frame list by
 * timestamp in dropDuplicateFrames, encode each frame's image as Base64 and attach per-frame
 * algorithm data. Both mutate the caller's list: they remove frames and, in buildReport, rewrite
 * scores and frame indices.
 */
package com.belvaza.livenesssdk.preview;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.YuvImage;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.belvaza.cameracommon.image.ImageConverter;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.capture.ServerConfig;
import com.belvaza.preface.PrefaceException;
import com.belvaza.preface.PrefaceJNI;
import com.belvaza.video.Algorithm;
import com.belvaza.video.AutocaptureFeedback;
import com.belvaza.video.IVideo;
import com.belvaza.video.VideoException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

/**
 * Holds per-session identity (keys, token, label, session id) plus encoding settings, so one
 * instance serves one capture session's report.
 */
public class LivenessReport {

    /**
     * Rebuilt on each buildReport call with one entry per algorithm slot, each holding a name, a
     * lookup separator and the alert percentage; it is then placed in the request.
     */
    ArrayList<String> featureNames;
    private String deviceKey;
    private String deviceInfo;
    private String appKey;
    private String token;
    private String label;
    private String sessionId;
    private Context context;
    /**
     * Passed unchanged to preface.setImage for every camera frame encoded in processFrames; it
     * stays 0 until setRotation is called.
     */
    private int  rotation;
    /**
     * Chooses the NV21 wrapping branch in encodeFrame; false until setYuvInput(true).
     */
    private boolean yuvInput;



    public LivenessReport(Context context, String token, String label){

        // Device and app keys are read once here, so later changes to them in LivenessConfig do
        // not reach this report.
        deviceKey = LivenessConfig.getInstance().getDeviceKey();
        // Ends with an underscore; for example brand "x", model "y" and release "13" give
        // "x_y_13_".
        deviceInfo = Build.BRAND + "_" + Build.MODEL + "_" +
                Build.VERSION.RELEASE +"_";
        appKey = LivenessConfig.getInstance().getAppKey();
        this.token = token;
        this.label = label;
        this.context = context;

        // The memory query only feeds the log line below; if the service lookup returns null,
        // memInfo keeps its default totalMem of 0 and 0 is logged.
        ActivityManager actManager =  (ActivityManager)
                this.context.getSystemService(StringLookup.get(96486));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        if (actManager != null) {
            actManager.getMemoryInfo(memInfo);
        }
        // totalMem is in bytes, so dividing by 1048576 (2^20) gives MiB; for example 4294967296
        // bytes becomes 4096.
        long totalMemory = memInfo.totalMem / 1048576L;
        String totalMeg = StringLookup.get(96487) + totalMemory;
        Log.e(StringLookup.get(96488), totalMeg);
    }


    /**
     * Flattens a frame's optional sub-records into one flat object; frame.timestamp is always
     * written, and each null sub-record simply leaves its keys out. The result is returned as
     * text, so buildFrameJson stores it as a string element rather than a nested object. On
     * JSONException a fixed lookup string is returned instead.
     */
    private String frameToJson(LivenessCaptureManager.CaptureFrame frame)
    {
        try {
            JSONObject frameObject = new JSONObject();
            frameObject.put(StringLookup.get(96489),frame.timestamp);
            if( frame.secondaryStatus != null)
            {
                frameObject.put(StringLookup.get(96490), frame.secondaryStatus.timestamp);
                frameObject.put(StringLookup.get(96491), frame.secondaryStatus.x);
                frameObject.put(StringLookup.get(96492), frame.secondaryStatus.y);
                frameObject.put(StringLookup.get(96493), frame.secondaryStatus.z);
            }
            if (frame.primaryStatus !=null)
            {
                frameObject.put(StringLookup.get(96494), frame.primaryStatus.timestamp);
                frameObject.put(StringLookup.get(96495), frame.primaryStatus.x);
                frameObject.put(StringLookup.get(96496), frame.primaryStatus.y);
                frameObject.put(StringLookup.get(96497), frame.primaryStatus.z);
                frameObject.put(StringLookup.get(96498), frame.primaryStatus.w);
            }
            if (frame.captureInfo != null)
            {
                frameObject.put(StringLookup.get(96499), frame.captureInfo.timestamp);
                frameObject.put(StringLookup.get(96500), frame.captureInfo.x);
                frameObject.put(StringLookup.get(96501), frame.captureInfo.y);
                frameObject.put(StringLookup.get(96502), frame.captureInfo.z);
            }
            if (frame.captureSettings != null)
            {
                frameObject.put(StringLookup.get(96503), frame.captureSettings.timestamp);
                frameObject.put(StringLookup.get(96504), frame.captureSettings.x);
                frameObject.put(StringLookup.get(96505), frame.captureSettings.y);
                frameObject.put(StringLookup.get(96506), frame.captureSettings.z);
            }
            if( frame.sensorInfo != null)
            {
                frameObject.put(StringLookup.get(96507), frame.sensorInfo.timestamp);
                frameObject.put(StringLookup.get(96508), frame.sensorInfo.value);
            }
            if (frame.imageInfo != null)
            {
                frameObject.put(StringLookup.get(96509),frame.imageInfo.timestamp);
                frameObject.put(StringLookup.get(96510),frame.imageInfo.value );
            }
            return  frameObject.toString();
        } catch (JSONException e) {
            String JSONExcep = StringLookup.get(96511) + e.getMessage();
            Log.e(StringLookup.get(96512), JSONExcep);
            return StringLookup.get(96513);
        }

    }

    /**
     * Builds the report header that processFrames writes first. It matches buildReport's header
     * except that the profile comes from LivenessCaptureManager.getProfileName and there is no
     * frame array or feature list. Keys are added in order, so on a JSONException the object keeps
     * whatever was put before the failure and is still returned.
     */
    private JSONObject buildDeviceInfo()
    {
        final String tag =  StringLookup.get(96514);
        final  String exceptMsg = StringLookup.get(96515);
        String androidVesion = StringLookup.get(96516);

        JSONObject reportObject = new JSONObject();
        LivenessConfig config = LivenessConfig.getInstance();
        try {
            reportObject.put(StringLookup.get(96517), appKey);
            reportObject.put(StringLookup.get(96518), token);
            reportObject.put(StringLookup.get(96519), label);
            reportObject.put(StringLookup.get(96520), deviceInfo);
            reportObject.put(StringLookup.get(96521), Build.BRAND);
            reportObject.put(StringLookup.get(96522), Build.MODEL);
            reportObject.put(StringLookup.get(96523), Build.VERSION.RELEASE);
            // Joins a lookup prefix, the SDK level, a lookup separator and the release string into
            // one value.
            reportObject.put(StringLookup.get(96524),androidVesion  + Build.VERSION.SDK_INT + StringLookup.get(96525) + Build.VERSION.RELEASE);
            String locale = java.util.Locale.getDefault().toString();
            reportObject.put(StringLookup.get(96526), locale);
            // Dividing the millisecond clock by 1000 gives whole seconds since the epoch.
            reportObject.put(StringLookup.get(96527), System.currentTimeMillis()/1000);

            LivenessCaptureManager mainActivity = LivenessCaptureManager.getInstance();
            reportObject.put(StringLookup.get(96528), mainActivity.getProfileName());

            JSONObject deviceObject = new JSONObject();
            deviceObject.put(StringLookup.get(96529), deviceKey);
            deviceObject.put(StringLookup.get(96530), LivenessConfig.getInstance().getDeviceDetails());
            reportObject.put(StringLookup.get(96531), deviceObject);

            reportObject.put(StringLookup.get(96532), config.getWorkflow());
            reportObject.put(StringLookup.get(96533), StringLookup.get(96534));
            reportObject.put(StringLookup.get(96535), config.getCaptureOption());
            reportObject.put(StringLookup.get(96536), config.getTimeoutOption());
            reportObject.put(StringLookup.get(96537), config.getCameraOption());
            reportObject.put(StringLookup.get(96538), config.getServerOption());
            reportObject.put(StringLookup.get(96539), config.getLivenessOption());
            reportObject.put(StringLookup.get(96540), config.getDetectionOption());
            reportObject.put(StringLookup.get(96541), 0);

            // The stored details are parsed as JSON text, so malformed text throws here, and the
            // outer catch then skips the session block below as well.
            if (config.isPrefaceDetailsEnabled()) {
                JSONObject PrefaceDetails = new JSONObject(config.getPrefaceDetails());
                reportObject.put(StringLookup.get(96542), PrefaceDetails);
            }
            // The session block has its own try, so a failure here loses only the session entry
            // and keeps everything added above.
            try{
                JSONObject sessionObject = new JSONObject();
                sessionObject.put(StringLookup.get(96543), sessionId);
                reportObject.put(StringLookup.get(96544), sessionObject);
            }catch (JSONException e){
                Log.e(tag, exceptMsg +e.getMessage());
            }

        } catch (JSONException e) {
            Log.e(tag, StringLookup.get(96545) + e.getMessage());
        }

        return reportObject;

    }

    /**
     * Builds one frame entry for processFrames. The image is always encoded through the
     * CAMERA_DIRECT path, so it is converted and compressed rather than passed through. The two
     * flags only add markers when the frame has frame bytes. On JSONException the partly filled
     * object is returned.
     */
    private JSONObject buildFrameJson(LivenessCaptureManager.CaptureFrame frame, PrefaceJNI preface, long initialTime, int frameCount, boolean isSecondLastFrame,
                                      boolean isLastFrame)
    {
        final String exceptionStr = StringLookup.get(96546);
        final String tag = StringLookup.get(96547);

        JSONObject frame_json = new JSONObject();
        try {
        // A null result means encoding failed; the frame is then written without image or time
        // keys, and only a log line records it.
        byte[] pngbytes = encodeFrame(preface, frame.frameBytes,
                frame.faceWidth, frame.faceHeight,
                rotation, LivenessCaptureManager.FrameSource.CAMERA_DIRECT);

        if(pngbytes != null) {
            // NO_WRAP keeps the Base64 text free of line breaks, so it sits inside a single JSON
            // string value.
            String base64encode = Base64.encodeToString(pngbytes, Base64.NO_WRAP);
            frame_json.put(StringLookup.get(96548), base64encode);
            // The time is relative to the first frame and divided by 1000.0; for example
            // timestamps 1500 and 1000 give 0.5.
            frame_json.put(StringLookup.get(96549),
                    (frame.timestamp - initialTime)/1000.0);
        }
        else
            Log.e(tag, exceptionStr);

        // These three arrays are always present and always empty, so every frame entry has the
        // same keys.
        JSONArray tracks = new JSONArray();
        frame_json.put(StringLookup.get(96550), tracks);

        JSONArray contours = new JSONArray();
        frame_json.put(StringLookup.get(96551), contours);

        JSONArray preFaceLabel = new JSONArray();
        frame_json.put(StringLookup.get(96552), preFaceLabel);

        JSONArray taskOptions = new JSONArray();

            // Markers are added only for frames that carry image bytes; the frameToJson text is
            // appended in every case, always as the last element.
            if (frame.hasFrameBytes) {
                taskOptions.put(StringLookup.get(96553));
                if (isSecondLastFrame)
                    taskOptions.put(StringLookup.get(96554));
                if (isLastFrame)
                    taskOptions.put(StringLookup.get(96555));
            }
            taskOptions.put(frameToJson(frame));
        frame_json.put(StringLookup.get(96556), taskOptions);
        frame_json.put(StringLookup.get(96557), frameCount);

        }
        catch (JSONException e) {
            Log.e(tag, exceptionStr + e.getMessage());
        }
        return frame_json;

    }



    /**
     * Opens the named file in the app's private file area, truncating it when append is false and
     * adding to its end when true. Each call opens and closes the file on its own.
     * FileNotFoundException from opening propagates to the caller, while an IOException during
     * writing is logged and gives false.
     */
    public static boolean writeFile(Context context, String filename, String data, boolean append) throws FileNotFoundException {
        int mode = Context.MODE_PRIVATE;
        if (append)
            mode = Context.MODE_APPEND;
        FileOutputStream out = null;
        out = context.openFileOutput(filename, mode);
        // The writer uses the platform default charset, which is UTF-8 on Android.
        OutputStreamWriter outWriter = new OutputStreamWriter(out);
        try {
            if (append) {
                outWriter.append(data);
            } else {
                outWriter.write(data);
            }
            outWriter.close();
            return true;
        } catch (IOException e) {
            String msg =  StringLookup.get(96558)
                    + filename + StringLookup.get(96559) + e.getMessage();
            Log.d(StringLookup.get(96560), msg);
        } finally {
            try {
                outWriter.close();
                out.close();
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    // Encodes a camera frame as PNG; frames from other sources are returned unchanged
    private byte[] encodeFrame(PrefaceJNI preface, byte[] data, int w, int h, int rotation,
                               LivenessCaptureManager.FrameSource source) {
        byte[] encodedimage;
        // Buffers are sized from the frame dimensions; for example 640x480 gives 307200 ints and
        // 921600 bytes, three bytes per pixel.
        int[] rgbData = new int[w*h];
        byte[] frameFinal = new byte[w*h*3];

        if (source == LivenessCaptureManager.FrameSource.CAMERA_DIRECT) {
                if (yuvInput) {
                    YuvImage yuv;

                    // used to convert from the NV21 camera preview format
                    yuv = new YuvImage(data, android.graphics.ImageFormat.NV21, w, h, null);

                    data = yuv.getYuvData();
                    ImageConverter.convertToRgb(frameFinal, rgbData, data, w, h);

                } else {
                    ImageConverter.convertToRgb(frameFinal, rgbData, data, w, h);
                }
                try {
                    // The row stride w * 3 matches BGR24's three bytes per pixel, so rows are
                    // packed with no padding.
                    preface.setImage(frameFinal, com.belvaza.preface.ColorFormat.BGR24, w, h, w * 3, rotation);
                    encodedimage = preface.encode(com.belvaza.preface.ImageEncoding.PNG, false);
                } catch (PrefaceException e) {
                    e.printStackTrace();
                    encodedimage = null;
                }
        } else {
                encodedimage = data;
        }
        return encodedimage;
    }

    // this function will encode the preface frame using format selected.
    private byte[] encodeImage(IVideo.IResults prefaceResults)
    {
        byte[] frame_source = null;
        final String frameEncode = StringLookup.get(96561);

        com.belvaza.preface.PrefaceResult preFaceCl;
        com.belvaza.preface.ImageEncoding format;
        try {
            preFaceCl = prefaceResults.getPreface();
            if (LivenessConfig.getInstance().getImageFormat().equals(StringLookup.get(96562))) {
                preFaceCl.setParameter(com.belvaza.preface.EncoderParameter.JPEG_QUALITY_LEVEL,
                        LivenessConfig.getInstance().getJpegQuality());
                format =  com.belvaza.preface.ImageEncoding.JPEG;
                frame_source = preFaceCl.encode(format, false);
            }
            else if (LivenessConfig.getInstance().getImageFormat().equals(StringLookup.get(96563))) {
                format = com.belvaza.preface.ImageEncoding.PNG;
                frame_source = preFaceCl.encode(format, false);
            }
        } catch (PrefaceException e) {
            Log.w(frameEncode, StringLookup.get(96564) + e.getMessage());
        } catch (VideoException e) {
            Log.w(frameEncode, StringLookup.get(96565) + e.getMessage());
        } finally {
            // The results are destroyed whether or not encoding threw.
            try {
                prefaceResults.destroy();
            } catch (Exception e) {
                Log.w(frameEncode, String.valueOf(e));
            }
        }

        return frame_source;

    }

    // maps a feature name to its Algorithm, B1 when the name is not known
    private Algorithm toAlgorithm(String algorithmName)
    {
        // Names are checked one after another in this fixed order and the first match wins; a null
        // name throws NullPointerException at the first equals.
        if (algorithmName.equals(StringLookup.get(96566)))
            return Algorithm.M1;
        if (algorithmName.equals(StringLookup.get(96567)))
            return Algorithm.I2;
        if (algorithmName.equals(StringLookup.get(96568)))
            return Algorithm.I1;
        if (algorithmName.equals(StringLookup.get(96569)))
            return Algorithm.G1;
        if (algorithmName.equals(StringLookup.get(96570)))
            return Algorithm.D2;
        if (algorithmName.equals(StringLookup.get(96571)))
            return Algorithm.D1;
        if (algorithmName.equals(StringLookup.get(96572)))
            return Algorithm.C1A;
        if (algorithmName.equals(StringLookup.get(96573)))
            return Algorithm.B3;
        if (algorithmName.equals(StringLookup.get(96574)))
            return Algorithm.B2;
        if (algorithmName.equals(StringLookup.get(96575)))
            return Algorithm.B1;
        return  Algorithm.B1;
    }

    /**
     * Returns true only when no gestures are configured, at least one task is configured, and some
     * task contains either of two lookup substrings. processFrames uses this to decide whether to
     * hold back the last two frames.
     */
    private boolean hasFlaggedFrames()
    {
        boolean blinked = false;

        // The loop does not stop at the first match, but the result is the same because the flag
        // is never reset.
        if((LivenessConfig.getInstance().getGestures().size() == 0) && (LivenessConfig.getInstance().getTasks().size() > 0)) {
            for (String task : LivenessConfig.getInstance().getTasks()) {
                if (task.contains(StringLookup.get(96576)) || task.contains(StringLookup.get(96577)))
                    blinked = true;
            }
        }
        return blinked;
    }

    // drops frames that arrive faster than the configured pictures per second

    private void dropDuplicateFrames(List<LivenessCaptureManager.CaptureFrame> mCaptureFrameList)
    {
        double fPS = 0;
        double deltaFPS;
        double sumFPS = 0;
        long captureTime;
        long deltaCaptureTime;

        String tag = StringLookup.get(96579);
        String captureFrameSize = StringLookup.get(96578) + mCaptureFrameList.size();

        int picturesPerSecond  = LivenessConfig.getInstance().getPicturesPerSecond();
        Log.e(tag, captureFrameSize);

        if (mCaptureFrameList != null) {
            // Determining Frame Rate.
            int capturedFrameSize = mCaptureFrameList.size();
            long ms_before = mCaptureFrameList.get(0).timestamp;

            for (int i = 1; i < capturedFrameSize; i++) {
                captureTime = mCaptureFrameList.get(i).timestamp;
                deltaCaptureTime = captureTime - ms_before;
                ms_before = captureTime;
                String frameSequence = StringLookup.get(96581) + i + StringLookup.get(96580) + mCaptureFrameList.get(i).timestamp
                        + StringLookup.get(96582) + deltaCaptureTime;
                Log.e(tag, frameSequence);

                // Accumulates the gaps between consecutive frames, not rates; the line below turns
                // the average gap into frames per second.
                sumFPS += deltaCaptureTime;
            }
            // The average gap is the sum of the size-1 gaps divided by the gap count. For
            // example, 11 frames 33 ms apart give 330 / 10 = 33 ms, so fPS is about 30.3.
            fPS = 1 / (sumFPS / (capturedFrameSize - 1)) * 1000;
            Log.e(tag,  StringLookup.get(96583) + fPS + StringLookup.get(96584) + (1 / fPS));

            // With a single frame the gap average is 0/0, so fPS is NaN, this test is false and
            // nothing is removed. With equal timestamps across several frames fPS is infinite and
            // culling runs.
            if(fPS > picturesPerSecond) {

                deltaFPS = 1 / (fPS / picturesPerSecond);
                // Minimum allowed gap in milliseconds; for example 15 pictures per second gives
                // about 66.67 ms.
                double cullingThreshold = 1.0 / picturesPerSecond * 1000;
                int cullingFrameIndex = (int) (((double) capturedFrameSize * deltaFPS));
                int cullingFactor = cullingFrameIndex > 0 ? (capturedFrameSize - cullingFrameIndex) / cullingFrameIndex : 0;

                Log.e(tag,  StringLookup.get(96585) + deltaFPS + StringLookup.get(96586) + cullingThreshold + StringLookup.get(96580) + cullingThreshold);

                // Reference time of the last frame kept; it moves forward only when a frame
                // survives, so gaps are measured from the last kept frame rather than from the
                // immediate neighbour.
                long timeStampPreviousPicture = mCaptureFrameList.get(0).timestamp;
                int indexOfFramesToRemove = 0;
                int[] indexCulledElements = new int[mCaptureFrameList.size()];
                for (int j = 0; j < mCaptureFrameList.size(); j++) {
                    indexCulledElements[j] = -1;
                }

                if(capturedFrameSize > 1) {
                    // Only the inner frames are examined, so the first and last frames are always
                    // kept. For example, with a threshold of 66.67 and times 0, 33, 66, 100, 133,
                    // frames 33 and 66 are culled, 100 is kept and 133 is never tested, which
                    // leaves 0, 100, 133.
                    for (int j = 1; j < mCaptureFrameList.size() - 1; j++) {

                        long timeStampCurrentPicture = mCaptureFrameList.get(j).timestamp;
                        long deltaOfPictureTimes = timeStampCurrentPicture - timeStampPreviousPicture;
                        String framedeltamsg =  StringLookup.get(96587)+ j + StringLookup.get(96580) + timeStampPreviousPicture +
                                StringLookup.get(96588) + timeStampCurrentPicture  + StringLookup.get(96589)+
                                deltaOfPictureTimes;
                        Log.e(tag, framedeltamsg);

                        if (deltaOfPictureTimes < cullingThreshold) {
                            // Culled indices fill the array from the front in ascending order, and
                            // the unused slots stay -1.
                            indexCulledElements[indexOfFramesToRemove] = j;
                            indexOfFramesToRemove++;
                            Log.e(tag,  StringLookup.get(96590) + j +  StringLookup.get(96591) + deltaOfPictureTimes +  StringLookup.get(96592)
                                    + cullingThreshold);
                        } else {
                            timeStampPreviousPicture = mCaptureFrameList.get(j).timestamp;
                        }


                    }
                }
                // Walking backwards removes higher indices first, so the lower recorded indices
                // still point at the intended frames when their turn comes.
                for(int k = mCaptureFrameList.size()-1; k >= 0; k--)
                {
                    if((indexCulledElements[k] != -1)) {
                        LivenessCaptureManager.CaptureFrame g = mCaptureFrameList.get(indexCulledElements[k]);
                        mCaptureFrameList.remove(g);
                    }

                }

            }
            int counterTimeStamp = mCaptureFrameList.size();
            for(int i = 0; i<counterTimeStamp; i++)
            {
                String time =  StringLookup.get(96593) + i +  StringLookup.get(96580) + mCaptureFrameList.get(i).timestamp;
                Log.e(tag, time);

            }


        }
        Log.e(tag,  StringLookup.get(96594) + mCaptureFrameList.size());
    }

    /**
     * Builds the whole report as one JSON string. In order it reconciles algorithm scores across
     * frames, computes per-feature alert percentages, culls frames by timestamp, encodes each
     * frame through its results, and adds the header. An empty list returns a lookup string at
     * once. The caller's list and its AlgorithmResult objects are modified in place.
     */
    public String buildReport(List<LivenessCaptureManager.CaptureFrame> mCaptureFrameList)
    {
        final String featureKey = StringLookup.get(96595);
        final String delim = StringLookup.get(96596);
        final String exceptionStr = StringLookup.get(96597);
        String tag = StringLookup.get(96599);

        String size =  StringLookup.get(96598) + mCaptureFrameList.size();
        Log.w(tag, size);
        if (0 >= mCaptureFrameList.size()) {
            Log.w(tag, StringLookup.get(96601));
            return (StringLookup.get(96600));
        }
        LivenessConfig config = LivenessConfig.getInstance();
        final String separator = StringLookup.get(96602);
        // This pass only logs each frame's result in every slot; the slot count comes from the
        // first frame.
        for(int i = 0; i < mCaptureFrameList.get(0).algorithmResults.size(); i++) {
            for(LivenessCaptureManager.CaptureFrame captureFrame : mCaptureFrameList){
                int JsonIndexCount = 0;
                for(LivenessCaptureManager.AlgorithmResult algorithmResult :captureFrame.algorithmResults) {
                    if(JsonIndexCount == i) {
                        String uniqueFeedback = String.valueOf(mCaptureFrameList.indexOf(captureFrame)) + separator + algorithmResult.frameIndex + separator +
                                algorithmResult.algorithmName + separator +
                                algorithmResult.score +  separator;
                        String alertMsg =  StringLookup.get(96603) + uniqueFeedback;
                        Log.e(tag, alertMsg);
                    }
                    JsonIndexCount++;

                }

            }

        }
        // For a result whose frameIndex differs from its frame's position, the score is copied
        // into the same slot of the frame at frameIndex, and then frameIndex is set to the current
        // position. For example, position 3, slot 1, frameIndex 1 gives frame 1's slot-1 result
        // that score, and frameIndex becomes 3. frameIndex must be a valid list index, and that
        // frame needs a result in the slot.
        for(LivenessCaptureManager.CaptureFrame captureFrame : mCaptureFrameList)
        {
            int JsonIndexCount = 0;
            for(LivenessCaptureManager.AlgorithmResult algorithmResult : captureFrame.algorithmResults)
            {
                if(mCaptureFrameList.indexOf(captureFrame) != algorithmResult.frameIndex) {
                    mCaptureFrameList.get(algorithmResult.frameIndex).algorithmResults.get(JsonIndexCount).score = algorithmResult.score;
                    algorithmResult.frameIndex = mCaptureFrameList.indexOf(captureFrame);
                }
                JsonIndexCount++;

            }

        }

        // One entry per slot of the first frame. The name used is that of the last frame in the
        // list that has a result in slot i, because later frames overwrite it.
        featureNames = new ArrayList<>(mCaptureFrameList.get(0).algorithmResults.size());
        for(int i = 0; i < mCaptureFrameList.get(0).algorithmResults.size(); i++) {
            String currentFeatureName = StringLookup.get(96600);
            int[] currentFeatureAlertFrames = new int[0];

            for(LivenessCaptureManager.CaptureFrame captureFrame : mCaptureFrameList){
                int JsonIndexCount = 0;
            for(LivenessCaptureManager.AlgorithmResult algorithmResult :captureFrame.algorithmResults){
                    if(JsonIndexCount == i) {
                        currentFeatureName = algorithmResult.algorithmName;
                        String uniqueFeedback = String.valueOf(mCaptureFrameList.indexOf(captureFrame)) + separator + algorithmResult.frameIndex + separator +
                                algorithmResult.algorithmName + separator +
                                algorithmResult.score +  separator;
                        String alertMsg =  StringLookup.get(96604) + uniqueFeedback;
                        Log.e(tag, alertMsg);
                    }
                    JsonIndexCount++;

                }

            }

            try {
                    // Only the last frame's results are asked for the alert frame list. If that
                    // throws or the frame has no results, the array stays empty and the percentage
                    // is 0.
                    if (mCaptureFrameList.get(mCaptureFrameList.size() - 1).results != null)
                        currentFeatureAlertFrames = mCaptureFrameList.get(mCaptureFrameList.size() - 1).results.getAlgorithmFrameList(toAlgorithm(currentFeatureName));

                }
            catch (VideoException e) {

                    e.printStackTrace();
                }

            // The divisor is the count before dropDuplicateFrames runs; for example 3 alert frames
            // out of 12 give 25.0.
            float percentageWithFeedback = ((float) currentFeatureAlertFrames.length / mCaptureFrameList.size()) * 100;
            featureNames.add( currentFeatureName + StringLookup.get(96605) + percentageWithFeedback);
            Log.e(tag, currentFeatureName + StringLookup.get(96606)  + percentageWithFeedback);

        }

        // Culling comes after the scores and percentages are fixed, so it affects only which
        // frames are encoded and listed.
        dropDuplicateFrames(mCaptureFrameList);
        JSONObject jsonRequest = new JSONObject();
        JSONArray taskOptions = new JSONArray();
        try
        {
            // Taken after culling, so relative times count from the first surviving frame.
            long initialTime = mCaptureFrameList.get(0).timestamp;
            for(LivenessCaptureManager.CaptureFrame frame : mCaptureFrameList)
            {
                JSONObject frame_json = new JSONObject();
                // Autocapture feedback is read before encodeImage, because encodeImage destroys
                // the results in its finally block.
                AutocaptureFeedback[] autocaptureFeedback = frame.results != null
                        ? frame.results.getAutocaptureFeedback() : new AutocaptureFeedback[0];
                byte[] frame_source = null;

                if (frame.results != null) {
                    frame_source = encodeImage(frame.results);
                }
                String totalFrameOut = StringLookup.get(96607) + mCaptureFrameList.indexOf(frame) + delim + mCaptureFrameList.size();
                Log.e(tag, totalFrameOut);

                if( frame_source != null) {
                    String base64encode = Base64.encodeToString(frame_source, Base64.NO_WRAP);
                    frame_json.put(StringLookup.get(96608), base64encode);
                    frame_json.put(StringLookup.get(96609), (frame.timestamp - initialTime)/1000.0);
                }
                else
                    Log.e(tag, exceptionStr);

                JSONArray taskDetails = new JSONArray();

                // Each result becomes an object with its name under featureKey, its feedback
                // strings, its score and its reconciled frameIndex.
                for (LivenessCaptureManager.AlgorithmResult algorithmResult : frame.algorithmResults) {

                    JSONObject algorithmObject = new JSONObject();
                    algorithmObject.put(featureKey, algorithmResult.algorithmName);
                    JSONArray ruleViolated = new JSONArray();

                    for (String rule: algorithmResult.feedbackStrings)
                        ruleViolated.put(rule);

                    algorithmObject.put(StringLookup.get(96610), ruleViolated);
                    algorithmObject.put(StringLookup.get(96611), algorithmResult.score);
                    algorithmObject.put(StringLookup.get(96612), algorithmResult.frameIndex);
                    taskDetails.put(algorithmObject);
                }

                frame_json.put(StringLookup.get(96613), taskDetails);
                JSONArray contourPoints = new JSONArray();
                frame_json.put(StringLookup.get(96614), contourPoints);
                JSONArray serverFeedback = new JSONArray();
                for(AutocaptureFeedback autocaptureFeedback1: autocaptureFeedback){
                    serverFeedback.put(autocaptureFeedback1.toString());
                }
                frame_json.put(StringLookup.get(96615), serverFeedback);
                JSONArray taskOptions1 = new JSONArray();
                frame_json.put(StringLookup.get(96616), taskOptions1);
                // The position after culling is recorded, which may differ from the frameIndex
                // values written above.
                frame_json.put(StringLookup.get(96617), mCaptureFrameList.indexOf(frame));

                // A frame is appended only once it is complete, so a JSONException or
                // VideoException stops the loop but leaves every earlier frame in the array.
                taskOptions.put(frame_json);

            }

        } catch (JSONException e) {
            Log.e(tag, exceptionStr + e.getMessage());
        } catch (VideoException e) {
            e.printStackTrace();
        }
        // The header is built even if frame building failed, so a request with a partial or empty
        // frame array is still returned.
        try {
            jsonRequest.put(StringLookup.get(96618), appKey);
            jsonRequest.put(StringLookup.get(96619), token);
            jsonRequest.put(StringLookup.get(96620), label);

            jsonRequest.put(StringLookup.get(96621), deviceInfo);
            jsonRequest.put(StringLookup.get(96622), Build.BRAND);
            jsonRequest.put(StringLookup.get(96623), Build.MODEL);
            jsonRequest.put(StringLookup.get(96624), Build.VERSION.RELEASE);
            jsonRequest.put(StringLookup.get(96625), StringLookup.get(96626) + Build.VERSION.SDK_INT + delim + Build.VERSION.RELEASE);
            String locale = java.util.Locale.getDefault().toString();
            jsonRequest.put(StringLookup.get(96627), locale);
            jsonRequest.put(StringLookup.get(96628), System.currentTimeMillis()/1000);
            // The profile comes from config.getProfile here, while buildDeviceInfo uses
            // LivenessCaptureManager.getProfileName.
            jsonRequest.put(StringLookup.get(96629), config.getProfile());

            JSONObject deviceObject = new JSONObject();
            // The device key is stored under featureKey, the same key used for algorithm names in
            // the frame objects.
            deviceObject.put(featureKey, deviceKey);
            deviceObject.put(StringLookup.get(96630), LivenessConfig.getInstance().getDeviceDetails());
            jsonRequest.put(StringLookup.get(96631), deviceObject);
            jsonRequest.put(StringLookup.get(96632), config.getWorkflow());
            jsonRequest.put(StringLookup.get(96633), StringLookup.get(96634));
            jsonRequest.put(StringLookup.get(96635), config.getCaptureOption());
            jsonRequest.put(StringLookup.get(96636), config.getTimeoutOption());
            jsonRequest.put(StringLookup.get(96637), config.getCameraOption());
            jsonRequest.put(StringLookup.get(96638), config.getServerOption());
            jsonRequest.put(StringLookup.get(96639), config.getLivenessOption());
            jsonRequest.put(StringLookup.get(96640), config.getDetectionOption());
            jsonRequest.put(StringLookup.get(96641), 0);
            jsonRequest.put(StringLookup.get(96642), taskOptions);
            // Session and feature entries share an inner try, so a failure there drops only them
            // and keeps the rest of the header.
            try{
                JSONObject sessionObject = new JSONObject();
                sessionObject.put(StringLookup.get(96643), sessionId);
                jsonRequest.put(StringLookup.get(96644), sessionObject);
                jsonRequest.put(StringLookup.get(96645), featureNames);
            }catch (JSONException e){
                Log.e(tag,  StringLookup.get(96646) + e.getMessage());
            }
        }catch (JSONException e) {
            Log.e(tag,  StringLookup.get(96647) + e.getMessage());
        }
        return jsonRequest.toString();
    }


    /**
     * Affects frames encoded after the call; processFrames reads the value each time it encodes a
     * frame.
     */
    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    /**
     * Read when a header is built, so it must be set before buildReport or processFrames is
     * called.
     */
    public void setSessionId(String sessionId){
        this.sessionId = sessionId;
    }

    public void setYuvInput(boolean isYUVme)
    {
        this.yuvInput = isYUVme;
    }

    /**
     * Writes the report into an app-private file named by a lookup string: the header with its
     * closing brace removed, a lookup joiner, comma-separated frame entries, any held-back frames,
     * and a closing lookup string. The list is emptied as frames are written. Each return gives
     * the same lookup string, so the file is the real output.
     */
    public String processFrames( List<LivenessCaptureManager.CaptureFrame> mCaptureFrameList)
    {
        final String comma = StringLookup.get(96648);
        String file = StringLookup.get(96649);
        String size =  StringLookup.get(96650) + mCaptureFrameList.size();
        String tag =  StringLookup.get(96651);
        Log.w(tag, size);
        if (0 >= mCaptureFrameList.size()) {
            Log.w(tag, StringLookup.get(96653));
            return (StringLookup.get(96652));
        }

        LivenessConfig config = LivenessConfig.getInstance();
        // Culling runs here only when a positive rate is configured.
        if(config.getPicturesPerSecond() > 0) {
            dropDuplicateFrames(mCaptureFrameList);
        }
        int captureFrameSize = mCaptureFrameList.size();
        boolean blinksDiff = hasFlaggedFrames();
        LivenessCaptureManager.CaptureFrame blinkFrame = null;
        LivenessCaptureManager.CaptureFrame lastFrame = null;

        // Applied only with more than two frames, so the list stays non-empty for the initialTime
        // read below.
        if(blinksDiff && mCaptureFrameList.size() > 2) {
            // Done only with more than two frames, so the list stays non-empty. The last two are
            // held back, so they are written after all the others with their extra markers.
            blinkFrame = mCaptureFrameList.get(mCaptureFrameList.size() - 2);
            lastFrame = mCaptureFrameList.get(mCaptureFrameList.size() - 1);
            mCaptureFrameList.remove(mCaptureFrameList.size() - 1);
            mCaptureFrameList.remove(mCaptureFrameList.size() - 1);
            captureFrameSize -= 2;

        }

        PrefaceJNI preface = null;
        JSONObject deviceReport = new JSONObject();
        boolean stopEncoding = false;
        // Built after culling and holding back frames, but the header does not depend on the frame
        // list.
        deviceReport = buildDeviceInfo();

        try {
            String deviceStr = deviceReport.toString();
            // JSONObject.toString always ends with '}'. Dropping that character leaves the object
            // open so the frame data appended next becomes part of it; for example {"a":1} becomes
            // {"a":1.
            String deviceInfo = deviceStr.substring(0, deviceStr.length()-1);
            // append=false truncates any earlier report in the same file, so every run starts a
            // fresh file.
            writeFile(context, file, deviceInfo, false);
            writeFile(context, file, StringLookup.get(96654), true);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        JSONArray featuresObject = new JSONArray();
        JSONObject frame_json;
        int frame_counter = 0;
        long initialTime = mCaptureFrameList.get(0).timestamp;

        try {
            try {
                // If construction fails, preface stays null and the loop still runs. Any exception
                // thrown while writing frames ends the loop through the outer catch, and the
                // held-back frames and footer are still written.
                preface = new PrefaceJNI();
            } catch (PrefaceException e) {
                e.printStackTrace();
            }
            // The head frame is written and then removed each turn. The server status is checked
            // before writing, so when it matches the lookup value the current frame is still
            // written and the loop ends after it.
            while ((mCaptureFrameList.size() > 0) && !stopEncoding) {
                if (ServerConfig.getInstance().getStatus().equals(StringLookup.get(96655))) {
                    stopEncoding = true;
                }
                LivenessCaptureManager.CaptureFrame currFrame =
                        mCaptureFrameList.get(0);
                boolean FinalBlinkFrame = false;
                boolean LastFrame = false;
                frame_json = buildFrameJson(currFrame, preface, initialTime, frame_counter, FinalBlinkFrame, LastFrame);
                writeFile(context, file, frame_json.toString(), true);
                // No separator follows the frame that empties the list; the held-back frames below
                // each write their own leading separator, so entries stay comma-joined with none
                // trailing.
                if(mCaptureFrameList.size() != 1)
                    writeFile(context, file, comma, true);
                frame_counter++;

                System.gc();
                mCaptureFrameList.remove(currFrame);
                Log.i(tag,  StringLookup.get(96656)  + frame_counter + StringLookup.get(96657) + captureFrameSize);

            }
        } catch (Exception e) {
            Log.e(tag, StringLookup.get(96658) + e.getMessage());
        }

        // An aborted run releases the native encoder, clears the remaining frames and returns
        // without held-back frames or the closing text, so the file stays unterminated.
        if (stopEncoding) {
            if (preface != null)
                preface.release();
            while (mCaptureFrameList.size() > 0) {
                mCaptureFrameList.remove(mCaptureFrameList.get(0));
            }
            return StringLookup.get(96652);
        }

        if (blinkFrame != null) {
            try {
                // The second-last frame gets the second-last marker and the next counter value;
                // the last frame gets the last marker and the value after that.
                frame_json = buildFrameJson(blinkFrame, preface, initialTime,
                        frame_counter, true, false);
                writeFile(context, file, comma, true);
                writeFile(context, file, frame_json.toString(), true);
                JSONObject last_frame_json = buildFrameJson(lastFrame, preface, initialTime,
                        frame_counter + 1, false, true);
                writeFile(context, file, comma, true);
                writeFile(context, file, last_frame_json.toString(), true);
            } catch (Exception e) {
                Log.e(tag, StringLookup.get(96659) + e.getMessage());
            }
        }

        try {
            // Closes the structure left open by the stripped header and the joiner written at the
            // start.
            writeFile(context, file, StringLookup.get(96660), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Released only after the held-back frames, since those are encoded with the same
        // instance.
        if (preface != null)
            preface.release();

        return StringLookup.get(96652);
    }
}
