/*
 * Declares the lifecycle hooks a preview presenter exposes; onCreateView, onResume and onPause may
 * throw LivenessException, while onDestroy and onStart declare no checked exception.
 */
package com.belvaza.livenesssdk.api.interfaces;

import android.app.Activity;

import com.belvaza.livenesssdk.error.LivenessException;

public interface LivenessPresenter {


    public abstract void onCreateView(Activity apiActivity)
            throws LivenessException;

    public abstract void onResume() throws LivenessException;

    public abstract void onPause() throws LivenessException;

    public abstract void onDestroy();

    public abstract void onStart();


}
