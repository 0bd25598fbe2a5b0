// STAND-IN (outside code): Microblink SDK interface, receives the lifecycle events of a RecognizerRunnerFragment.
package com.microblink.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

public interface LifecycleObserver {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);
}
