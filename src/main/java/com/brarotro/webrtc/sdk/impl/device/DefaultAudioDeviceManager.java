/*
 * Routes call audio among speaker, earpiece, wired headset and Bluetooth through Android's
 * AudioManager, and reports both the available set and the active device to a single listener.
 * Construction saves the current mode, speakerphone and mute state, switches to communication mode
 * and requests transient voice-call focus. start() registers a wired-headset receiver and a
 * BluetoothManager, whose callbacks arrive in the on... methods; stop() unregisters them, restores
 * the saved state and abandons focus. Every event and every user selection takes the same path:
 * collectAudioDevices rebuilds the set, collectAndEmitAvailableDevices publishes changes,
 * overrideSelectionIfNeeded prunes stale choices, getNewAudioDevice picks by precedence and
 * setNewAudioDevice applies the result.
 */
package com.brarotro.webrtc.sdk.impl.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.device.ActiveAudioDeviceChangedEvent;
import com.brarotro.webrtc.sdk.api.event.device.AvailableAudioDevicesChangedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.AudioDeviceEventListener;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType;
import com.brarotro.webrtc.sdk.impl.device.bluetooth.BluetoothHeadsetReceiverListener;
import com.brarotro.webrtc.sdk.impl.device.bluetooth.BluetoothManager;
import com.brarotro.webrtc.sdk.impl.device.wired.WiredHeadsetReceiver;
import com.brarotro.webrtc.sdk.impl.device.wired.WiredHeadsetReceiverListener;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import ypncmcas.t;

@SuppressWarnings("deprecation")
public class DefaultAudioDeviceManager implements AudioDeviceManager, WiredHeadsetReceiverListener, BluetoothHeadsetReceiverListener {

    private static final Logger LOGGER = Logger.getLogger(DefaultAudioDeviceManager.class.getName());

    private final Context context;
    private final AudioManager audioManager;

    /**
     * Uses the priority-ordered comparator from createDeviceSet. The whole set is replaced by
     * collectAndEmitAvailableDevices and never changed in place; selection and routing reject any
     * device that is not in it.
     */
    private Set<AudioDevice> availableAudioDevices = createDeviceSet();
    private AudioDevice activeAudioDevice = null;
    /**
     * Non-null only while selectAudioDevice runs, so that getNewAudioDevice sees it first; it is
     * reset to null at the end of that call.
     */
    private AudioDevice userSelectedAudioDevice = null;
    private final AudioDevice defaultAudioDevice;

    /**
     * Keeps the last explicit choice so later recomputations still prefer it. It is pruned by
     * overrideSelectionIfNeeded once its device disappears.
     */
    private AudioDevice previouslyUserSelectedAudioDevice = null;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /**
     * These three values are captured by savePreviousState and written back by
     * restorePreviousState in stop().
     */
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean savedIsSpeakerphoneOn = false;
    private boolean savedIsMicrophoneMute = false;

    private AudioDeviceEventListener audioDeviceEventListener;

    private BluetoothManager bluetoothManager;
    private WiredHeadsetReceiver wiredHeadsetReceiver;
    private AudioDevice wiredHeadset = null;
    /**
     * Makes start() and stop() act once per cycle; a repeated call returns immediately.
     */
    private boolean started = false;

    public DefaultAudioDeviceManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(t.a(21856));
        // Decided once at construction: devices with the earpiece feature fall back to EARPIECE,
        // all others to SPEAKER.
        defaultAudioDevice = hasEarpiece() ? AudioDevice.EARPIECE : AudioDevice.SPEAKER;

