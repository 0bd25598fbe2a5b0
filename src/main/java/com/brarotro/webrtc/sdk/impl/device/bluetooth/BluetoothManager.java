/*
 * Tracks a Bluetooth headset for call audio and drives SCO audio through AudioManager, moving one
 * State field through UNINITIALIZED, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE and the SCO states.
 * start() gets the default adapter, asks for the headset profile proxy and registers a broadcast
 * receiver. The proxy arrives later in BluetoothServiceListener, after which updateDevice() picks
 * the first connected device. startScoAudio() acts only in HEADSET_AVAILABLE and arms a 4-second
 * timeout on the main looper. Either a broadcast reporting audio connected or the timeout's own
 * check moves the state to SCO_CONNECTED and notifies the listener. stop() releases the receiver,
 * SCO and the proxy and returns to UNINITIALIZED, so start() can run again.
 */
package com.brarotro.webrtc.sdk.impl.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType;
import com.brarotro.webrtc.sdk.impl.util.PermissionUtil;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.List;

import StringLookup.StringLookup;

public class BluetoothManager {

    private static final int BLUETOOTH_SCO_TIMEOUT_MS = 0;

    static {
        // Static initializers run in source order, so this block runs once at class
        // initialization, before LOGGER below is created.
        StringLookup.init(BluetoothManager.class, 2559);
    }

    private static final Logger LOGGER = Logger.getLogger(BluetoothManager.class.getName());

    private final Context context;
    private final BluetoothHeadsetReceiverListener listener;
    private final AudioManager audioManager;
    private final BluetoothProfile.ServiceListener bluetoothServiceListener;
    private final BroadcastReceiver bluetoothHeadsetReceiver;
    private final Handler handler;
    /**
     * Kept as a single instance so that cancelTimer() removes exactly the callback that
     * startTimer() posted; removeCallbacks matches by identity, so a fresh lambda each time would
     * not match.
     */
    private final Runnable bluetoothTimeoutRunnable = this::bluetoothTimeout;
    /**
     * Only start() leaves UNINITIALIZED and only stop() returns to it; the public SCO and update
     * methods and every callback do nothing while it is UNINITIALIZED.
     */
    private State bluetoothState = State.UNINITIALIZED;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    private BluetoothHeadset bluetoothHeadset;

    public enum State {
        UNINITIALIZED,
        HEADSET_UNAVAILABLE,
        HEADSET_AVAILABLE,
        SCO_CONNECTING,
        SCO_CONNECTED,
        SCO_DISCONNECTING,
        SCO_DISCONNECTED
    }

    /**
     * Nothing is registered here; that is left to start(). The permission check runs last, after
     * all fields are built.
     */
    public BluetoothManager(Context context, BluetoothHeadsetReceiverListener listener) throws MissingPermissionsException {
        this.context = context;
        this.listener = listener;
        this.audioManager = (AudioManager) context.getSystemService(StringLookup.get(73041));
        this.bluetoothServiceListener = new BluetoothServiceListener();
        this.bluetoothHeadsetReceiver = new BluetoothHeadsetBroadcastReceiver();
        // Bound to the main looper, so the SCO timeout runs on the main thread whichever thread
        // calls startScoAudio().
        this.handler = new Handler(Looper.getMainLooper());

        PermissionUtil.assertHasBluetoothPermission(context);
    }

    /**
     * Returns the current state of the Bluetooth headset manager.
     */
    public State getBluetoothState() {
        return bluetoothState;
    }

