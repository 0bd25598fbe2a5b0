/*
 * Keeps the state of one liveness capture session: the registered callbacks, the preview
 * rectangle, the last frame and error, and the config, actions and result strings handed in by
 * package code. start2() picks a camera mode and configuration, checks the model against the
 * supported list and applies optional quality thresholds; initialize() then checks the model asset
 * and runs engine setup on a new thread that waits for the capture manager's status report.
 * queryData() builds JSON payloads from the stored strings, the transaction id and LivenessConfig,
 * blocking on condition variables until setConfig() or setResult() opens them.
 */
package com.belvaza.livenesssdk.preview;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.RectF;
import android.os.ConditionVariable;
import android.util.Log;

import com.belvaza.livenesssdk.api.LivenessComponentApi;
import com.belvaza.livenesssdk.api.interfaces.AudioCollectionCallback;
import com.belvaza.livenesssdk.api.interfaces.CanvasUpdateCallback;
import com.belvaza.livenesssdk.api.interfaces.DevicePositionCallback;
import com.belvaza.livenesssdk.api.interfaces.FeedbackCallback;
import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback;
import com.belvaza.livenesssdk.capture.CameraConfigurator;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.capture.PropertyStore;
import com.belvaza.livenesssdk.capture.ServerConfig;
import com.belvaza.livenesssdk.error.LivenessException;
import com.belvaza.livenesssdk.error.LivenessException.ErrorCode;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

/**
 * Holds the state of a liveness session.
 */
public class LivenessSession {
    /**
     * Assigned once by whichever constructor runs; the two constructors store different lookup
     * entries here.
     */
    public final String moduleTag;

    /**
     * Returned by getDirection(), which maps LivenessConfig's rear-camera flag to REARWARD and
     * anything else to FORWARD.
     */
    public enum CameraDirection {FORWARD, REARWARD;}

    /**
     * Held weakly so the session does not keep an Activity reachable; attachActivity() replaces it
     * and getActivity() yields null once it is collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Callbacks are only stored here and handed out by the package getters further down; each
     * stays null until its setter is called.
     */
    private PreviewPresenter frameProcessor;
    private FeedbackCallback feedbackCallback;
    private DevicePositionCallback devicePositionCallback;
    private AudioCollectionCallback audioCallback;
    private WorkflowStateCallback workflowStateCallback;
    private CanvasUpdateCallback canvasCallback;

    private CameraDirection direction=CameraDirection.FORWARD;

    /**
     * Supplied by package code through setPreviewRect() and returned as is by getPreviewRect(), so
     * it is null until set.
     */
    private RectF previewRect;

    /**
     * These three are rebuilt by resetSession() each time an Activity is attached.
     */
    private String baseTag;
    protected String sessionTag;
    private int sessionIndex;

    /**
     * Comes from the context constructor or, failing that, the first start2() call; initialize()
     * and InitTask both dereference it, so one of those must run first.
     */
    private Context appContext;

    /**
     * Package-visible so session code can record it; hasError() only tests it for null.
     */
    LivenessException lastError;
    private boolean verbose=false;

    /**
     * Both are kept as raw JSON text and reparsed on every query, so a malformed value shows up as
     * a builder's fallback string, not as an exception.
     */
    private String configJson;
    private String actionsJson;

    /**
     * Holds a private copy made by setLastFrame().
     */
    private byte[] lastFrame;
    /**
     * A new ConditionVariable starts closed, so every non-result query blocks until setConfig()
     * opens it; resetConfigSignal() closes it again for the next session.
     */
    private ConditionVariable configReady=new ConditionVariable();
    private String resultJson;
    /**
     * Gates only the result key of queryData(); setResult() opens it and resetResultSignal()
     * closes it.
     */
    private ConditionVariable resultReady=new ConditionVariable();