        // Must run before the setters below; otherwise stop() would restore the communication
        // state instead of the caller's original state.
        savePreviousState();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
        // The listener ignores focus changes. Its non-null reference also matters, because start()
        // tests it for null to detect a prior stop().
        audioFocusChangeListener = focusChange -> {
        };
        int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LOGGER.error(t.a(21857));
        }
    }

    @Override
    public void setAudioDeviceEventListener(AudioDeviceEventListener audioDeviceEventListener) {
        this.audioDeviceEventListener = audioDeviceEventListener;
    }

    @Override
    public AudioDeviceEventListener getAudioDeviceEventListener() {
        return audioDeviceEventListener;
    }

    @Override
    public AudioDevice getActiveDevice() {
        return activeAudioDevice;
    }

    @Override
    public Set<AudioDevice> getAvailableAudioDevices() {
        // Copies into a fresh set with the same ordering and wraps it read-only, so callers cannot
        // alter the internal set.
        TreeSet<AudioDevice> deviceTreeSet = createDeviceSet();
        deviceTreeSet.addAll(availableAudioDevices);
        return Collections.unmodifiableSet(deviceTreeSet);
    }

    @Override
    public void selectAudioDevice(final AudioDevice userSelectedAudioDevice) throws MissingPermissionsException {
        Objects.requireNonNull(userSelectedAudioDevice, t.a(21860));

        // Unavailable devices and the already-active device are ignored silently, and no event is
        // emitted for them.
        if (!availableAudioDevices.contains(userSelectedAudioDevice)) {
            return;
        }

        if (activeAudioDevice == userSelectedAudioDevice) {
            return;
        }

        // The choice is stored before the set is refreshed; both the current and the previous
        // choice are then checked against the new state. For example, picking a Bluetooth device
        // whose SCO link is not connected prunes the choice to null.
        this.userSelectedAudioDevice = userSelectedAudioDevice;
        collectAndEmitAvailableDevices();
        this.userSelectedAudioDevice = overrideSelectionIfNeeded(this.userSelectedAudioDevice);
        previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);

        // When the choice was pruned away, SCO is started so that Bluetooth can take over. Any
        // non-Bluetooth choice stops SCO, so audio does not stay on the headset.
        if (this.userSelectedAudioDevice == null) {
            tryStartingBluetooth();
        } else if (this.userSelectedAudioDevice.getAudioDeviceType() != AudioDeviceType.BLUETOOTH) {
            tryStoppingBluetooth();
        }

        // After routing, the choice becomes the previous selection that later events keep
        // honoring.
        setNewAudioDevice(getNewAudioDevice());
        previouslyUserSelectedAudioDevice = this.userSelectedAudioDevice;
        this.userSelectedAudioDevice = null;
    }

    /**
     * Picks in this order: current selection, previous selection, Bluetooth with SCO connected,
     * wired headset, default. With no selections, a headset plugged in and SCO only connecting,
     * the wired headset wins because only SCO_CONNECTED counts.
     */
    private AudioDevice getNewAudioDevice() throws MissingPermissionsException {
        if (userSelectedAudioDevice != null) {
            return userSelectedAudioDevice;
        }

        if (previouslyUserSelectedAudioDevice != null) {
            return previouslyUserSelectedAudioDevice;
        }

        if (this.bluetoothManager != null && bluetoothState(BluetoothManager.State.SCO_CONNECTED)) {
            return bluetoothManager.getAudioDeviceIdentifier();
        }

        if (wiredHeadset != null) {
            return wiredHeadset;
        }

        return defaultAudioDevice;
    }

    private void collectAndEmitAvailableDevices() throws MissingPermissionsException {
        Set<AudioDevice> newAvailableDevices = collectAudioDevices();
        // Compares contents, so the listener hears only about real changes. The field is updated
        // even when no listener is set.
        if (!availableAudioDevices.equals(newAvailableDevices) && audioDeviceEventListener != null) {
            audioDeviceEventListener.onAvailableAudioDevicesChanged(new AvailableAudioDevicesChangedEvent(newAvailableDevices));
        }
        availableAudioDevices = newAvailableDevices;
    }

    @Override
    public void onWiredHeadsetConnected(String name) {
        try {
            wiredHeadset = new AudioDevice(AudioDeviceType.WIRED_HEADSET, name);
            collectAndEmitAvailableDevices();
            // A new headset takes over only if nothing is active or the active device has a lower
            // priority; an equal priority keeps the current route.
            if (activeAudioDevice != null && activeAudioDevice.getPriorityLevel() >= wiredHeadset.getPriorityLevel()) {
                return;
            }
            setNewAudioDevice(wiredHeadset);
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onWiredHeadsetDisconnected() {
        try {
            wiredHeadset = null;
            collectAndEmitAvailableDevices();
            // Rerouting happens only when the unplugged headset was the active device; any other
            // active route is left as is.
            if (active(AudioDeviceType.WIRED_HEADSET)) {
                previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);

                // Bluetooth is started only when no previous choice survives the pruning.
                if (previouslyUserSelectedAudioDevice == null) {
                    tryStartingBluetooth();
                }

                setNewAudioDevice(getNewAudioDevice());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    private void tryStartingBluetooth() {
        if (bluetoothManager != null) {
            bluetoothManager.startScoAudio();
        }
    }

    private void tryStoppingBluetooth() {
        if (bluetoothManager != null) {
            bluetoothManager.stopScoAudio();
        }
    }

    @Override
    public void onBluetoothHeadsetConnected() {
        try {
            collectAndEmitAvailableDevices();
            tryStartingBluetooth();

            // Switches only if SCO already reports connected; otherwise the route is left
            // unchanged here.
            if (bluetoothManager != null && bluetoothState(BluetoothManager.State.SCO_CONNECTED)) {
                setNewAudioDevice(bluetoothManager.getAudioDeviceIdentifier());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onBluetoothHeadsetAudioConnected() {
        try {
            collectAndEmitAvailableDevices();

            if (bluetoothManager != null) {
                // Requests the Bluetooth identifier directly. setNewAudioDevice still ignores it
                // if the collected set does not contain it.
                setNewAudioDevice(bluetoothManager.getAudioDeviceIdentifier());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onBluetoothHeadsetDisconnected() {
        try {
            // SCO is stopped before the set is rebuilt, then a Bluetooth previous choice is
            // pruned. The route is recomputed only if Bluetooth was active.
            tryStoppingBluetooth();
            collectAndEmitAvailableDevices();
            previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);
            if (active(AudioDeviceType.BLUETOOTH)) {
                setNewAudioDevice(getNewAudioDevice());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onBluetoothHeadsetAudioDisconnected() {
        try {
            // Same sequence as for a full headset disconnect: stop SCO, refresh the set, prune the
            // previous choice, and reroute only when Bluetooth was active.
            tryStoppingBluetooth();
            collectAndEmitAvailableDevices();
            previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);
            if (active(AudioDeviceType.BLUETOOTH)) {
                setNewAudioDevice(getNewAudioDevice());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;

        // After a stop(), the call state and focus are taken again and routing is re-applied.
        if (audioFocusChangeListener == null) {
            savePreviousState();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
            audioFocusChangeListener = focusChange -> {
            };
            int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LOGGER.error(t.a(21857));
            }
            activeAudioDevice = null;
        }

        // Records a headset that is already plugged in, so the first device collection includes
        // it.
        if (hasWiredHeadset()) {
            wiredHeadset = new AudioDevice(AudioDeviceType.WIRED_HEADSET, headsetName());
        }

        // A missing-permission failure is logged as a warning, and start continues with wired and
        // built-in devices.
        try {
            bluetoothManager = new BluetoothManager(context, this);
            bluetoothManager.start();
        } catch (MissingPermissionsException e) {
            LOGGER.warn(t.a(21861));
        }

        wiredHeadsetReceiver = new WiredHeadsetReceiver(this);
        IntentFilter wiredHeadSetStateFilter = new IntentFilter(t.a(21862));
        registerReceiver(wiredHeadsetReceiver, wiredHeadSetStateFilter);

        // Runs after the receivers and Bluetooth are set up, so the first route reflects the
        // current hardware.
        initAudioDevices();
    }

    private void initAudioDevices() {
        try {
            collectAndEmitAvailableDevices();
            tryStartingBluetooth();
            setNewAudioDevice(getNewAudioDevice());
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    private void emitActiveDeviceChanged() {
        // Emits nothing when no listener is set or no device is active yet.
        if (audioDeviceEventListener != null && activeAudioDevice != null) {
            audioDeviceEventListener.onActiveAudioDeviceChanged(new ActiveAudioDeviceChangedEvent(activeAudioDevice));
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;

        // Teardown runs in this order: receiver, Bluetooth, saved audio state, focus. Nulling the
        // focus listener makes the next start() take focus again; the event listener is also
        // cleared and must be set again after a restart.
        unregisterReceiver(wiredHeadsetReceiver);

        if (bluetoothManager != null) {
            bluetoothManager.stop();
        }

        restorePreviousState();
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        audioFocusChangeListener = null;
        audioDeviceEventListener = null;
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    private boolean hasEarpiece() {
        return context.getPackageManager().hasSystemFeature(t.a(21858));
    }

    @Deprecated
    private boolean hasWiredHeadset() {
        return audioManager.isWiredHeadsetOn();
    }

    private String headsetName() {
        // Scans outputs first, then inputs. The first wired headset, wired headphones or USB
        // headset found wins, and its product name is used when present, or else the generic
        // wired-headset name.
        for (AudioDeviceInfo[] list : Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS), audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS))) {
            for (AudioDeviceInfo info : list) {
                if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || info.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    CharSequence productName = info.getProductName();
                    if (productName != null) {
                        return productName.toString();
                    }
                    return AudioDeviceType.WIRED_HEADSET.getName();
                }
            }
        }
        return AudioDeviceType.WIRED_HEADSET.getName();
    }

    private void setNewAudioDevice(AudioDevice newAudioDevice) throws MissingPermissionsException {
        // Unavailable or already-active devices are ignored, and no event is emitted for them.
        if (!availableAudioDevices.contains(newAudioDevice)) {
            return;
        }

        if (newAudioDevice == activeAudioDevice) {
            return;
        }

        // Only SPEAKER turns speakerphone on, and only EARPIECE uses MODE_IN_CALL. For an unknown
        // type, the error is logged but the device is still recorded as active.
        switch (newAudioDevice.getAudioDeviceType()) {
            case SPEAKER:
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                break;
            case EARPIECE:
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(false);
                break;
            case WIRED_HEADSET:
            case BLUETOOTH:
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false);
                break;
            default:
                LOGGER.error(t.a(21859));
        }

        activeAudioDevice = newAudioDevice;
        emitActiveDeviceChanged();
    }

    private boolean active(AudioDeviceType audioDeviceType) {
        return activeAudioDevice != null && activeAudioDevice.getAudioDeviceType().equals(audioDeviceType);
    }

    private boolean bluetoothState(BluetoothManager.State state) {
        return bluetoothManager != null && bluetoothManager.getBluetoothState().equals(state);
    }

    /**
     * Returns null for a Bluetooth choice without a connected SCO link and for a wired choice
     * while nothing is plugged in. An earpiece choice becomes the plugged headset; for example, a
     * previous EARPIECE with a headset present yields the headset.
     */
    private AudioDevice overrideSelectionIfNeeded(AudioDevice audioDeviceSelect) {
        if (audioDeviceSelect == null) {
            return null;
        }
        if (!bluetoothState(BluetoothManager.State.SCO_CONNECTED) && audioDeviceSelect.getAudioDeviceType() == AudioDeviceType.BLUETOOTH) {
            return null;
        }
        if (this.wiredHeadset == null && audioDeviceSelect.getAudioDeviceType() == AudioDeviceType.WIRED_HEADSET) {
            return null;
        }
        if (wiredHeadset != null && audioDeviceSelect.getAudioDeviceType() == AudioDeviceType.EARPIECE) {
            return wiredHeadset;
        }
        return audioDeviceSelect;
    }

    /**
     * Bluetooth is included while connected, connecting or available. The wired headset replaces
     * the earpiece, so at most one of the two appears, and the speaker is always added.
     */
    private Set<AudioDevice> collectAudioDevices() throws MissingPermissionsException {
        Set<AudioDevice> newAudioDevices = createDeviceSet();

        updateBluetoothDeviceState();
        if (bluetoothManager != null && (bluetoothState(BluetoothManager.State.SCO_CONNECTED) ||
                bluetoothState(BluetoothManager.State.SCO_CONNECTING) ||
                bluetoothState(BluetoothManager.State.HEADSET_AVAILABLE))) {
            newAudioDevices.add(bluetoothManager.getAudioDeviceIdentifier());
        }

        if (wiredHeadset != null) {
            newAudioDevices.add(wiredHeadset);
        } else if (hasEarpiece()) {
            newAudioDevices.add(AudioDevice.EARPIECE);
        }

        newAudioDevices.add(AudioDevice.SPEAKER);

        return newAudioDevices;
    }

    // Orders devices by descending priority, then by name.
    private TreeSet<AudioDevice> createDeviceSet() {
        return new TreeSet<>((d1, d2) -> {
            // Higher priority sorts first: with priorities 3 and 1, d2 minus d1 is negative for
            // the device with priority 3. Two devices with equal priority and equal name compare
            // as equal, and the set keeps only one of them.
            int result = d2.getPriorityLevel() - d1.getPriorityLevel();
            if (result == 0) {
                return d1.getName().compareTo(d2.getName());
            }
            return result;
        });
    }

    private void updateBluetoothDeviceState() throws MissingPermissionsException {
        // Asks the manager to refresh its device only in states where SCO is not connecting or
        // connected.
        if (bluetoothManager != null && (bluetoothState(BluetoothManager.State.HEADSET_AVAILABLE) ||
                bluetoothState(BluetoothManager.State.HEADSET_UNAVAILABLE) ||
                bluetoothState(BluetoothManager.State.SCO_DISCONNECTING) ||
                bluetoothState(BluetoothManager.State.SCO_DISCONNECTED))) {
            bluetoothManager.updateDevice();
        }
    }

    private void savePreviousState() {
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
    }

    private void restorePreviousState() {
        audioManager.setMode(savedAudioMode);
        audioManager.setSpeakerphoneOn(savedIsSpeakerphoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
    }
}