    /**
     * Initializes the object if Bluetooth and SCO audio are supported and registers
     * for Bluetooth headset broadcasts.
     */
    public void start() throws MissingPermissionsException {
        // A second start() without stop() is ignored. Each early return below also leaves the
        // state UNINITIALIZED, so after a failed start the later calls do nothing.
        if (bluetoothState != State.UNINITIALIZED) {
            LOGGER.warn(StringLookup.get(73045));
            return;
        }
        // Clears any device or proxy left from an earlier start/stop cycle before the adapter is
        // looked up.
        bluetoothHeadset = null;
        bluetoothDevice = null;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LOGGER.warn(StringLookup.get(73046));
            return;
        }
        if (!audioManager.isBluetoothScoAvailableOffCall()) {
            LOGGER.error(StringLookup.get(73047));
            return;
        }
        // This only requests the proxy. It is delivered later through onServiceConnected, which
        // ignores it while the state is still UNINITIALIZED.
        if (!getBluetoothProfileHeadsetProxy(context, bluetoothServiceListener)) {
            LOGGER.error(StringLookup.get(73048));
            return;
        }
        IntentFilter bluetoothHeadsetFilter = getIntentFilter();
        registerReceiver(bluetoothHeadsetReceiver, bluetoothHeadsetFilter);
        PermissionUtil.assertHasBluetoothPermission(context);
        // Set to HEADSET_UNAVAILABLE rather than AVAILABLE: a usable device is recorded only once
        // the proxy has arrived and updateDevice() finds a connected device.
        bluetoothState = State.HEADSET_UNAVAILABLE;
    }

    /**
     * Intent filter for getting Bluetooth intent broadcasts.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter bluetoothHeadsetFilter = new IntentFilter();
        bluetoothHeadsetFilter.addAction(StringLookup.get(73043));
        bluetoothHeadsetFilter.addAction(StringLookup.get(73044));
        return bluetoothHeadsetFilter;
    }

    /**
     * Returns a name of the currently connected headset, or a default name otherwise
     */
    public AudioDevice getAudioDeviceIdentifier() throws MissingPermissionsException {
        PermissionUtil.assertHasBluetoothPermission(context);
        // Falls back to the type's own name when no device has been chosen or the device reports
        // no name, for example before updateDevice() has found one.
        String name = bluetoothDevice != null && bluetoothDevice.getName() != null
                ? bluetoothDevice.getName()
                : AudioDeviceType.BLUETOOTH.getName();
        return new AudioDevice(AudioDeviceType.BLUETOOTH, name);
    }

    /**
     * Stops and closes all components related to Bluetooth audio.
     */
    public void stop() {
        if (bluetoothAdapter != null) {
            // Runs even when start() returned before registering; unregisterReceiver then catches
            // and logs the failure.
            unregisterReceiver(bluetoothHeadsetReceiver);
            // Called before the reset below so that SCO is stopped while the state still reads
            // SCO_CONNECTING or SCO_CONNECTED.
            stopScoAudio();
            if (bluetoothState != State.UNINITIALIZED) {
                cancelTimer();
                if (bluetoothHeadset != null) {
                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                    bluetoothHeadset = null;
                }
                bluetoothAdapter = null;
                bluetoothDevice = null;
                bluetoothState = State.UNINITIALIZED;
            }
        }
    }

    /**
     * Starts Bluetooth SCO connection with remote device and starts the connection timeout timer.
     */
    public void startScoAudio() {
        // Acts only after updateDevice() or a connected broadcast has set HEADSET_AVAILABLE;
        // repeated calls while connecting are ignored.
        if (bluetoothState != State.HEADSET_AVAILABLE) {
            return;
        }
        bluetoothState = State.SCO_CONNECTING;
        // The timer started last is the fallback if no audio-connected broadcast arrives within 4
        // seconds.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        startTimer();
    }

    public void stopScoAudio() {
        // Does nothing unless SCO is connecting or connected. The timer is cancelled first so that
        // bluetoothTimeout cannot run after teardown has begun.
        if (bluetoothState != State.SCO_CONNECTING && bluetoothState != State.SCO_CONNECTED) {
            return;
        }
        cancelTimer();
        // SCO_DISCONNECTING lets handleAudioDisconnected tell a requested disconnect, which it
        // moves to SCO_DISCONNECTED, from one the headset started.
        bluetoothState = State.SCO_DISCONNECTING;
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
    }

    /**
     * Updates the current Bluetooth headset device from the connected devices.
     * Call when new device is connected or disconnected to/from Bluetooth.
     */
    public void updateDevice() throws MissingPermissionsException {
        // Does nothing until onServiceConnected has stored the proxy.
        if (bluetoothState != State.UNINITIALIZED && bluetoothHeadset != null) {
            PermissionUtil.assertHasBluetoothPermission(context);
            List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
            if (devices.isEmpty()) {
                bluetoothDevice = null;
                bluetoothState = State.HEADSET_UNAVAILABLE;
            } else {
                // With several connected headsets, only the first in the list is used.
                bluetoothDevice = devices.get(0);
                bluetoothState = State.HEADSET_AVAILABLE;
            }
        }
    }

    /**
     * Protected hooks around the Context and the adapter, so that subclasses can replace receiver
     * registration and proxy lookup.
     */
    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    protected void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregistering a receiver that was never registered throws; the exception is logged and
        // swallowed so that stop() can go on releasing the rest.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            LOGGER.warn(StringLookup.get(73049) + e.getMessage());
        }
    }

    protected boolean getBluetoothProfileHeadsetProxy(Context context, BluetoothProfile.ServiceListener listener) {
        // Requires bluetoothAdapter to be set; start() calls this only after its null check.
        return bluetoothAdapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET);
    }

    /**
     * Starts timer which times out after 4 seconds.
     */
    private void startTimer() {
        handler.postDelayed(bluetoothTimeoutRunnable, 4000L);
    }

    /**
     * Cancels any outstanding timer tasks.
     */
    private void cancelTimer() {
        handler.removeCallbacks(bluetoothTimeoutRunnable);
    }

    /**
     * Called when start of the Bluetooth SCO channel takes too long time.
     */
    private void bluetoothTimeout() {
        // Returns early if stop() has run, the proxy is gone, or the state has already left
        // SCO_CONNECTING, for example because a broadcast moved it to SCO_CONNECTED.
        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null || bluetoothState != State.SCO_CONNECTING) {
            return;
        }
        // Checks the headset directly in case the audio-connected broadcast was missed. If the
        // first connected device has audio up, the connection counts as made; otherwise SCO is
        // stopped, which leaves the state SCO_DISCONNECTING.
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (devices.size() > 0) {
            bluetoothDevice = devices.get(0);
            if (bluetoothHeadset.isAudioConnected(bluetoothDevice)) {
                // Bluetooth device is connected and audio is connected.
                bluetoothState = State.SCO_CONNECTED;
                listener.onBluetoothHeadsetAudioConnected();
                return;
            }
        }
        LOGGER.warn(StringLookup.get(73042));
        stopScoAudio();
    }

    private class BluetoothServiceListener implements BluetoothProfile.ServiceListener {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Ignores callbacks for other profiles and callbacks that arrive after stop().
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            // Only the proxy is stored; the device and the state stay as they are until
            // updateDevice() is called.
            bluetoothHeadset = (BluetoothHeadset) proxy;
            listener.onBluetoothHeadsetConnected();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            // Losing the proxy clears the device and marks the headset unavailable, whatever SCO
            // state was current.
            bluetoothHeadset = null;
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
            listener.onBluetoothHeadsetDisconnected();
        }
    }

    /**
     * Implementation of an inner BroadcastReceiver.
     */
    private class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive between registration and the state change at the end of
            // start(); these are ignored here.
            if (bluetoothState == State.UNINITIALIZED) {
                return;
            }
            final String action = intent.getAction();
            final boolean audioStateAction = action.equals(StringLookup.get(59980));
            final String stateExtra = StringLookup.get(59981);
            if (audioStateAction) {
                // A missing extra gives -1, which matches no case and is ignored.
                switch (intent.getIntExtra(stateExtra, -1)) {
                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                        // A sticky broadcast replayed at registration reports the last known state
                        // rather than a new change, so it must not trigger a disconnect
                        // notification.
                        if (isInitialStickyBroadcast()) {
                            break;
                        }
                        handleAudioDisconnected();
                        break;
                    case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                        // Moving to SCO_CONNECTING here lets a later connected report pass the
                        // check in handleAudioConnected.
                        bluetoothState = State.SCO_CONNECTING;
                        break;
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                        handleAudioConnected();
                        break;
                    default:
                        break;
                }
            } else if (action.equals(StringLookup.get(59982))) {
                // Both branches read the state from the same extra key.
                final int state = intent.getIntExtra(stateExtra, -1);
                switch (state) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        listener.onBluetoothHeadsetDisconnected();
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        bluetoothState = State.SCO_CONNECTING;
                        break;
                    case BluetoothProfile.STATE_CONNECTED:
                        // Notifies only when a connect follows a CONNECTING report, which set
                        // SCO_CONNECTING; a connect seen in any other state leaves the state
                        // unchanged.
                        if (bluetoothState == State.SCO_CONNECTING) {
                            bluetoothState = State.HEADSET_AVAILABLE;
                            listener.onBluetoothHeadsetConnected();
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        bluetoothState = State.SCO_DISCONNECTING;
                        break;
                    default:
                        break;
                }
            }
        }

        private void handleAudioConnected() {
            // Connected reports outside SCO_CONNECTING are ignored. Cancelling the timer here
            // stops bluetoothTimeout from also stopping SCO.
            if (bluetoothState != State.SCO_CONNECTING) {
                return;
            }
            cancelTimer();
            bluetoothState = State.SCO_CONNECTED;
            listener.onBluetoothHeadsetAudioConnected();
        }

        private void handleAudioDisconnected() {
            // Repeated reports after SCO_DISCONNECTED are dropped. From any other state the
            // listener is told, and only a disconnect that follows stopScoAudio() moves the state
            // to SCO_DISCONNECTED.
            if (bluetoothState == State.SCO_DISCONNECTED) {
                return;
            }
            if (bluetoothState == State.SCO_DISCONNECTING) {
                bluetoothState = State.SCO_DISCONNECTED;
            }
            listener.onBluetoothHeadsetAudioDisconnected();
        }
    }
}