    /**
     * Set an application specific property
     * @param tag the property identifier
     * @param value the string value of the property
     * @throws LivenessException if the property store is not available
     * */
    public static void setStaticProperty(LivenessComponentApi.StaticPropertyTag tag,String value) throws LivenessException {
        // Throws only when no property store exists and the value is non-null and differs from one
        // looked-up string; in every other case the value is forwarded to the static setter.
        if(PropertyStore.getInstance()==null && value!=null && !value.equals(StringLookup.get(96278))) {
            // Invalid initialization
            throw new LivenessException(ErrorCode.InvalidApi);
        }
        PropertyStore.setStaticProperty(tag, value);
    }


    /**
     * appContext stays null here until start2() keeps the context it is given, so initialize()
     * can check assets only after start2().
     */
    public LivenessSession() {
        // No context is stored here, so start2() must supply one before initialize() touches
        // assets.
        moduleTag=StringLookup.get(96276);
    }

    /**
     * Create a liveness session bound to the given context
     * @param appContext The application context from where the session is initialized
     * */
    public LivenessSession(Context appContext) {
        moduleTag=StringLookup.get(96277);
        this.appContext=appContext;
    }

    /**
     * Set the config of the session and release callers waiting for it.
     * @param configData The config for the upcoming session
     * */
    void setConfig(String configData) {

        // The string is stored before the signal opens so that a queryData() call released by
        // open() reads the new config.
        configJson=configData;
        configReady.open();
    }

    /**
     * Set the actions of the session.
     * @param actions The actions as a JSON array string
     * */
    void setActions(String actions) {
        // Opens no signal, so queries that parse actions are gated only by the config;
        // setActions() has to run before setConfig() for them to see the actions.
        actionsJson=actions;
    }

    /**
     * Reads four thresholds from one nested object in the quality JSON and writes accepted values
     * to LivenessConfig. Each value has its own try block, so a missing or non-numeric key only
     * skips that value and is logged, while a failure to parse the root or find the nested object
     * skips all four with one log line.
     */
    private void applyConfig(String config) {
        String TAG=StringLookup.get(96279);
        String heightTag=StringLookup.get(96280);
        String heightFailTag=StringLookup.get(96281);
        String topTag=StringLookup.get(96282);
        String topFailTag=StringLookup.get(96283);
        String multipleTag=StringLookup.get(96284);
        String multipleFailTag=StringLookup.get(96285);
        String scaleTag=StringLookup.get(96286);
        String scaleFailTag=StringLookup.get(96287);

        try {
            JSONObject root=new JSONObject(config).getJSONObject(StringLookup.get(96288));

            try {
                double minScale=root.getDouble(StringLookup.get(96289));
                // Any non-negative scale is accepted, with no upper bound; a negative one leaves
                // the current value, which is still logged.
                if(minScale>=0) {
                    LivenessConfig.getInstance().setMinScale(minScale);
                }
                Log.d(TAG,scaleTag+LivenessConfig.getInstance().getMinScale());
            }catch (JSONException ex) {
                Log.e(TAG,scaleFailTag+ex.getMessage());
            }

            try {
                double multipleEnd=root.getDouble(StringLookup.get(96290));
                if(multipleEnd>=0) {
                    LivenessConfig.getInstance().setMultipleRatio(multipleEnd);
                }
                Log.d(TAG,multipleTag+LivenessConfig.getInstance().getMultipleRatio());
            }catch (JSONException ex) {
                Log.e(TAG,multipleFailTag+ex.getMessage());
            }

            try {
                double topBorder=root.getDouble(StringLookup.get(96291));
                // Must lie in 0..100 inclusive: 35.5 is stored, while 120 or -1 is ignored and the
                // log shows the unchanged ratio.
                if(topBorder>=0&&topBorder<=100) {
                    LivenessConfig.getInstance().setTopBorderRatio(topBorder);
                }
                Log.d(TAG,topTag + LivenessConfig.getInstance().getTopBorderRatio());
            }catch (JSONException ex) {
                Log.e(TAG,topFailTag+ex.getMessage());
            }

            try {
                double heightRatio=root.getDouble(StringLookup.get(96292));
                // Same 0..100 bound as the top border; out-of-range input keeps the previous
                // height ratio.
                if(heightRatio>=0&&heightRatio<=100) {
                    LivenessConfig.getInstance().setHeightRatio(heightRatio);
                }
                Log.d(TAG,heightTag+ LivenessConfig.getInstance().getHeightRatio());
            }catch (JSONException ex) {
                Log.e(TAG,heightFailTag+ex.getMessage());
            }

        } catch (JSONException e) {
            Log.e(TAG,StringLookup.get(96293)+e.getMessage());
        }
    }

