/*
 * Base recognizer that holds four optional user callbacks, each wrapped in a Native holder object
 * that is registered with native code through a static native setter. The first call to a setter
 * creates the holder and registers it. Later calls only replace the callback inside that holder,
 * so native code keeps referring to the same holder object. writeToParcel writes the four wrapped
 * callbacks in a fixed order before delegating to Recognizer, so any reading code must consume
 * them in that same order.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcel;

import com.microblink.entities.recognizers.classifier.ClassifierCallback;
import com.microblink.entities.recognizers.Recognizer;

import gaiet.StringTable;

abstract class BlinkIdRecognizerTemplate extends Recognizer {
  private NativeClassifierCallback classifierCallback;
  private NativeDewarpedImageCallback dewarpedImageCallback;
  private NativeClassFilter classFilter;
  private NativeBarcodeScanningStartedCallbackCallback barcodeScanningStartedCallback;

  BlinkIdRecognizerTemplate(long nativeContext, Recognizer.Result result) {
    super(nativeContext, result);
  }

  /**
   * Passing null on the first call still creates and registers a holder, which then wraps null.
   */
  public void setDewarpedImageCallback(DewarpedImageCallback dewarpedImageCallback) {
    if (this.dewarpedImageCallback == null) {
      dewarpedImageCallbackNativeSet(0, this.dewarpedImageCallback = new NativeDewarpedImageCallback(dewarpedImageCallback));
    } else {
      this.dewarpedImageCallback.callback = dewarpedImageCallback;
    }
  }

  public void setClassifierCallback(ClassifierCallback classifierCallback) {
    if (this.classifierCallback == null) {
      classifierCallbackNativeSet(0, this.classifierCallback = new NativeClassifierCallback(classifierCallback));
    } else {
      this.classifierCallback.callback = classifierCallback;
    }
  }

  /**
   * toString returns the string that StringTable holds for key 53421; it reads no instance state.
   */
  static class Result {
    @Override
    public String toString() {
      return StringTable.get(53421);
    }
  }

  private static native void dewarpedImageCallbackNativeSet(long __instance__, NativeDewarpedImageCallback callback);
  private static native void classifierCallbackNativeSet(long __instance__, NativeClassifierCallback callback);

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A missing holder and a holder that wraps null both write a null entry, so all four slots are
    // present in the parcel.
    if(dewarpedImageCallback != null) {
      dest.writeParcelable(dewarpedImageCallback.callback, flags);
    } else  {
      dest.writeParcelable(null, flags);
    }
    if(classifierCallback != null) {
      dest.writeParcelable(classifierCallback.callback, flags);
    } else {
      dest.writeParcelable(null, flags);
    }
    if(barcodeScanningStartedCallback != null) {
      dest.writeParcelable(barcodeScanningStartedCallback.callback, flags);
    } else {
      dest.writeParcelable(null, flags);
    }
    if(classFilter != null) {
      dest.writeParcelable(classFilter.callback, flags);
    } else {
      dest.writeParcelable(null, flags);
    }
    // Parent state goes after the four callback slots in the parcel.
    super.writeToParcel(dest, flags);
  }

  public void setClassFilter(ClassFilter classFilter) {
    if (this.classFilter == null) {
      classFilterNativeSet(0, this.classFilter = new NativeClassFilter(classFilter));
    } else {
      this.classFilter.callback = classFilter;
    }
  }

  private static native void classFilterNativeSet(long __instance__, NativeClassFilter classFilter);

  public void setBarcodeScanningStartedCallback(BarcodeScanningStartedCallback barcodeScanningStartedCallback) {
    if (this.barcodeScanningStartedCallback == null) {
      barcodeScanningStartedCallbackNativeSet(0, this.barcodeScanningStartedCallback = new NativeBarcodeScanningStartedCallbackCallback(barcodeScanningStartedCallback));
    } else {
      this.barcodeScanningStartedCallback.callback = barcodeScanningStartedCallback;
    }
  }

  private static native void barcodeScanningStartedCallbackNativeSet(long __instance__, NativeBarcodeScanningStartedCallbackCallback callback);
}
