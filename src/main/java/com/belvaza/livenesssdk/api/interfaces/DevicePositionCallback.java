/*
 * Reports the device pitch to the host as a single float.
 */
package com.belvaza.livenesssdk.api.interfaces;

public interface DevicePositionCallback {

	public void onDevicePositionCallback(float devicePitch);
}