    /**
     * Start the liveness session with the given parameters
     * @param context The context used to configure the camera, also kept by a session made without one
     * @param camera The capture setting name passed to the camera configuration
     * @param quality JSON settings applied to the capture thresholds, may be null
     * @throws LivenessException if the configured workflow is not supported
     * */
    public void start2(Context context,String camera,String quality) throws LivenessException {
        // A context passed to the constructor takes precedence; the one given here is kept only
        // when none was stored before.
        if(appContext==null) {
            appContext=context;
        }
        String verboseDir=ServerConfig.getInstance().getDirection();
        // Camera mode 3 is chosen when the server direction equals one looked-up string and mode 1
        // otherwise; getDirection() must return non-null here.
        if(verboseDir.equals(StringLookup.get(96350))) {

            LivenessConfig.getInstance().setCameraMode(3);
        }else {
            LivenessConfig.getInstance().setCameraMode(1);
        }
        CameraConfigurator cfg=new CameraConfigurator();
        // The camera name is compared case-insensitively with seven looked-up names; a match uses
        // the standard configuration, and any other name goes to configureCustom() together with
        // the verbose flag and a fixed looked-up string. camera must be non-null.
        if(camera.toLowerCase().equals(StringLookup.get(96351).toLowerCase()) ||
                camera.toLowerCase().equals(StringLookup.get(96352).toLowerCase()) ||
                camera.toLowerCase().equals(StringLookup.get(96353).toLowerCase()) ||
                camera.toLowerCase().equals(StringLookup.get(96354).toLowerCase()) ||
                camera.toLowerCase().equals(StringLookup.get(96355).toLowerCase())||
                camera.toLowerCase().equals(StringLookup.get(96356).toLowerCase())||
                camera.toLowerCase().equals(StringLookup.get(96357).toLowerCase())
        ) {
            cfg.configure(context,camera);
        }else {
            cfg.setVerbose(verbose);
            cfg.configureCustom(context,StringLookup.get(96358),camera);
        }
        // The model check runs after the camera mode and configuration above, so a WorkflowInvalid
        // throw leaves both already applied.
        if (!LivenessConfig.getInstance().getSupportedModels().contains(PropertyStore.getModelName())) {
            Log.e(StringLookup.get(96360), StringLookup.get(96361));
            throw new LivenessException(LivenessException.ErrorCode.WorkflowInvalid);
        } else {
            LivenessCaptureManager.getInstance().setProfile(appContext,LivenessConfig.getInstance().getCaptureSettings());
        }


        // Skipped for null or for one looked-up string; otherwise applied after camera setup,
        // making these the last thresholds this method writes.
        if(quality!=null && !quality.equals(StringLookup.get(96359))) {
            applyConfig(quality);
        }
    }

    void setPreviewRect(RectF rect) {
        this.previewRect=rect;
    }

    void setFrameProcessor(PreviewPresenter previewPresenter) {
        this.frameProcessor=previewPresenter;
    }

    /**
     * Initialize the liveness engine on a background thread
     * @param presenter The initialization listener to be informed of success/failure of service initialization
     * @throws LivenessException if the model data file is not found in the assets
     * */
    public final void initialize(LivenessComponentApi.LivenessInitializaionPresenter presenter) throws LivenessException {
        // Two model names skip the asset check entirely; any other model must appear in the
        // listing of one asset folder before the engine thread starts.
        if(!PropertyStore.getModelName().equals(StringLookup.get(96362)) &&
                !PropertyStore.getModelName().equals(StringLookup.get(96363))) {
            AssetManager assetManager = appContext.getResources().getAssets();
            try {
                String[] files=assetManager.list(StringLookup.get(96364));
                List<String> data= Arrays.asList(files);
                String modelData=PropertyStore.getModelName();
                if(data.contains(modelData)) {
                    Log.e(StringLookup.get(96365),modelData+StringLookup.get(96366));
                }else {
                    Log.e(StringLookup.get(96367),modelData+StringLookup.get(96368));
                    // Throwing here, before any thread is created, means the presenter gets no
                    // callback when the asset is absent.
                    throw new LivenessException(LivenessException.ErrorCode.ClassifierDataFileNotFound);
                }
            }catch (IOException e) {
                // A failed asset listing is reported with the same error code as a missing file.
                e.printStackTrace();
                throw new LivenessException(LivenessException.ErrorCode.ClassifierDataFileNotFound);
            }
            // Both branches start the same task; initialize() returns at once and the result
            // reaches the presenter from the background work.
            new Thread(new InitTask(presenter)).start();
        }else {
            new Thread(new InitTask(presenter)).start();
        }
    }

