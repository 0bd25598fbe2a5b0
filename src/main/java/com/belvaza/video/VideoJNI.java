/*
 * Wraps a native video and face-analysis library through JNI around one session handle, mVideoJNI,
 * which the constructor creates and every native call receives. The nested Camera, Results and
 * ExternalCameraConfig wrappers each add their own native handle to that session handle. Most
 * calls follow one pattern: call the native method, then either turn its returned int into an
 * ErrorCode or ask the session for its last error, and throw VideoException when the code is
 * greater than zero. When a listener is set, native code is handed this object, and the three
 * public ...CallbackTarget methods wrap raw handles and forward them to the stored Java listener.
 * Each wrapper frees its native handle in destroy only when it owns it and the parent session
 * handle is still non-zero, and finalize calls destroy as a fallback.
 */
package com.belvaza.video;

import com.belvaza.preface.PrefaceJNI;
import com.belvaza.preface.PrefaceResult;

import StringLookup.StringLookup;

public class VideoJNI implements IVideo {
  static {
    // Both native libraries are loaded during class initialization, so they are in place before
    // any native method below can run. For each library, a system property is read first. If the
    // property is set, its value is loaded as a file path with System.load; otherwise
    // System.loadLibrary resolves a library name through java.library.path.
    String lib = System.getProperty(StringLookup.lookup(71450));

    if(lib != null) {
      System.load(lib);
    } else {
      System.loadLibrary(StringLookup.lookup(71451));
    }

    // The same local variable is reused for the second library, with the same property-or-name
    // fallback. This load runs only after the first library has loaded without throwing.
    lib = System.getProperty(StringLookup.lookup(71452));

    if(lib != null) {
      System.load(lib);
    } else {
      System.loadLibrary(StringLookup.lookup(71453));
    }

  }

  /**
   * The current thread's ThreadGroup is passed to native creation as a plain Object. The last
   * error is checked before the zero-handle check. So a positive error code surfaces as
   * VideoException, while a zero handle with no reported error raises RuntimeException instead.
   */
  public VideoJNI() throws VideoException {
    mVideoJNI = createNative(Thread.currentThread().getThreadGroup());
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

    if(mVideoJNI == 0) { throw new RuntimeException(StringLookup.lookup(71454)); }
  }

  @Override
  public void destroy() {
    // The native free runs only for a non-zero handle. mOwner is set to true at its declaration
    // and is not reassigned in the shown code. The handle is zeroed afterwards in every case, so a
    // second call does nothing. Once it is zero, the nested wrappers skip their own native frees,
    // because they test the parent's live handle.
    if(mVideoJNI != 0 && mOwner) {
      destroyNative(mVideoJNI);
    }
    mVideoJNI = 0;
  }

  @Override
  protected void finalize() throws Throwable {
    // This runs on garbage collection only while the session handle is still non-zero.
    // super.finalize runs in the finally block even when destroy throws.
    try {
      if(mVideoJNI != 0) {
        destroy();
      } //(mVideoJNI != 0)
    } //try
    finally {
      super.finalize();
    } //finally
  } //finalize

  @Override
  public int getVersion() throws VideoException {
    // The version comes from a static native method that needs no session handle. No error code is
    // consulted here.
    int result = 0;
    result = getVersionNative();
    return result;
  } //getVersion


  private static native int getVersionNative();

  @Override
  public String getVersionString() throws VideoException {
    // Like getVersion, this is a static native read with no session argument and no error check.
    String result = null;
    result = getVersionStringNative();
    return result;
  } //getVersionString

  private static native String getVersionStringNative();

  @Override
  public ICamera[] getCameraList() throws VideoException {
    ICamera[] result = null;
    // The error check comes before the array is read, so on a positive error code the returned
    // array is never touched.
    long[] cameraList = getCameraListNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

    // An empty native list yields null rather than an empty array, so callers must test for null.
    // For example, a native result holding two handles produces a Camera[2], each owning its
    // handle. Each of those cameras frees its native camera on destroy or finalize.
    if(cameraList.length == 0) {
      result = null;
    } else {
      result = new Camera[cameraList.length];
      for(int i = 0; i < cameraList.length; ++i) {
        result[i] = new Camera(this, cameraList[i], true);
      } //for
    } //(cameraList.length)

    return result;
  } //getCameraList
  private static native long[] getCameraListNative(long mVideoJNI);

