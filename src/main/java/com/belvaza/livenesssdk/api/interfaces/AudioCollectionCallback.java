/*
 * Reports audio collection progress to the host as a single float.
 */
package com.belvaza.livenesssdk.api.interfaces;

public interface AudioCollectionCallback {

	public void onAudioCollectionProgressCallback(float progress);
	
}