    /**
     * Acts both as the background job and as the capture manager's status listener: run()
     * registers itself, requests the profile, then waits on its own monitor until onResult()
     * clears running.
     */
    private class InitTask implements LivenessCaptureManager.StatusListener,Runnable {
        private boolean running;
        private boolean success;
        private LivenessComponentApi.LivenessInitializaionPresenter presenter;

        InitTask(LivenessComponentApi.LivenessInitializaionPresenter presenter) {
            this.presenter=presenter;
        }

        @Override
        public void onResult(boolean result) {
            // running is cleared before notifyAll() so the waiting loop in run() exits when it
            // wakes; the presenter is called afterwards, on the thread that delivers onResult().
            running=false;
            success=result;
            synchronized (this) {
                notifyAll();
            }
            presenter.onInitializationComplete(success);
        }

        @Override
        public void onReady() {

        }

        @Override
        public void run() {
            // Set before the listener is registered so that a result delivered during setProfile()
            // is not lost to the loop below.
            running=true;
            LivenessCaptureManager livenessCaptureManager = LivenessCaptureManager.getInstance();
            // The engine config is pushed on every run, even when the manager is already started.
            livenessCaptureManager.setEngineConfig(ServerConfig.getInstance().getEngineConfig());
            if(!livenessCaptureManager.isStarted()) {
                livenessCaptureManager.setStatusListener(this);
                livenessCaptureManager.setProfile(appContext,PropertyStore.getModelName());
                // Wait until onResult() reports completion
                synchronized (this) {
                    while (running) {
                        try {
                            // The timed wait makes the loop recheck running every three seconds,
                            // so a notification sent before wait() began cannot hang it; only a
                            // cleared flag or an interrupt ends the loop.
                            wait(3000);
                        } catch (InterruptedException ex) {
                            Log.e(StringLookup.get(13774),StringLookup.get(13775)+ex.getMessage());
                            // On interrupt the loop is left without a result, so the presenter is
                            // not told anything from this path.
                            break;
                        }
                    }
                }
                // Cleared after the wait so later status events no longer reach this finished
                // task.
                livenessCaptureManager.setStatusListener(null);
            }else {
                // An engine that is already started counts as success immediately, reported from
                // this background thread.
                presenter.onInitializationComplete(true);
            }
        }
    }

    /**
     * Set/Update an internal numeric property
     * @param tag the tag of the updated property
     * @param value the value of the property
     * @throws LivenessException if the configuration is not available
     * */
    public void setNumericProperty(LivenessComponentApi.PropertyTag tag, double value) throws LivenessException {
        // Each property setter fails with InvalidApi when no ServerConfig instance exists instead
        // of failing on a null dereference.
        if(ServerConfig.getInstance()==null) {
            throw new LivenessException(ErrorCode.InvalidApi);
        }
        ServerConfig.getInstance().setNumericProperty(tag,value);
    }

    /**
     * Set/Update an internal text property
     * @param tag the tag of the updated property
     * @param value the value of the property
     * @throws LivenessException if the value is null or the configuration is not available
     * */
    public void setTextProperty(LivenessComponentApi.PropertyTag tag, String value) throws LivenessException {
        // Checked first, so a null value reports InvalidProperty even when no ServerConfig exists.
        if(value==null) {
            throw new LivenessException(ErrorCode.InvalidProperty);
        }

        if(ServerConfig.getInstance()==null) {
            throw new LivenessException(ErrorCode.InvalidApi);
        }
        ServerConfig.getInstance().setTextProperty(tag,value);
    }