  @Override
  public void refreshCameraList() throws VideoException {
    // Here the native call returns the status itself, so no separate getLastError query is needed.
    ErrorCode errorCode = ErrorCode.fromValue(refreshCameraListNative(mVideoJNI));
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //refreshCameraList
  private static native int refreshCameraListNative(long mVideoJNI);

  @Override
  public void setPreviewCallback(IPreviewCallbackTarget callback) throws VideoException {
    // The listener field is updated before the native call. If the native side then reports an
    // error, the Java field already holds the new listener. Native code gets this object, or null
    // when the listener is null, so passing null both clears the native registration and turns
    // previewCallbackTarget into a no-op.
    mIPreviewCallbackTarget = callback;
    setPreviewCallbackNative(mVideoJNI, (callback == null) ? null : this);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setPreviewCallback
  private static native int setPreviewCallbackNative(long mVideoJNI, VideoJNI mIVideoJNI);

  @Override
  public void setCaptureCallback(ICaptureCallbackTarget callback) throws VideoException {
    // Same ordering as setPreviewCallback: the field is set first, then native code receives this
    // object, or null to unregister.
    mICaptureCallbackTarget = callback;
    setCaptureCallbackNative(mVideoJNI, (callback == null) ? null : this);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setCaptureCallback
  private static native int setCaptureCallbackNative(long mVideoJNI, VideoJNI mIVideoJNI);

  @Override
  public void setDeviceStatusCallback(IDeviceStatusCallbackTarget callback) throws VideoException {
    // Same ordering as the other setters. A null listener clears the field and passes null to
    // native code.
    mIDeviceStatusCallbackTarget = callback;
    setDeviceStatusCallbackNative(mVideoJNI, (callback == null) ? null : this);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setDeviceStatusCallback
  private static native int setDeviceStatusCallbackNative(long mVideoJNI, VideoJNI mIVideoJNI);

  /**
   * The camera is wrapped with ownership false, so this temporary Camera never frees the native
   * camera. The results are wrapped with ownership true, so that Results frees its native handle
   * on destroy or finalize. When no listener is set, the method returns without creating any
   * wrapper.
   */
  public void previewCallbackTarget(long iCamera, long iResults, int iErrorCode) {
    if(mIPreviewCallbackTarget != null) {
      Camera cameraJNI = new Camera(this, iCamera, false);
      Results resultsJNI = new Results(this, iResults, true);
      ErrorCode errorCode = ErrorCode.fromValue(iErrorCode);
      mIPreviewCallbackTarget.previewCallback(cameraJNI, resultsJNI, errorCode);
    }
  } //previewCallbackTarget

  /**
   * Uses the same wrapping rules as previewCallbackTarget: a non-owning Camera, an owning Results,
   * and the int status mapped through ErrorCode.fromValue.
   */
  public void captureCallbackTarget(long iCamera, long iResults, int iErrorCode) {
    if(mICaptureCallbackTarget != null) {
      Camera cameraJNI = new Camera(this, iCamera, false);
      Results resultsJNI = new Results(this, iResults, true);
      ErrorCode errorCode = ErrorCode.fromValue(iErrorCode);
      mICaptureCallbackTarget.captureCallback(cameraJNI, resultsJNI, errorCode);
    }
  } //captureCallbackTarget

  /**
   * Only a non-owning Camera is created here. The raw status int is mapped through
   * DeviceStatus.fromValue before being forwarded.
   */
  public void deviceStatusCallbackTarget(long iCamera, int iDeviceStatus) {
    if(mIDeviceStatusCallbackTarget != null) {
      Camera cameraJNI = new Camera(this, iCamera, false);
      DeviceStatus deviceStatus = DeviceStatus.fromValue(iDeviceStatus);
      mIDeviceStatusCallbackTarget.deviceStatusCallback(cameraJNI, deviceStatus);
    }
  } //deviceStatusCallbackTarget

  @Override
  public double getFaceDetectionMinSize() throws VideoException {
    double result = 0.0;
    // The value is read first and the session's last error second. The value is returned only when
    // that error is zero or negative. For example, if the native call returns 0.0 together with a
    // positive error, the caller gets a VideoException rather than 0.0.
    result = getFaceDetectionMinSizeNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    return result;
  } //getFaceDetectionMinSize
  private static native double getFaceDetectionMinSizeNative(long mVideoJNI);

  @Override
  public double getFaceDetectionMaxSize() throws VideoException {
    double result = 0.0;
    // Same read-then-check pattern as getFaceDetectionMinSize.
    result = getFaceDetectionMaxSizeNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    return result;
  } //getFaceDetectionMaxSize
  private static native double getFaceDetectionMaxSizeNative(long mVideoJNI);

  @Override
  public void setFaceDetectionSize(double minSize, double maxSize) throws VideoException {
    // Both bounds go to native code in a single call, and the returned int is the status. Any
    // validation, such as minSize not exceeding maxSize, is left to native code.
    ErrorCode errorCode = ErrorCode.fromValue(setFaceDetectionSizeNative(mVideoJNI, minSize, maxSize));
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setFaceDetectionSize
  private static native int setFaceDetectionSizeNative(long mVideoJNI, double minSize, double maxSize);

  @Override
  public double getFaceDetectionGranularity() throws VideoException {
    double result = 0.0;
    // Same read-then-check pattern as the other face-detection getters.
    result = getFaceDetectionGranularityNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    return result;
  } //getFaceDetectionGranularity
  private static native double getFaceDetectionGranularityNative(long mVideoJNI);

  @Override
  public void setFaceDetectionGranularity(double granularity) throws VideoException {
    // The native setter returns the status directly.
    ErrorCode errorCode = ErrorCode.fromValue(setFaceDetectionGranularityNative(mVideoJNI, granularity));
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setFaceDetectionGranularity
  private static native int setFaceDetectionGranularityNative(long mVideoJNI, double granularity);

  @Override
  public double getFaceDetectionSensitivity() throws VideoException {
    double result = 0.0;
    // Same read-then-check pattern as the other face-detection getters.
    result = getFaceDetectionSensitivityNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    return result;
  } //getFaceDetectionSensitivity
  private static native double getFaceDetectionSensitivityNative(long mVideoJNI);

  @Override
  public void setFaceDetectionSensitivity(double sensitivity) throws VideoException {
    // The native setter returns the status directly.
    ErrorCode errorCode = ErrorCode.fromValue(setFaceDetectionSensitivityNative(mVideoJNI, sensitivity));
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setFaceDetectionSensitivity
  private static native int setFaceDetectionSensitivityNative(long mVideoJNI, double sensitivity);

  @Override
  public FaceDetectionMode getFaceDetectionMode() throws VideoException {
    FaceDetectionMode result = null;
    // The raw int is converted through FaceDetectionMode.fromValue only after the error check, so
    // a value returned alongside an error is never mapped.
    int modeInt = getFaceDetectionModeNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    result = FaceDetectionMode.fromValue(modeInt);
    return result;
  } //getFaceDetectionMode
  private static native int getFaceDetectionModeNative(long mVideoJNI);


  @Override
  public void setFaceDetectionMode(FaceDetectionMode mode) throws VideoException {
    // A null mode throws NullPointerException here, before any native call is made.
    int modeInt = mode.getValue();
    ErrorCode errorCode = ErrorCode.fromValue(setFaceDetectionModeNative(mVideoJNI, modeInt));
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
  } //setFaceDetectionMode
  private static native int setFaceDetectionModeNative(long mVideoJNI, int mode);

  @Override
  public String getLastErrorDetails() throws VideoException {
    String result = null;
    // The details string is fetched first, then the session's last error is checked. If that error
    // is positive, the string is discarded and VideoException is thrown.
    result = getLastErrorDetailsNative(mVideoJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    return result;
  } //getLastErrorDetails
  private static native String getLastErrorDetailsNative(long mVideoJNI);


  @Override
  public ErrorCode getLastError() throws VideoException {
    // Maps the native int through ErrorCode.fromValue without throwing. Every check in this file
    // treats only values greater than zero as failure, so zero and negative codes pass through as
    // success.
    ErrorCode result = ErrorCode.fromValue(getLastErrorNative(mVideoJNI));
    return result;
  } //getLastError
  private static native int getLastErrorNative(long mVideoJNI);

  @Override
  public IExternalCameraConfig createExternalCameraConfig() throws VideoException {
    IExternalCameraConfig result = null;
    // All native work, including the error check, happens inside the ExternalCameraConfig
    // constructor. The new config owns its handle.
    result = new ExternalCameraConfig(this);
    return result;
  } //createExternalCameraConfig
  /**
   * Declared on the outer class but called from the ExternalCameraConfig constructor. A static
   * nested class can reach its enclosing class's private static members.
   */
  private static native long createExternalCameraConfigNative(long mVideoJNI);

  @Override
  public AutocaptureFeedback[] getAutocaptureFeedbackFromProfile(byte[] profile) throws VideoException {
    AutocaptureFeedback[] result = null;
    // The profile array is passed to native code as given, with no length check on the Java side.
    int[] results = getAutocaptureFeedbackFromProfileNative(mVideoJNI, profile);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

    // Unlike getCameraList, an empty native array yields an empty result array, not null. For
    // example, a native result of two ints becomes two AutocaptureFeedback values in the same
    // order.
    result = new AutocaptureFeedback[results.length];
    for(int i = 0; i < results.length; ++i) {
      result[i] = AutocaptureFeedback.fromValue(results[i]);
    }

    return result;
  } //getAutocaptureFeedbackFromProfile
  private static native int[] getAutocaptureFeedbackFromProfileNative(long mVideoJNI, byte[] profile);

  /**
   * Receives the ThreadGroup passed by the constructor and returns the session handle. Zero means
   * creation failed.
   */
  private static native long createNative(Object group);
  /**
   * Called only from destroy, and only while the handle is non-zero.
   */
  private static native void destroyNative(long mVideoJNI);

  @Override
  public ICamera createExternalCameraFromConfig(IExternalCameraConfig config) throws VideoException {
    // A null config sends handle 0 to native code. A non-null config must be this file's
    // ExternalCameraConfig, because the cast throws ClassCastException for any other
    // IExternalCameraConfig implementation.
    long configJNI = 0;
    if(config != null) {
      configJNI = ((ExternalCameraConfig)config).mHandle;
    } //(config != null)

    long cameraHandle = createExternalCameraFromConfigNative(mVideoJNI, configJNI);
    ErrorCode errorCode = getLastError();
    if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

    // The new Camera owns its handle, so destroying it frees the native camera.
    return new Camera(this, cameraHandle, true);
  } //createExternalCameraFromConfig
  private static native long createExternalCameraFromConfigNative(long mVideoJNI, long config);

  /**
   * Holds the parent session, a copy of the session handle taken at construction, its own camera
   * handle and an ownership flag. Native calls use the copied session handle, but destroy tests
   * the parent's live handle. That way a camera is not freed after its session is destroyed.
   */
  private static class Camera implements ICamera {
    private Camera(VideoJNI parent, long handle, boolean iOwner) {
      parent_ = parent;
      mHandle = handle;
      mVideoJNI = parent_.mVideoJNI;
      mOwner = iOwner;
    }

    @Override
    public void destroy() throws VideoException {
      // The native camera is freed only when all three hold: the camera handle is non-zero, the
      // parent session is live, and this wrapper owns the handle. mHandle is zeroed only after a
      // real free, so a non-owning camera keeps its handle value.
      if(mHandle != 0 && parent_.mVideoJNI != 0 && mOwner) {
        cameraDestroyNative(mVideoJNI, mHandle);
        mHandle = 0;
      } //(mHandle != 0)
    } //destroy

    private static native void cameraDestroyNative(long mVideoJNI, long mHandle);

    @Override
    protected void finalize() throws Throwable {
      // A non-owning camera still calls destroy here, but destroy does nothing for it because of
      // the ownership test.
      try {
        if(mHandle != 0) {
          destroy();
        } //(mHandle != 0)
      } //try
      finally {
        super.finalize();
      } //finally
    } //finalize

    @Override
    public String getName() throws VideoException {
      String result = null;
      // Camera getters report errors through the parent's last error, not through a return code.
      result = cameraGetNameNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getName

    private static native String cameraGetNameNative(long mVideoJNI, long mHandle);

    @Override
    public CameraType getType() throws VideoException {
      CameraType result = null;
      // The raw int is mapped through CameraType.fromValue only after the error check passes.
      int typeInt = cameraGetTypeNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      result = CameraType.fromValue(typeInt);
      return result;
    } //getType

    private static native int cameraGetTypeNative(long mVideoJNI, long mHandle);

    @Override
    public DeviceStatus getStatus() throws VideoException {
      DeviceStatus result = null;
      // The raw int is mapped through DeviceStatus.fromValue only after the error check passes.
      int statusInt = cameraGetStatusNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      result = DeviceStatus.fromValue(statusInt);
      return result;
    } //getStatus

    private static native int cameraGetStatusNative(long mVideoJNI, long mHandle);

    @Override
    public int getPropertyIndex(CameraProperty property) throws VideoException {
      int result = 0;
      CameraProperty propertyCJNI = property;
      // A null property throws NullPointerException at getValue, before the native call.
      result = cameraGetPropertyIndexNative(mVideoJNI, mHandle, propertyCJNI.getValue());
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getPropertyIndex

    private static native int cameraGetPropertyIndexNative(long mVideoJNI, long mHandle, int propertyCJNI);

    @Override
    public int[] getPropertyValues(CameraProperty property) throws VideoException {
      int[] result = null;
      CameraProperty propertyCJNI = property;
      // The array is returned exactly as native code produced it, with no copying or conversion.
      result = cameraGetPropertyValuesNative(mVideoJNI, mHandle, propertyCJNI.getValue());
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getPropertyValues

    private static native int[] cameraGetPropertyValuesNative(long mVideoJNI, long mHandle, int propertyCJNI);

    @Override
    public void setPropertyIndex(CameraProperty property, int index) throws VideoException {
      CameraProperty propertyCJNI = property;
      // The native setter returns the status directly, so no getLastError query follows.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetPropertyIndexNative(mVideoJNI, mHandle, propertyCJNI.getValue(), index));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setPropertyIndex

    private static native int cameraSetPropertyIndexNative(long mVideoJNI, long mHandle, int propertyCJNI, int index);


    @Override
    public IResults getPreviewFrame() throws VideoException {
      IResults result = null;
      // On success, the frame results are wrapped with ownership true. The caller then holds a
      // native results object that destroy or finalize will free.
      long resultsJNI = cameraGetPreviewFrameNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      // Results is tied to parent_, so freeing it later also depends on the session still being
      // live.
      result = new Results(parent_, resultsJNI, true);
      return result;
    } //getPreviewFrame
    private static native long cameraGetPreviewFrameNative(long mVideoJNI, long mHandle);

    @Override
    public IResults getCaptureFrame() throws VideoException {
      IResults result = null;
      // Same ownership rule as getPreviewFrame: the returned Results owns its native handle.
      long resultsJNI = cameraGetCaptureFrameNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      result = new Results(parent_, resultsJNI, true);
      return result;
    } //getCaptureFrame

    private static native long cameraGetCaptureFrameNative(long mVideoJNI, long mHandle);


    @Override
    public void startPreview() throws VideoException {
        // Preview start and end report their status through the return value.
        ErrorCode errorCode = ErrorCode.fromValue(cameraStartPreviewNative(mVideoJNI, mHandle));
        if (errorCode.getValue() > 0) {
            throw new VideoException(errorCode);
        }
    }

    private static native int cameraStartPreviewNative(long mVideoJNI, long mHandle);

    @Override
    public void endPreview() throws VideoException {
        // Same status-by-return-value pattern as startPreview.
        ErrorCode errorCode = ErrorCode.fromValue(cameraEndPreviewNative(mVideoJNI, mHandle));
        if (errorCode.getValue() > 0) {
            throw new VideoException(errorCode);
        }
    }

    private static native int cameraEndPreviewNative(long mVideoJNI, long mHandle);

    @Override
    public void startCapture() throws VideoException {
      // Unlike the preview calls, the native capture start returns nothing. Failure can only be
      // seen through the parent's last error.
      cameraStartCaptureNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //startCapture

    private static native void cameraStartCaptureNative(long mVideoJNI, long mHandle);

    @Override
    public void enableAlgorithm(Algorithm algorithm, boolean enable) throws VideoException {
      Algorithm algorithmCJNI = algorithm;
      // The enum is converted to its int value and sent with the flag in one call. A null
      // algorithm throws NullPointerException before native code runs.
      ErrorCode errorCode = ErrorCode.fromValue(cameraEnableAlgorithmNative(mVideoJNI, mHandle, algorithmCJNI.getValue(), enable));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //enableAlgorithm

    private static native int cameraEnableAlgorithmNative(long mVideoJNI, long mHandle, int algorithmCJNI, boolean enable);

    @Override
    public void enableAlgorithmReset(boolean enable) throws VideoException {
      // Only the flag is passed, with no algorithm argument.
      ErrorCode errorCode = ErrorCode.fromValue(cameraEnableAlgorithmResetNative(mVideoJNI, mHandle, enable));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //enableAlgorithmReset
    private static native int cameraEnableAlgorithmResetNative(long mVideoJNI, long mHandle, boolean enable);

    @Override
    public void setAutocaptureMode(AutocaptureMode mode) throws VideoException {
      AutocaptureMode modeCJNI = mode;
      // The autocapture mode enum is reduced to its int value before the call.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetAutocaptureModeNative(mVideoJNI, mHandle, modeCJNI.getValue()));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setAutocaptureMode

    private static native int cameraSetAutocaptureModeNative(long mVideoJNI, long mHandle, int modeCJNI);

    @Override
    public void setAutocaptureMinimumEvaluationTime(double time) throws VideoException {
      // The time value is passed to native code unchanged. Its unit and valid range are enforced,
      // if at all, on the native side.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetAutocaptureMinimumEvaluationTimeNative(mVideoJNI, mHandle, time));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setAutocaptureMinimumEvaluationTime

    private static native int cameraSetAutocaptureMinimumEvaluationTimeNative(long mVideoJNI, long mHandle, double time);

    @Override
    public void setAutocaptureMinimumComplianceTime(double time) throws VideoException {
      // The time value is passed through unchanged, like the evaluation-time setter.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetAutocaptureMinimumComplianceTimeNative(mVideoJNI, mHandle, time));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setAutocaptureMinimumComplianceTime

    private static native int cameraSetAutocaptureMinimumComplianceTimeNative(long mVideoJNI, long mHandle, double time);


    @Override
    public void setAutocaptureMinimumFrameCount(int frameCount) throws VideoException {
      // The count is passed unchanged. Zero or negative counts are not checked on the Java side.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetAutocaptureMinimumFrameCountNative(mVideoJNI, mHandle, frameCount));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setAutocaptureMinimumFrameCount

    private static native int cameraSetAutocaptureMinimumFrameCountNative(long mVideoJNI, long mHandle, int frameCount);

    @Override
    public void enableFaceEvent(FaceEvent event, boolean enable) throws VideoException {
      FaceEvent eventCJNI = event;
      // The event enum becomes an int and is sent with the flag.
      ErrorCode errorCode = ErrorCode.fromValue(cameraEnableFaceEventNative(mVideoJNI, mHandle, eventCJNI.getValue(), enable));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //enableFaceEvent

    private static native int cameraEnableFaceEventNative(long mVideoJNI, long mHandle, int eventCJNI, boolean enable);

    @Override
    public void enableFrameTag(FrameTag frameTag, boolean enable) throws VideoException {
      FrameTag frameTagCJNI = frameTag;
      // The frame-tag enum becomes an int and is sent with the flag.
      ErrorCode errorCode = ErrorCode.fromValue(cameraEnableFrameTagNative(mVideoJNI, mHandle, frameTagCJNI.getValue(), enable));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //enableFrameTag

    private static native int cameraEnableFrameTagNative(long mVideoJNI, long mHandle, int frameTagCJNI, boolean enable);

    @Override
    public void setAlgorithmModelPath(Algorithm algorithm, String path) throws VideoException {
      Algorithm algorithmCJNI = algorithm;
      // The path string is passed to native code as given.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetAlgorithmModelPathNative(mVideoJNI, mHandle, algorithmCJNI.getValue(), path));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setAlgorithmModelPath

    private static native int cameraSetAlgorithmModelPathNative(long mVideoJNI, long mHandle, int algorithmCJNI, String path);

    @Override
    public void setAlgorithmScoringMode(ScoringMode mode) throws VideoException {
      ScoringMode modeCJNI = mode;
      // The scoring mode enum is reduced to its int value before the call.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetAlgorithmScoringModeNative(mVideoJNI, mHandle, modeCJNI.getValue()));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setAlgorithmScoringMode
    private static native int cameraSetAlgorithmScoringModeNative(long mVideoJNI, long mHandle, int modeCJNI);

    @Override
    public void setTimestamp(double timestamp) throws VideoException {
      // The timestamp is sent as a double with no Java-side conversion.
      ErrorCode errorCode = ErrorCode.fromValue(cameraSetTimestampNative(mVideoJNI, mHandle, timestamp));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //setTimestamp
    private static native int cameraSetTimestampNative(long mVideoJNI, long mHandle, double timestamp);

    @Override
    public void pushAlgorithmScore(Algorithm algorithm, double score) throws VideoException {
      Algorithm algorithmCJNI = algorithm;
      // The algorithm's int value and the score go to native code in a single call.
      ErrorCode errorCode = ErrorCode.fromValue(cameraPushAlgorithmScoreNative(mVideoJNI, mHandle, algorithmCJNI.getValue(), score));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //pushAlgorithmScore
    private static native int cameraPushAlgorithmScoreNative(long mVideoJNI, long mHandle, int algorithmCJNI, double score);

    @Override
    public void analyzeFrame(byte[] buffer) throws VideoException {
      // The whole buffer is handed to native code. Its layout is decided on the native side.
      ErrorCode errorCode = ErrorCode.fromValue(cameraAnalyzeFrameNative(mVideoJNI, mHandle, buffer));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //analyzeFrame
    private static native int cameraAnalyzeFrameNative(long mVideoJNI, long mHandle, byte[] buffer);

    @Override
    public void analyzeFrameRaw(byte[] buffer, ImageFormat format, int width, int height) throws VideoException {
      ImageFormat formatCJNI = format;
      // Unlike analyzeFrame, the caller supplies the pixel format as an int together with the
      // width and height. No check relates those sizes to the buffer length here.
      ErrorCode errorCode = ErrorCode.fromValue(cameraAnalyzeFrameRawNative(mVideoJNI, mHandle, buffer, formatCJNI.getValue(), width, height));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //analyzeFrameRaw
    private static native int cameraAnalyzeFrameRawNative(long mVideoJNI, long mHandle, byte[] buffer, int formatCJNI, int width, int height);

    @Override
    public void close() throws VideoException {
      // Closing reports its status through the return value. It does not free the handle; only
      // destroy does that.
      ErrorCode errorCode = ErrorCode.fromValue(cameraCloseNative(mVideoJNI, mHandle));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //close
    private static native int cameraCloseNative(long mVideoJNI, long mHandle);

    @Override
    public void open() throws VideoException {
      // Opening reports its status through the return value.
      ErrorCode errorCode = ErrorCode.fromValue(cameraOpenNative(mVideoJNI, mHandle));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //open
    private static native int cameraOpenNative(long mVideoJNI, long mHandle);

    @Override
    public void readAutocaptureProfile(byte[] buffer) throws VideoException {
      // The caller's buffer goes to native code directly. Its size is not checked on the Java
      // side.
      ErrorCode errorCode = ErrorCode.fromValue(cameraReadAutocaptureProfileNative(mVideoJNI, mHandle, buffer));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //readAutocaptureProfile
    private static native int cameraReadAutocaptureProfileNative(long mVideoJNI, long mHandle, byte[] buffer);

    /**
     * A snapshot of the parent's session handle. It is not updated if the parent is destroyed
     * later.
     */
    long mVideoJNI;
    long mHandle;
    /**
     * When true, destroy and finalize free the native camera. Callback wrappers set it to false.
     */
    boolean mOwner;
    VideoJNI  parent_;
  } //Camera

  /**
   * Uses the same layout and ownership rules as Camera. Every error check goes through the
   * parent's last error.
   */
  private static class Results implements IResults {
    private Results(VideoJNI parent, long handle, boolean iOwner) {
      parent_ = parent;
      mHandle = handle;
      mVideoJNI = parent.mVideoJNI;
      mOwner = iOwner;
    }

    @Override
    public void destroy() throws VideoException {
      // Freeing requires a non-zero handle, a live parent session and ownership. mHandle is zeroed
      // only after a real free.
      if(mHandle != 0 && parent_.mVideoJNI != 0 && mOwner) {
        resultsDestroyNative(mVideoJNI, mHandle);
        mHandle = 0;
      } //(mHandle != 0 && parent_.mVideoJNI != 0)
    } //destroy
    private static native void resultsDestroyNative(long mVideoJNI, long mHandle);

    @Override
    protected void finalize() throws Throwable {
      try {
        // This calls destroy whenever the handle is non-zero; destroy then applies its own
        // ownership test.
        if(mHandle != 0) {
          destroy();
        } //(mHandle != 0)
      } //try
      finally {
        super.finalize();
      } //finally
    } //finalize

    @Override
    public int getFrameId() throws VideoException {
      int result = 0;
      // The id is returned only when the parent's last error is not positive.
      result = resultsGetFrameIdNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getFrameId
    private static native int resultsGetFrameIdNative(long mVideoJNI, long mHandle);

    @Override
    public double getFrameTimestamp() throws VideoException {
      double result = 0;
      // Same read-then-check pattern as getFrameId.
      result = resultsGetFrameTimestampNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getFrameTimestamp
    private static native double resultsGetFrameTimestampNative(long mVideoJNI, long mHandle);

    @Override
    public DetectionFeedback[] getAlgorithmFeedback(Algorithm algorithm) throws VideoException {
      DetectionFeedback[] result = null;
      Algorithm algorithmCJNI = algorithm;
      // The int array is checked for errors before any conversion.
      int[] results = resultsGetAlgorithmFeedbackNative(mVideoJNI, mHandle, algorithmCJNI.getValue());
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      // Each int maps through DetectionFeedback.fromValue in order. For example, a native array of
      // three ints yields three entries, and an empty array yields an empty result.
      result = new DetectionFeedback[results.length];
      for(int i = 0; i < results.length; ++i) {
        result[i] = DetectionFeedback.fromValue(results[i]);
      } //for

      return result;
    } //getAlgorithmFeedback
    private static native int[] resultsGetAlgorithmFeedbackNative(long mVideoJNI, long mHandle, int algorithmCJNI);

    @Override
    public int[] getAlgorithmFrameList(Algorithm algorithm) throws VideoException {
      int[] result = null;
      Algorithm algorithmCJNI = algorithm;
      // The frame list is returned as native code produced it, with no conversion.
      result = resultsGetAlgorithmFrameListNative(mVideoJNI, mHandle, algorithmCJNI.getValue());
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getAlgorithmFrameList
    private static native int[] resultsGetAlgorithmFrameListNative(long mVideoJNI, long mHandle, int algorithmCJNI);

    @Override
    public double getAlgorithmScore(Algorithm algorithm) throws VideoException {
      double result = 0;
      Algorithm algorithmCJNI = algorithm;
      // A null algorithm throws NullPointerException at getValue.
      result = resultsGetAlgorithmScoreNative(mVideoJNI, mHandle, algorithmCJNI.getValue());
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getAlgorithmScore
    private static native double resultsGetAlgorithmScoreNative(long mVideoJNI, long mHandle, int algorithmCJNI);

    @Override
    public AutocaptureFeedback[] getAutocaptureFeedback() throws VideoException {
      AutocaptureFeedback[] result = null;
      int[] results = resultsGetAutocaptureFeedbackNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      // Each int maps through AutocaptureFeedback.fromValue, and an empty native array gives an
      // empty result.
      result = new AutocaptureFeedback[results.length];
      for(int i = 0; i < results.length; ++i) {
        result[i] = AutocaptureFeedback.fromValue(results[i]);
      }

      return result;
    } //getAutocaptureFeedback
    private static native int[] resultsGetAutocaptureFeedbackNative(long mVideoJNI, long mHandle);

    @Override
    public int getAutocaptureStatus() throws VideoException {
      int result = 0;
      // Unlike the feedback getters, this status is returned as a raw int without mapping to an
      // enum.
      result = resultsGetAutocaptureStatusNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getAutocaptureStatus
    private static native int resultsGetAutocaptureStatusNative(long mVideoJNI, long mHandle);

    @Override
    public int[] getAutocaptureFrameList() throws VideoException {
      int[] result = null;
      // The frame list is returned as a raw int array.
      result = resultsGetAutocaptureFrameListNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getAutocaptureFrameList
    private static native int[] resultsGetAutocaptureFrameListNative(long mVideoJNI, long mHandle);

    @Override
    public int[] getEventDetectionFrameList() throws VideoException {
      int[] result = null;
      // The frame list is returned as a raw int array.
      result = resultsGetEventDetectionFrameListNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getEventDetectionFrameList
    private static native int[] resultsGetEventDetectionFrameListNative(long mVideoJNI, long mHandle);

    @Override
    public DetectionFeedback[] getFaceEventFeedback() throws VideoException {
      DetectionFeedback[] result = null;
      int[] results = resultsGetFaceEventFeedbackNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      // Each int maps through DetectionFeedback.fromValue, keeping the native order.
      result = new DetectionFeedback[results.length];
      for(int i = 0; i < results.length; ++i) {
        result[i] = DetectionFeedback.fromValue(results[i]);
      }

      return result;
    } //getFaceEventFeedback
    private static native int[] resultsGetFaceEventFeedbackNative(long mVideoJNI, long mHandle);

    @Override
    public double getFaceEventScore(FaceEvent event) throws VideoException {
      double result = 0;
      FaceEvent eventCJNI = event;
      // A null event throws NullPointerException before the native call.
      result = resultsGetFaceEventScoreNative(mVideoJNI, mHandle, eventCJNI.getValue());
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
      return result;
    } //getFaceEventScore
    private static native double resultsGetFaceEventScoreNative(long mVideoJNI, long mHandle, int eventCJNI);



    @Override
    public PrefaceResult getPreface() throws VideoException {
      PrefaceResult result = null;
      // The error check runs before wrapping, so a failed lookup never reaches the factory.
      long prefaceHandle = resultsGetPrefaceNative(mVideoJNI, mHandle);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      // wraps the native preface handle without taking ownership
      result = PrefaceJNI.Factory.fromHandle(prefaceHandle, false);
      return result;
    } //getPreface

    private static native long resultsGetPrefaceNative(long mVideoJNI, long mHandle);
    /**
     * The parent reference gives access to getLastError and the live session handle used in
     * destroy.
     */
    VideoJNI  parent_;
    long mHandle;
    long mVideoJNI;
    boolean mOwner;
  } //Results

  /**
   * Holds a config handle together with the session handle, the parent and an ownership flag.
   * createExternalCameraFromConfig reads its handle directly.
   */
  private static class ExternalCameraConfig implements IExternalCameraConfig {
    private ExternalCameraConfig(VideoJNI parent) throws VideoException {
      // The session handle is copied before the native create call, because that call needs it.
      mVideoJNI = parent.mVideoJNI;
      parent_ = parent;
      long configHandle = createExternalCameraConfigNative(mVideoJNI);
      ErrorCode errorCode = parent_.getLastError();
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }

      // mHandle is assigned only after the error check. On failure the constructor throws, and the
      // handle stays zero.
      mHandle = configHandle;
      mOwner = true;
    } //ExternalCameraConfig

    /**
     * Wraps an existing handle with caller-chosen ownership and makes no native call.
     */
    private ExternalCameraConfig(VideoJNI parent, long handle, boolean iOwner) {
      parent_ = parent;
      mHandle = handle;
      mVideoJNI = parent.mVideoJNI;
      mOwner = iOwner;
    }

    @Override
    public void destroy() throws VideoException {
      // Freeing needs a non-zero handle, ownership and a live parent session, and the handle is
      // zeroed only after a real free. The mOwner field is set by both constructors.
      if(mHandle != 0 && parent_.mVideoJNI != 0 && mOwner) {
        externalCameraConfigDestroyNative(mVideoJNI, mHandle);
        mHandle = 0;
      } //(mHandle != 0 && parent_.mVideoJNI != 0)
    } //destroy
    private static native void externalCameraConfigDestroyNative(long mVideoJNI, long mHandle);

    @Override
    protected void finalize() throws Throwable {
      try {
        // A zero handle skips destroy entirely, for example after a failed constructor or an
        // earlier free.
        if(mHandle != 0) {
          destroy();
        } //(mHandle != 0)
      } //try
      finally {
        super.finalize();
      } //finally
    } //finalize

    @Override
    public void addResolution(int width, int height) throws VideoException {
      // Each call passes one width and height pair to native code. No range check is done on the
      // Java side.
      ErrorCode errorCode = ErrorCode.fromValue(externalCameraConfigAddResolutionNative(mVideoJNI, mHandle, width, height));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //addResolution
    private static native int externalCameraConfigAddResolutionNative(long mVideoJNI, long mHandle, int width, int height);

    @Override
    public void enableSynchronousAnalysis(boolean enable) throws VideoException {
      // The flag is passed straight through, and the status comes back as the return value.
      ErrorCode errorCode = ErrorCode.fromValue(externalCameraConfigEnableSynchronousAnalysisNative(mVideoJNI, mHandle, enable));
      if(errorCode.getValue() > 0) { throw new VideoException(errorCode); }
    } //enableSynchronousAnalysis
    private static native int externalCameraConfigEnableSynchronousAnalysisNative(long mVideoJNI, long mHandle, boolean enable);

    long mVideoJNI;
    VideoJNI  parent_;
    /**
     * Zero means no handle, either because it was never created or because it was already freed.
     */
    long mHandle;
    boolean mOwner;
  } //ExternalCameraConfig

  /**
   * Zero means no session: either creation returned zero or destroy has run. The nested wrappers
   * test this field before freeing their handles.
   */
  private long mVideoJNI = 0; //Handle to the native object though a long data type
  /**
   * Null means previewCallbackTarget forwards nothing.
   */
  private IPreviewCallbackTarget  mIPreviewCallbackTarget = null;
  /**
   * Null means captureCallbackTarget forwards nothing.
   */
  private ICaptureCallbackTarget  mICaptureCallbackTarget = null;
  /**
   * Null means deviceStatusCallbackTarget forwards nothing.
   */
  private IDeviceStatusCallbackTarget  mIDeviceStatusCallbackTarget = null;
  /**
   * Gates destroyNative in destroy. Nothing in the shown code sets it to false.
   */
  private boolean mOwner = true;
}