    /**
     * Set/Update an internal flag property
     * @param tag the tag of the updated property
     * @param value the value of the property
     * @throws LivenessException if the configuration is not available
     * */
    public void setFlagProperty(LivenessComponentApi.PropertyTag tag, boolean value) throws LivenessException {
        if(ServerConfig.getInstance()==null) {
            throw new LivenessException(ErrorCode.InvalidApi);
        }
        ServerConfig.getInstance().setFlagProperty(tag,value);
    }

    /**
     * Callback setters only store the reference; the package getters below pass it on and return
     * null until set.
     */
    public void setAudioCallback(AudioCollectionCallback audioCallback) {
        this.audioCallback=audioCallback;
    }

    public void setCanvasCallback(CanvasUpdateCallback canvasCallback) {
        this.canvasCallback=canvasCallback;
    }

    public void setDevicePositionCallback(DevicePositionCallback callback) {
        devicePositionCallback=callback;
    }

    public void setFeedbackCallback(FeedbackCallback feedbackCallback) {
        this.feedbackCallback=feedbackCallback;
    }

    public void setWorkflowStateCallback(WorkflowStateCallback workflowStateCallback) {
        this.workflowStateCallback=workflowStateCallback;
    }

    /**
     * Query session data by key. Blocks until the data needed for the key has been set.
     * @param key the key of the requested data
     * @see com.belvaza.livenesssdk.api.LivenessComponentApi
     * @return the value associated with the given key
     * @throws LivenessException if a workflow is in progress
     * */
    public String queryData(String key) throws LivenessException {
        // Uses the same test as isRunning(), so queries are refused while capture is active rather
        // than blocking.
        if(LivenessCaptureManager.getInstance().isAvailable()) {
            throw new LivenessException(ErrorCode.WorkflowInProgress);
        }

        // The result key waits only on resultReady and never on the config; e.g. after
        // resetResultSignal() it blocks until the next setResult() even though an older result is
        // still stored. key must be non-null.
        if(key.equals(StringLookup.get(96342))) {
            resultReady.block();
            return resultJson;
        }else {
            // Every other key, including unknown ones, waits for setConfig() before the
            // comparisons below.
            configReady.block();
        }
        if(key.equals(StringLookup.get(96343))) {
            return buildFullPayload();
        }
        else if(key.equals(StringLookup.get(96344))) {
            return buildDetailedPayload();
        }else if(key.equals(StringLookup.get(96345))) {
            return buildActionJson();
        }
        if(key.equals(StringLookup.get(96348))) {
            return buildTokenJson();
        }else if(key.equals(StringLookup.get(96347))) {
            return buildSessionJson();
        }else if(key.equals(StringLookup.get(96346))) {
            return buildInfoJson();
        }


        // Unknown keys get a fixed looked-up string, returned only after the config signal has
        // opened.
        return StringLookup.get(96349);
    }

    /**
     * Wraps the parsed config under a single key; if configJson is not valid JSON the fallback
     * string is returned instead.
     */
    private String buildInfoJson() {
        JSONObject session=new JSONObject();
        try {
            JSONObject config =new JSONObject(configJson);
            session.put(StringLookup.get(96297), config);
        }catch (JSONException ex) {
            return StringLookup.get(96298);
        }
        return session.toString();
    }

    /**
     * The transaction id appears twice in the info object: once wrapped by wrapValue() and once as
     * the raw string.
     */
    private String buildSessionJson() {
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        try {
            String transaction=ServerConfig.getInstance().getTransactionId();
            JSONObject config = new JSONObject(configJson);
            info.put(StringLookup.get(96299), wrapValue(transaction));
            info.put(StringLookup.get(96300), transaction);
            session.put(StringLookup.get(96301), config);
            session.put(StringLookup.get(96302), info);
        }catch (JSONException ex) {
            return StringLookup.get(96303);
        }
        return session.toString();
    }

    /**
     * Like the session form, but both info entries hold the raw transaction id and a third holds
     * the fixed attribute object.
     */
    private String buildTokenJson() {
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        try {
            String transaction=ServerConfig.getInstance().getTransactionId();
            JSONObject config = new JSONObject(configJson);
            info.put(StringLookup.get(96304), transaction);
            info.put(StringLookup.get(96305), transaction);
            info.put(StringLookup.get(96306), buildAttributes());
            session.put(StringLookup.get(96307), config);
            session.put(StringLookup.get(96308), info);
        }catch (JSONException ex) {
            return StringLookup.get(96309);
        }
        return session.toString();
    }

    /**
     * Combines the config with the actions array and the current top border ratio, which
     * applyConfig() may have updated from quality settings.
     */
    private String buildActionJson() {
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        try {
            JSONObject config = new JSONObject(configJson);
            session.put(StringLookup.get(96310), config);
            JSONArray attribute = new JSONArray(actionsJson);
            info.put(StringLookup.get(96311), attribute);
            info.put(StringLookup.get(96312), LivenessConfig.getInstance().getTopBorderRatio());
            session.put(StringLookup.get(96313), info);
        }catch (JSONException ex) {
            return StringLookup.get(96314);
        }
        return session.toString();
    }

    /**
     * The widest payload: config, wrapped transaction info, the actions block and a token object
     * that reuses the same key and wrapped transaction. Any parse error in config or actions
     * returns the fallback string with nothing partial.
     */
    private String buildFullPayload() {
        String sessionKey = StringLookup.get(96315);
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        JSONObject action=new JSONObject();
        try {
            String transaction=ServerConfig.getInstance().getTransactionId();
            JSONObject config = new JSONObject(configJson);
            info.put(sessionKey, wrapValue(transaction));
            session.put(StringLookup.get(96316), config);
            session.put(StringLookup.get(96317), info);
            JSONArray attribute = new JSONArray(actionsJson);
            action.put(StringLookup.get(96318), attribute);
            action.put(StringLookup.get(96319), LivenessConfig.getInstance().getTopBorderRatio());
            session.put(StringLookup.get(96320), action);
            JSONObject token=new JSONObject();
            token.put(sessionKey, wrapValue(transaction));
            session.put(StringLookup.get(96321), token);
        }catch (JSONException ex) {
            return StringLookup.get(96322);
        }
        return session.toString();
    }

    /**
     * Same layout as the full payload, but with the raw transaction id; the info object carries
     * buildAttributes() while the token carries buildAttributesAlt() under the same key.
     */
    private String buildDetailedPayload() {
        String transKey = StringLookup.get(96323);
        String sessionKey = StringLookup.get(96324);
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        JSONObject action=new JSONObject();
        try {
            String transaction=ServerConfig.getInstance().getTransactionId();
            JSONObject config = new JSONObject(configJson);
            info.put(sessionKey, transaction);
            info.put(transKey, buildAttributes());
            session.put(StringLookup.get(96325), config);
            session.put(StringLookup.get(96326), info);
            JSONArray attribute = new JSONArray(actionsJson);
            action.put(StringLookup.get(96327), attribute);
            action.put(StringLookup.get(96328), LivenessConfig.getInstance().getTopBorderRatio());
            session.put(StringLookup.get(96329), action);
            JSONObject token=new JSONObject();
            token.put(sessionKey, transaction);
            token.put(transKey, buildAttributesAlt());
            session.put(StringLookup.get(96330), token);
        }catch (JSONException ex) {
            return StringLookup.get(96331);
        }
        return session.toString();
    }

    /**
     * Restarts numbering at 1, so sessionTag is always the base tag, a separator and "1" right
     * after an Activity is attached.
     */
    private void resetSession() {
        sessionIndex=1;
        baseTag=StringLookup.get(96295);
        sessionTag=baseTag+StringLookup.get(96296)+String.valueOf(sessionIndex);
    }

    /**
     * A null value yields an empty object rather than an error, so payloads still build when no
     * transaction id is set; a put failure also leaves the object empty.
     */
    private JSONObject wrapValue(String value) {
        JSONObject ret=new JSONObject();
        if(value!=null) {
            try {
                ret.put(StringLookup.get(96294), value);
            }catch (JSONException ex) {

            }
        }
        return ret;
    }

    /**
     * Builds a fixed nested object purely from looked-up strings; a put failure is swallowed and
     * returns whatever was added so far.
     */
    private JSONObject buildAttributes() {
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        JSONArray data=new JSONArray();
        data.put(StringLookup.get(96332));
        try {
            info.put(StringLookup.get(96333), StringLookup.get(96334));
            info.put(StringLookup.get(96335), data);
            session.put(StringLookup.get(96336), info);
        }catch (JSONException ex) {

        }
        return session;
    }

    /**
     * Same shape as buildAttributes() with different lookup entries.
     */
    private JSONObject buildAttributesAlt() {
        JSONObject session=new JSONObject();
        JSONObject info=new JSONObject();
        JSONArray data=new JSONArray();
        data.put(StringLookup.get(96337));
        try {
            info.put(StringLookup.get(96338), StringLookup.get(96339));
            info.put(StringLookup.get(96340), data);
            session.put(StringLookup.get(96341), info);
        }catch (JSONException ex) {

        }
        return session;
    }

    /**
     * Returns null when no Activity was attached or the attached one has been collected.
     */
    final Activity getActivity() {
        return activityRef==null?null:activityRef.get();
    }

    void attachActivity(Activity activity) {
        // The old reference is cleared before replacement, and every attach also resets the
        // session tags.
        if(this.activityRef!=null) {
            this.activityRef.clear();
        }
        activityRef=new WeakReference<>(activity);
        resetSession();
    }

    void setLastError(LivenessException error) {
        this.lastError=error;
    }

    CameraDirection getDirection() {
        return LivenessConfig.getInstance().isRearCamera()?CameraDirection.REARWARD:CameraDirection.FORWARD;
    }

    /**
     * Copies the bytes so the caller can reuse its buffer; data must be non-null.
     */
    void setLastFrame(byte[] data)  {
        lastFrame=new byte[data.length];
        System.arraycopy(data,0,lastFrame,0,data.length);
    }

    /**
     * Stored before open() so a caller blocked on the result key reads this value.
     */
    void setResult(String result) {
        this.resultJson=result;
        resultReady.open();
    }

    /**
     * Make the next result query wait until a new result is set.
     * */
    public void resetResultSignal() {
        // Leaves the stored result in place; only the next result query is made to wait for a new
        // setResult().
        resultReady.close();
    }

    /**
     * Make the next config based query wait until a new config is set.
     * */
    public void resetConfigSignal() {
        // Closing makes every later non-result query block until setConfig() runs again.
        configReady.close();
    }

    FeedbackCallback getFeedbackCallback() {
        return feedbackCallback;
    }


    DevicePositionCallback getDevicePositionCallback() {
        return devicePositionCallback;
    }

    AudioCollectionCallback getAudioCallback() {
        return audioCallback;
    }

    WorkflowStateCallback getWorkflowStateCallback() {
        return workflowStateCallback;
    }

    CanvasUpdateCallback getCanvasCallback() {
        return canvasCallback;
    }

    /**
     * @return The preview rectangle.
     * */
    public final RectF getPreviewRect() {
        return previewRect;
    }

    /**
     * True while the capture manager reports itself available, which is also when queryData()
     * refuses to run.
     */
    public boolean isRunning() {
        return LivenessCaptureManager.getInstance().isAvailable();
    }

    /**
     * Returns the stored copy itself, so changes made by the caller change the session's frame.
     */
    public byte[] getLastFrame() {
        return this.lastFrame;
    }

    public boolean hasError() {
        return (lastError!=null);
    }

    /**
     * @return The error details associated with session if any. To be called only if hasError() returns true.
     * */
    public LivenessException getLastError() {
        // Stays set until package code replaces it; nothing here resets it to null.
        return lastError;
    }

    void clearResult() {
        // Replaces the result with a fixed looked-up string without closing resultReady, so an
        // open signal lets the next result query return that string at once.
        resultJson=StringLookup.get(96369);
    }

}
