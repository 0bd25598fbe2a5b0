/*
 * Runs one application call as an abstract base. It owns a single audio peer connection and, when
 * video is used, a video publisher and a video subscriber peer connection, and it turns signalling
 * events from the EventBus into callbacks on the application's listeners. Public methods such as
 * mute, camera, screen share, DTMF and hangup first check the role, reconnect and media-update
 * state, then drive the media handlers and send requests through the gateway. Server replies come
 * back later through the @Subscribe handlers, which apply remote SDP and ICE candidates and keep
 * the participant, video and stream maps in step. callStatus, mediaUpdateStatus and the
 * joinedConference and joinedDialog flags are shared by both paths. cleanup ends everything: it
 * unregisters from the bus and disposes the peer connection factory, so this instance handles no
 * events after hangup.
 */
package com.brarotro.webrtc.sdk.impl.call;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.DataChannel;
import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDisconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantRoleChangedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUndeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoleChangedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.ParticipantNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.network.NetworkQualityChangedEvent;
import com.brarotro.webrtc.sdk.api.event.network.ParticipantNetworkQualityChangedEvent;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.RecordingState;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.VideoRemovalReason;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantState;
import com.brarotro.webrtc.sdk.api.model.role.Role;
import com.brarotro.webrtc.sdk.api.model.role.RoleType;
import com.brarotro.webrtc.sdk.api.model.stats.CurrentMediaStats;
import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.AudioOptions;
import com.brarotro.webrtc.sdk.api.options.RecordingType;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.impl.call.flow.CallFlowManager;
import com.brarotro.webrtc.sdk.impl.call.handler.AudioMediaHandler;
import com.brarotro.webrtc.sdk.impl.call.handler.CameraVideoMediaHandler;
import com.brarotro.webrtc.sdk.impl.call.handler.ScreenShareVideoMediaHandler;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultSdpObserver;
import com.brarotro.webrtc.sdk.impl.call.observer.PeerConnectionObserver;
import com.brarotro.webrtc.sdk.impl.device.DefaultAudioDeviceManager;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallAcceptedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallRingingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCConferenceRecordingStartedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCConferenceRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogCreatedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogEstablishedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogFailedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogFinishedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogRecordingStartedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceCandidateEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceFailedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinVideoCallErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedApplicationConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCLeftApplicationConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantMediaChangedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantReconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantRoleChangedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishVideoCallErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCReceivingVideoMediaEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCRemoteDescriptionEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCRoleChangedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCSubscribeVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCSubscribedVideoEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCTrickleIceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUnpublishedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUnpublishedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUpdatedVideoEvent;
import com.brarotro.webrtc.sdk.impl.event.datachannel.RTCSetupDataChannelErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.datachannel.RTCSetupDataChannelEvent;
import com.brarotro.webrtc.sdk.impl.event.network.RTCParticipantNetworkQualityChangedEvent;
import com.brarotro.webrtc.sdk.impl.event.reconnect.CallReconnectState;
import com.brarotro.webrtc.sdk.impl.event.reconnect.ConferenceReconnectState;
import com.brarotro.webrtc.sdk.impl.event.reconnect.DialogReconnectState;
import com.brarotro.webrtc.sdk.impl.event.reconnect.RTCCallReconnected;
import com.brarotro.webrtc.sdk.impl.event.reconnect.RTCCallReconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.reconnect.RTCCallReconnecting;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.log.LogService;
import com.brarotro.webrtc.sdk.impl.log.MessageLogEvent;
import com.brarotro.webrtc.sdk.impl.model.ApplicationCallState;
import com.brarotro.webrtc.sdk.impl.model.CallDuration;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.model.MediaUpdateStatus;
import com.brarotro.webrtc.sdk.impl.model.MidLabel;
import com.brarotro.webrtc.sdk.impl.model.ParticipantStream;
import com.brarotro.webrtc.sdk.impl.model.VideoType;
import com.brarotro.webrtc.sdk.impl.stats.MediaType;
import com.brarotro.webrtc.sdk.impl.stats.MonitoredPeerConnection;
import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;
import com.brarotro.webrtc.sdk.impl.stats.PeerConnectionTag;
import com.brarotro.webrtc.sdk.impl.stats.monitor.NetworkQualityMonitor;
import com.brarotro.webrtc.sdk.impl.util.BiConsumer;
import com.brarotro.webrtc.sdk.impl.util.Consumer;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.impl.util.SdpUtil;
import com.brarotro.webrtc.sdk.logging.Logger;
import com.brarotro.webrtc.sdk.videofilter.DefaultVideoFilterManager;
import com.brarotro.webrtc.sdk.videofilter.VideoFilter;
import com.brarotro.webrtc.sdk.videofilter.VideoFilterException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

import ypncmcas.t;

/**
 * Subclasses must implement negotiateCall. The superclass constructor already registers this
 * object on the EventBus, so handlers can run before a subclass constructor has finished. Handler
 * methods are invoked by the bus, and also called directly during reconnect to replay leave and
 * join sequences.
 */
public abstract class DefaultApplicationCall implements ApplicationCall {

    private static final Logger LOGGER;
    private static final int HIGH_QUALITY_AUDIO_BITRATE = 0;
    private static final int LOW_DATA_AUDIO_BITRATE = 0;
    private static final int CAPTURE_PERMISSION_GRANTED = 0;

    static {
        t.a(DefaultApplicationCall.class, 2380);
        LOGGER = Logger.getLogger(DefaultApplicationCall.class.getName());
    }

    /**
     * Signalling channel for every call-scoped request. The log subscriber registered in the
     * constructor also reads its connected flag and configured log level.
     */
    protected final Gateway gateway;
    protected final EventBus eventBus;
    /**
     * Bracketed by afterInit at construction and afterFinished in cleanup; nothing else in this
     * class calls it.
     */
    protected final CallFlowManager callFlowManager;
    /**
     * Random UUID unless the package-private constructor supplies one. It is sent with every
     * call-scoped request and stamped on each forwarded log event.
     */
    protected String callId;
    protected ApplicationCallEventListener applicationCallEventListener;
    protected ApplicationCallOptions applicationCallOptions;
    protected String callsConfigurationId;
    protected AudioMediaHandler audioMediaHandler;
    protected VideoOptions.CameraOrientation localCameraOrientation;
    /**
     * dialogId and conferenceId are used as the monitor id of new peer connections, with
     * conferenceId preferred when set. Both are null for a standalone call, and each is cleared
     * again when its dialog or conference ends.
     */
    protected String dialogId;
    protected String conferenceId;
    /**
     * Created lazily by createAudioPeerConnection and nulled in cleanup. Asynchronous callbacks
     * therefore recheck it, because cleanup may run between scheduling and execution.
     */
    protected MonitoredPeerConnection audioPeerConnection;
    /**
     * Becomes RINGING on the ringing event and ESTABLISHED on accept, on audio ICE connect (when
     * not early media) or after reconnect. hangup sets FINISHING and cleanup sets FINISHED;
     * callInProgress treats the last two as ended.
     */
    protected CallStatus callStatus = CallStatus.INITIALIZED;
    /**
     * Serialises local video changes. It is ADDING_VIDEO or REMOVING_VIDEO while a change is in
     * flight, MEDIA_PENDING once the publisher answer is applied, and IDLE after cleanup or when
     * the receiving-video-media event arrives. validateMediaUpdateStatus only lets a new change
     * start in IDLE or MEDIA_PENDING.
     */
    protected MediaUpdateStatus mediaUpdateStatus = MediaUpdateStatus.IDLE;
    private final DefaultAudioDeviceManager defaultAudioDeviceManager;

    private final Context context;
    private final PeerConnectionFactory peerConnectionFactory;
    private final NetworkQualityMonitor networkQualityMonitor;
    private final CallDuration callDuration;
    private final RecordingState recordingState;
    /**
     * Maps endpoint identifier to Participant, the local participant included. It is filled by
     * conference-joined, dialog and participant events, drives role checks and mute sync, and is
     * emptied by participantsCleanup when a dialog or conference ends.
     */
    private final Map<String, Participant> conferenceParticipants;
    /**
     * Maps endpoint identifier to the RemoteVideo holding that participant's camera and
     * screen-share tracks. removeUserIfNeeded drops the entry once both tracks are null.
     */
    private final Map<String, RemoteVideo> participantVideos;
    /**
     * Identifier of the local user. It finds the local Participant for role checks and mute sync,
     * and decides which participant getRemoteParticipant skips.
     */
    private final String currentParticipantIdentity;

    private AudioOptions.AudioQualityMode audioQualityMode;
    private CameraVideoMediaHandler cameraVideoMediaHandler;
    private ScreenShareVideoMediaHandler screenShareVideoMediaHandler;
    private DefaultVideoFilterManager videoFilterManager;
    private MonitoredPeerConnection videoPublisherPeerConnection;
    private MonitoredPeerConnection videoSubscriberPeerConnection;
    private DefaultDataChannel dataChannel;
    /**
     * Audio ICE candidates that arrive before the remote description is applied.
     * setRemoteCandidates flushes them, and hangup replaces the list with an empty one.
     */
    private List<IceCandidate> remoteCandidates = new ArrayList<>();
    /**
     * Decides whether a trickled candidate is buffered or added at once. It becomes true only
     * after setRemoteDescription succeeds and false again on hangup.
     */
    private boolean hasRemoteDescription = false;
    /**
     * joinedConference and joinedDialog route most video and participant events. Call-level
     * handlers return early while either flag is true, conference-level ones return early while
     * both are false, and several participant handlers need joinedConference specifically.
     */
    private boolean joinedConference = false;
    private boolean joinedDialog = false;
    /**
     * Copied from the latest remote description event. When audio ICE connects, it decides whether
     * onEarlyMedia or onEstablished is emitted.
     */
    private boolean isEarlyMedia = false;
    /**
     * True from an accepted reconnecting event until the reconnected event has been fully handled.
     * Meanwhile media actions throw and ICE-connected events are ignored.
     */
    private boolean reconnecting = false;
    private NetworkQualityEventListener networkQualityEventListener;
    private ParticipantNetworkQualityEventListener participantNetworkQualityEventListener;
    /**
     * Maps transceiver mid to the participant and video type the server assigned it. Subscribe and
     * update events replace the whole map, and the subscriber track callback looks tracks up here
     * by mid.
     */
    private Map<String, ParticipantStream> participantStreams;

    /**
     * Delivers a callback to the application listener. A null listener makes this a no-op. Any
     * exception the listener throws is logged and swallowed, so a faulty callback cannot abort the
     * handler or the bus thread that called it.
     */
    private <T> void invokeListener(BiConsumer<ApplicationCallEventListener, T> method, T payload) {
        if (this.applicationCallEventListener == null) {
            return;
        }
        try {
            method.accept(this.applicationCallEventListener, payload);
        } catch (Exception e) {
            LOGGER.error(String.format(t.a(93972), e.getMessage()));
        }
    }

    /**
     * Same guard and exception handling as the payload variant, for callbacks that take no event
     * argument.
     */
    private void invokeListener(Consumer<ApplicationCallEventListener> method) {
        if (this.applicationCallEventListener == null) {
            return;
        }
        try {
            method.accept(this.applicationCallEventListener);
        } catch (Exception e) {
            LOGGER.error(String.format(t.a(93973), e.getMessage()));
        }
    }

    /**
     * Public entry point. It generates a random UUID as the call id and delegates to the full
     * constructor.
     */
    public DefaultApplicationCall(Gateway gateway, EventBus eventBus, Context context, ApplicationCallEventListener applicationCallEventListener, ApplicationCallOptions applicationCallOptions,
                                  String currentParticipantIdentity, String configurationId) {
        this(gateway, eventBus, context, applicationCallEventListener, applicationCallOptions, currentParticipantIdentity, configurationId, UUID.randomUUID().toString());
    }

    /**
     * Takes an explicit call id. Options must carry non-null audio and video options, because
     * their orientation, quality mode and processing mode are read straight away.
     */
    DefaultApplicationCall(Gateway gateway, EventBus eventBus, Context context, ApplicationCallEventListener applicationCallEventListener, ApplicationCallOptions applicationCallOptions,
                           String currentParticipantIdentity, String configurationId, String callId) {
        this.gateway = gateway;
        this.eventBus = eventBus;
        this.context = context;
        this.applicationCallEventListener = applicationCallEventListener;
        this.callId = callId;
        this.applicationCallOptions = applicationCallOptions;
        this.localCameraOrientation = applicationCallOptions.getVideoOptions().getCameraOrientation();
        this.audioQualityMode = applicationCallOptions.getAudioOptions().getAudioQualityMode();
        this.conferenceParticipants = new HashMap<>();
        this.participantVideos = new HashMap<>();
        this.participantStreams = new HashMap<>();
        // Each call gets its own factory, built with the configured audio processing mode, and
        // cleanup disposes it.
        this.peerConnectionFactory = RTCFactory.peerConnectionFactory(context, applicationCallOptions.getAudioOptions().getAudioProcessingMode());
        this.callFlowManager = RTCFactory.callFlowManager(context);
        this.networkQualityMonitor = new NetworkQualityMonitor();
        this.callDuration = new CallDuration();
        this.currentParticipantIdentity = currentParticipantIdentity;
        this.callsConfigurationId = configurationId;
        this.recordingState = new RecordingState();
        this.callFlowManager.afterInit();

        // The audio device manager starts before any peer connection exists, so speakerphone and
        // device queries work right after construction.
        defaultAudioDeviceManager = new DefaultAudioDeviceManager(context);
        defaultAudioDeviceManager.start();

        // Only builds a data channel when options enable it. It runs from this constructor, so an
        // override in a subclass would execute before that subclass's own fields are initialised.
        createDataChannel();

        // Video filters need API 29 (Android Q) or later. On older devices videoFilterManager
        // stays null and the camera is captured unfiltered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            VideoFilter videoFilter = options().getVideoOptions().getVideoFilter();
            if (videoFilter != null) {
                this.videoFilterManager = new DefaultVideoFilterManager(videoFilter);
            }
        }

        // Forwards log lines to LogService only while the gateway is connected and the message
        // level's ordinal is at least the configured one. With a configured ordinal of 2, a
        // message of ordinal 1 is dropped and one of ordinal 3 is kept. cleanup removes this
        // subscription.
        Logger.subscribe((level, message) -> {
            if (this.gateway.isConnected() && this.gateway.getConfig().getLogLevel().ordinal() <= level.ordinal()) {
                LogService.shared.addLog(new MessageLogEvent(level.name(), message, System.currentTimeMillis(), callId));
            }
        });
        // Registration is the last step, after every field the handlers read has been set. From
        // here on, bus events can reach this instance.
        eventBus.register(this);
    }

    @Override
    public String id() {
        return callId;
    }

    @Override
    public ApplicationCallOptions options() {
        return applicationCallOptions;
    }

    @Override
    public Map<String, String> customData() {
        return options().getCustomData();
    }

    @Override
    public CallStatus status() {
        return callStatus;
    }

    @Override
    public int duration() {
        return callDuration.duration();
    }

    @Override
    public Date startTime() {
        return callDuration.getStartTime();
    }

    @Override
    public Date establishTime() {
        return callDuration.getEstablishTime();
    }

    @Override
    public Date endTime() {
        return callDuration.getEndTime();
    }

    @Override
    public String callsConfigurationId() {
        return callsConfigurationId;
    }

    @Override
    public List<Participant> participants() {
        // The list is a fresh copy, but it holds the same Participant objects that the handlers
        // keep mutating.
        return new ArrayList<>(conferenceParticipants.values());
    }

    @Override
    public Map<String, RemoteVideo> remoteVideos() {
        // Shallow copy: the map can be changed freely, but the RemoteVideo values are the live
        // ones updated by add and remove.
        return new HashMap<>(participantVideos);
    }

    @Override
    public void mute(boolean mute) throws ActionFailedException {
        // The role check runs before the reconnect check. muteInternal then throws MEDIA_ERROR if
        // no audio handler exists yet.
        validateRoleMediaAllowed();
        validateMediaActionAllowed();
        muteInternal(mute);
    }

    @Override
    public boolean muted() {
        // Returns false before the audio stream exists and after cleanup, since both leave
        // audioMediaHandler null.
        return audioMediaHandler != null && audioMediaHandler.isMuted();
    }

    /**
     * Selects the first available device that matches, in the manager's list order. Enabling picks
     * the first SPEAKER; disabling picks the first device of any other type. If nothing matches,
     * the active device is left unchanged.
     */
    @Override
    public void speakerphone(boolean enabled) {
        try {
            for (AudioDevice audioDevice : defaultAudioDeviceManager.getAvailableAudioDevices()) {
                boolean enable = enabled && audioDevice.getAudioDeviceType() == AudioDeviceType.SPEAKER;
                boolean disable = !enabled && audioDevice.getAudioDeviceType() != AudioDeviceType.SPEAKER;
                if (enable || disable) {
                    defaultAudioDeviceManager.selectAudioDevice(audioDevice);
                    break;
                }
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public boolean speakerphone() {
        // True only when an active device exists and it is the speaker.
        return defaultAudioDeviceManager.getActiveDevice() != null && defaultAudioDeviceManager.getActiveDevice().getAudioDeviceType() == AudioDeviceType.SPEAKER;
    }

    @Override
    public void sendDTMF(String tone) throws ActionFailedException {
        // A null tone throws NullPointerException. A tone matching the rejection pattern fails
        // with MEDIA_ERROR before call state is looked at.
        Objects.requireNonNull(tone, t.a(94055));
        if (tone.matches(t.a(94056))) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        // DTMF needs an established call. Any other status fails with error id 10103, ahead of the
        // role and reconnect checks.
        if (callStatus != CallStatus.ESTABLISHED) {
            throw new ActionFailedException(new ErrorCode(10103, t.a(94057), t.a(94058)));
        }
        validateRoleMediaAllowed();
        validateMediaActionAllowed();
        gateway.sendMessage(RequestFactory.DTMFInfo(callId, tone, 500));
    }

    @Override
    public void cameraVideo(boolean camera) throws ActionFailedException {
        // Validation runs before the no-op check, so even a request for the current state throws
        // while reconnecting, during a busy media update, or with a restricted conference role.
        validateRoleMediaAllowed();
        validateMediaActionAllowed();
        validateMediaUpdateStatus();
        boolean hasCameraVideo = hasCameraVideo();
        // Asking for the state already in place returns without touching media.
        if (camera == hasCameraVideo) {
            return;
        }
        if (camera) {
            addLocalCameraVideo();
        } else {
            removeLocalCameraVideo(VideoRemovalReason.USER_REQUEST);
        }
    }

    @Override
    public boolean hasCameraVideo() {
        return cameraVideoMediaHandler != null && cameraVideoMediaHandler.hasLocalVideo();
    }

    @Override
    public void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException {
        Objects.requireNonNull(screenCapturer, t.a(94059));
        // -1 is Android's RESULT_OK. Any other capture-intent result, such as a cancelled
        // permission dialog, returns silently before validation and without an error.
        if (screenCapturer.getScreenCaptureIntentResult() != -1) {
            return;
        }
        validateRoleMediaAllowed();
        validateMediaActionAllowed();
        validateMediaUpdateStatus();
        boolean isScreenShare = hasScreenShare();
        // A share that is already running is left untouched, and no second capture starts.
        if (isScreenShare) {
            return;
        }
        addLocalScreenShareVideo(screenCapturer);
    }

    @Override
    public void resetScreenShare() {
        // Does nothing on API 34 (UPSIDE_DOWN_CAKE) and above, where the onCapturedContentResize
        // callback registered in addLocalScreenShareVideo restarts capture with the new size. It
        // also does nothing when no share is active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || screenShareVideoMediaHandler == null || !hasScreenShare()) {
            return;
        }
        screenShareVideoMediaHandler.updateScreenCapture(options().getVideoOptions().getScreenShareFrameRate());
    }

    @Override
    public void stopScreenShare() throws ActionFailedException {
        // Same validation order as cameraVideo. Because of it, the projection onStop callback's
        // call into this method can throw, which the callback only logs.
        validateRoleMediaAllowed();
        validateMediaActionAllowed();
        validateMediaUpdateStatus();
        boolean screenShare = hasScreenShare();
        if (!screenShare) {
            return;
        }
        removeLocalScreenShareVideo(VideoRemovalReason.USER_REQUEST);
    }

    @Override
    public boolean hasScreenShare() {
        return screenShareVideoMediaHandler != null && screenShareVideoMediaHandler.hasLocalVideo();
    }

    @Override
    public RTCVideoTrack localCameraTrack() {
        // Null before the camera is enabled and after cameraVideoCleanup discards the handler.
        return cameraVideoMediaHandler != null ? cameraVideoMediaHandler.getLocalVideoTrack() : null;
    }

    @Override
    public RTCVideoTrack localScreenShareTrack() {
        return screenShareVideoMediaHandler != null ? screenShareVideoMediaHandler.getLocalVideoTrack() : null;
    }

    @Override
    public AudioDeviceManager audioDeviceManager() {
        return defaultAudioDeviceManager;
    }

    @Override
    public ApplicationCallEventListener getEventListener() {
        return applicationCallEventListener;
    }

    @Override
    public void setEventListener(ApplicationCallEventListener eventListener) {
        // Replaces the listener that invokeListener reads. The data channel was given the listener
        // held at construction time.
        this.applicationCallEventListener = eventListener;
    }

    @Override
    public NetworkQualityEventListener getNetworkQualityEventListener() {
        return networkQualityEventListener;
    }

    @Override
    public void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener) {
        this.networkQualityEventListener = networkQualityEventListener;
    }

    @Override
    public void setParticipantNetworkQualityEventListener(ParticipantNetworkQualityEventListener participantNetworkQualityEventListener) {
        this.participantNetworkQualityEventListener = participantNetworkQualityEventListener;
    }

    @Override
    public ParticipantNetworkQualityEventListener getParticipantNetworkQualityEventListener() {
        return participantNetworkQualityEventListener;
    }

    @Override
    public void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation) {
        // A null orientation throws. The same orientation returns at once.
        Objects.requireNonNull(cameraOrientation, t.a(93985));
        if (cameraOrientation == localCameraOrientation) {
            return;
        }
        // Without a camera handler the new orientation is not stored, so a later cameraVideo(true)
        // still uses the previous localCameraOrientation.
        if (cameraVideoMediaHandler == null) {
            return;
        }
        try {
            // The filter stops before capture stops. Capture then restarts on the new camera with
            // the current filter manager and frame rate.
            videoFilterCleanup();
            cameraVideoMediaHandler.stopCameraCapture();
            cameraVideoMediaHandler.updateCameraVideo(cameraOrientation);
            cameraVideoMediaHandler.startCameraCapture(options().getVideoOptions().getCameraVideoFrameRate(), videoFilterManager, this::onVideoFilterError);
            // The orientation is recorded only after capture has restarted, so on failure the
            // getter still reports the old one.
            this.localCameraOrientation = cameraOrientation;
            invokeListener(ApplicationCallEventListener::onCameraVideoUpdated, new CameraVideoUpdatedEvent(cameraVideoMediaHandler.getLocalVideoTrack()));
        } catch (Exception e) {
            // Failures reach the listener as onError with the media error id and the exception
            // message, not as a thrown exception.
            invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(getMediaErrorCode(e.getMessage())));
        }
    }

    @Override
    public VideoOptions.CameraOrientation cameraOrientation() {
        return localCameraOrientation;
    }

    @Override
    public void pauseIncomingVideo() throws ActionFailedException {
        // Returns silently once the call is finishing or finished. Unlike camera actions, there is
        // no role check, only the reconnect check.
        if (Boolean.FALSE.equals(callInProgress())) {
            return;
        }
        validateMediaActionAllowed();
        gateway.sendMessage(RequestFactory.pauseIncomingVideo());
    }

    @Override
    public void resumeIncomingVideo() throws ActionFailedException {
        if (Boolean.FALSE.equals(callInProgress())) {
            return;
        }
        validateMediaActionAllowed();
        gateway.sendMessage(RequestFactory.resumeIncomingVideo());
    }

    @Override
    public DataChannel dataChannel() {
        return dataChannel;
    }

    @Override
    public void hangup() {
        // Repeated hangups are no-ops once status is FINISHING or FINISHED.
        if (Boolean.FALSE.equals(callInProgress())) {
            return;
        }
        callStatus = CallStatus.FINISHING;
        // Clearing the remote-description flag and the buffered candidates means late trickle
        // candidates are buffered and never applied to the audio peer connection.
        hasRemoteDescription = false;
        remoteCandidates = new ArrayList<>();
        gateway.sendMessage(RequestFactory.hangup(callId, t.a(93988)));
        // Teardown does not happen here. cleanup runs only from onRTCHangupEvent, so until then
        // the peer connections and handlers stay alive.
        eventBus.post(new RTCDisconnectEvent(ErrorCode.NORMAL_HANGUP));
    }

    @Override
    public void audioQualityMode(AudioOptions.AudioQualityMode audioQualityMode) {
        // A null mode throws. Without an audio peer connection the method returns before storing
        // the mode, so calls made before connection are lost and the mode from options is the one
        // the connect observer applies.
        Objects.requireNonNull(audioQualityMode, t.a(93983));
        if (audioPeerConnection == null || audioPeerConnection.getPeerConnection() == null) {
            return;
        }
        this.audioQualityMode = audioQualityMode;
        // Walks the audio senders in order and stops entirely at the first one whose track kind
        // differs from the expected kind, leaving later senders untouched. A sender with no track
        // makes requireNonNull throw.
        for (RtpSender rtpSender : audioPeerConnection.getPeerConnection().getSenders()) {
            if (!Objects.requireNonNull(rtpSender.track()).kind().equals(t.a(93984))) {
                return;
            }
            RtpParameters parameters = rtpSender.getParameters();
            for (RtpParameters.Encoding encoding : parameters.encodings) {
                encoding.networkPriority = 3;
                // HIGH_QUALITY sets a 64000 bps floor and no cap. LOW_DATA caps at 10000 bps with
                // bitratePriority 2.0. AUTO clears both limits. Only LOW_DATA writes
                // bitratePriority, so that value stays after switching away from LOW_DATA.
                switch (audioQualityMode) {
                    case HIGH_QUALITY:
                        encoding.minBitrateBps = 64000;
                        encoding.maxBitrateBps = null;
                        break;
                    case LOW_DATA:
                        encoding.minBitrateBps = null;
                        encoding.maxBitrateBps = 10000;
                        encoding.bitratePriority = 2.0;
                        break;
                    case AUTO:
                        encoding.minBitrateBps = null;
                        encoding.maxBitrateBps = null;
                        break;
                    default:
                        break;
                }
            }
            // Edited RtpParameters take effect only when written back with setParameters; changing
            // the object from getParameters alone does nothing.
            rtpSender.setParameters(parameters);
        }
    }

    @Override
    public AudioOptions.AudioQualityMode audioQualityMode() {
        return audioQualityMode;
    }

    @Override
    public VideoFilter getVideoFilter() {
        return videoFilterManager != null ? videoFilterManager.getVideoFilter() : null;
    }

    @Override
    public void setVideoFilter(VideoFilter videoFilter) {
        // Compares by reference, so passing the filter instance already installed returns without
        // restarting the camera.
        if (videoFilterManager != null && videoFilterManager.getVideoFilter() == videoFilter) {
            return;
        }

        DefaultVideoFilterManager oldManager = videoFilterManager;
        // The manager is replaced even when the camera is off. The next createLocalVideoStream
        // then starts capture with the new filter.
        videoFilterManager = videoFilter == null ? null : new DefaultVideoFilterManager(videoFilter);
        // With no active camera, nothing is restarted and the old manager is not stopped.
        if (cameraVideoMediaHandler == null || !hasCameraVideo()) {
            return;
        }
        try {
            if (oldManager != null) {
                // Stopping the old filter before capture stops keeps it from processing frames
                // after the switch.
                oldManager.stop();
            }
            cameraVideoMediaHandler.stopCameraCapture();
            cameraVideoMediaHandler.updateCameraVideo(localCameraOrientation);
            cameraVideoMediaHandler.startCameraCapture(options().getVideoOptions().getCameraVideoFrameRate(), videoFilterManager, this::onVideoFilterError);
            invokeListener(ApplicationCallEventListener::onCameraVideoUpdated, new CameraVideoUpdatedEvent(cameraVideoMediaHandler.getLocalVideoTrack()));
        } catch (Exception e) {
            invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(getMediaErrorCode(e.getMessage())));
        }
    }

    @Override
    public void clearVideoFilter() {
        // Null selects the no-filter path of setVideoFilter, which restarts an active camera
        // unfiltered.
        setVideoFilter(null);
    }

    @Override
    public RecordingState getRecordingState() {
        return recordingState;
    }

    //Protected methods
    protected void createDataChannel() {
        // Idempotent, and it returns without effect when data channels are disabled. The lambdas
        // read conferenceParticipants and the joined flags live at each use, not as a snapshot.
        if (options().isDataChannel() && dataChannel == null) {
            dataChannel = new DefaultDataChannel(gateway, eventBus, currentParticipantIdentity, conferenceParticipants::get, () -> joinedDialog || joinedConference, applicationCallEventListener);
        }
    }

    //Private methods
    private Boolean callInProgress() {
        // Boxed Boolean, compared through Boolean.FALSE.equals by its callers. It is false only
        // for FINISHING and FINISHED.
        return callStatus != CallStatus.FINISHING && callStatus != CallStatus.FINISHED;
    }

    private void onNetworkQualityStatisticsChanged(NetworkQualityStatistics qualityStatistics, CurrentMediaStats currentMediaStats) {
        // Every sample feeds the monitor. The listener and the server are told only when local
        // quality has changed, the call is ESTABLISHED and a listener is set; with no listener
        // set, the server gets no update either.
        networkQualityMonitor.observe(qualityStatistics);
        if (networkQualityMonitor.localNetworkChanged() && callStatus == CallStatus.ESTABLISHED && networkQualityEventListener != null) {
            // The monitor's current statistics replace the raw sample, and their MOS is copied
            // into the media stats handed to the listener.
            qualityStatistics = networkQualityMonitor.current();
            currentMediaStats.setMos(qualityStatistics.mos());
            NetworkQualityChangedEvent event = new NetworkQualityChangedEvent(qualityStatistics.networkQuality(), currentMediaStats);
            networkQualityEventListener.onNetworkQualityChanged(event);
            gateway.sendMessage(RequestFactory.sendNetworkQualityChangedMessage(callId, qualityStatistics.networkQuality()));
        }
    }

    protected void createAudioPeerConnection() {
        if (audioPeerConnection == null) {
            // The monitor id is conferenceId when in a conference, otherwise dialogId, which is
            // null for a standalone call; updateMonitorConferenceId changes it later.
            audioPeerConnection = MonitoredPeerConnection.create(peerConnectionFactory, gateway, peerConnectionAudioObserver(), callId, PeerConnectionTag.AUDIO, conferenceId == null ? dialogId : conferenceId, MediaType.AUDIO);
        }
        // Runs even when the connection already existed, so the quality callback is re-registered
        // on every call.
        audioPeerConnection.getMonitor().onNetworkQualityStatistics(this::onNetworkQualityStatisticsChanged);
    }

    protected void createVideoPublisherPeerConnection() {
        if (videoPublisherPeerConnection == null) {
            // Idempotent. Callers that need a fresh publisher connection must close and null the
            // old one first, as videoPublisherCleanup does.
            videoPublisherPeerConnection = MonitoredPeerConnection.create(peerConnectionFactory, gateway, publisherPeerConnectionVideoObserver(), callId, PeerConnectionTag.VIDEO_PUBLISHER, conferenceId == null ? dialogId : conferenceId, MediaType.VIDEO);
        }
    }

    protected void createVideoSubscriberPeerConnection() {
        if (videoSubscriberPeerConnection == null) {
            // Idempotent, so a second subscribe event reuses the existing subscriber connection.
            videoSubscriberPeerConnection = MonitoredPeerConnection.create(peerConnectionFactory, gateway, subscriberPeerConnectionVideoObserver(), callId, PeerConnectionTag.VIDEO_SUBSCRIBER, conferenceId == null ? dialogId : conferenceId, MediaType.VIDEO);
        }
    }

    private PeerConnection.Observer peerConnectionAudioObserver() {
        // Gathered audio candidates are posted with a fixed action and a null type.
        // onRTCIceCandidateEvent forwards them to the gateway, and a null candidate there becomes
        // an end-of-candidates message.
        return new PeerConnectionObserver(candidate -> eventBus.post(new RTCIceCandidateEvent(candidate, t.a(93989), null)), eventBus) {
            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                super.onConnectionChange(newState);
                // Sender parameters are applied once the connection is CONNECTED, using the stored
                // mode. Any exception is logged so a parameter failure cannot break the observer.
                if (newState.equals(PeerConnection.PeerConnectionState.CONNECTED)) {
                    try {
                        audioQualityMode(audioQualityMode);
                    } catch (Exception e) {
                        LOGGER.error(String.format(t.a(37129), audioQualityMode, e.getMessage()));
                    }
                }
            }
        };
    }

    private PeerConnection.Observer publisherPeerConnectionVideoObserver() {
        return new PeerConnectionObserver(candidate -> {
            // The action is chosen per candidate from the joined flags at gathering time, so
            // candidates gathered after joining a conference carry the conference action.
            String action = joinedConference || joinedDialog ? t.a(93991) : t.a(93990);
            eventBus.post(new RTCIceCandidateEvent(candidate, action, t.a(93992)));
        }, eventBus, true, t.a(93976)) {
            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                super.onConnectionChange(newState);
                if (newState.equals(PeerConnection.PeerConnectionState.FAILED)) {
                }
                // On CONNECTED the video sender's first encoding gets its network priority through
                // configureVideoPublishing.
                if (newState.equals(PeerConnection.PeerConnectionState.CONNECTED)) {
                    configureVideoPublishing();
                }
            }
        };
    }

    private PeerConnection.Observer subscriberPeerConnectionVideoObserver() {
        // The second argument handles each new receiving transceiver on the backend thread. Its
        // mid selects the ParticipantStream, and tracks whose mid is not in participantStreams are
        // dropped. The receiver track is cast to VideoTrack, so only video transceivers are
        // expected here.
        return new PeerConnectionObserver(candidate -> eventBus.post(new RTCIceCandidateEvent(candidate, t.a(93999), t.a(94000))), rtpTransceiver -> Runner.runOnBackendThread(() -> {
            String mid = rtpTransceiver.getMid();
            MediaStreamTrack track = rtpTransceiver.getReceiver().track();
            RTCVideoTrack rtcVideoTrack = new RTCVideoTrack((VideoTrack) track);
            ParticipantStream participantStream = participantStreams.get(mid);
            if (participantStream != null) {
                addRemoteVideo(rtcVideoTrack, participantStream);
            }
        }), eventBus, true, t.a(93977));
    }

    private void setRemoteDescription(SessionDescription remoteDescription) {
        // Runs on the backend thread. If cleanup has already nulled the audio connection, the
        // answer is logged and dropped.
        Runner.runOnBackendThread(() -> {
            if (audioPeerConnection == null) {
                LOGGER.error(t.a(93996));
                return;
            }
            audioPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
                @Override
                public void onSetSuccess() {
                    // Buffered candidates can only be added after the remote description is in
                    // place, so they are flushed from the success callback.
                    setRemoteCandidates();
                }

                @Override
                public void onSetFailure(String s) {
                    LOGGER.error(String.format(t.a(35861), s));
                    // A rejected remote description ends the call: the server is told to hang up
                    // and a disconnect event is posted.
                    handleCallFlowError(s, true);
                }
            }, remoteDescription);
        });
    }

    private void setVideoPublisherRemoteDescription(SessionDescription remoteDescription) {
        Runner.runOnBackendThread(() -> {
            if (videoPublisherPeerConnection == null) {
                LOGGER.error(t.a(93997));
                return;
            }
            videoPublisherPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
                @Override
                public void onSetSuccess() {
                    // MEDIA_PENDING marks the publisher as answered. New media changes are allowed
                    // again, and a following removal may close the publisher at once.
                    mediaUpdateStatus = MediaUpdateStatus.MEDIA_PENDING;
                }

                @Override
                public void onSetFailure(String s) {
                    LOGGER.error(String.format(t.a(35858), s));
                    // Any failure closes the publisher and drops local video handlers before
                    // reporting onError.
                    handlePublishVideoFlowError(s);
                }
            }, remoteDescription);
        });
    }

    private void setVideoSubscriberRemoteDescriptionAndCreateAnswer(SessionDescription remoteDescription) {
        // Chains set remote offer, create answer, set local answer, then send the answer to the
        // server. Each asynchronous step rechecks the connection, because a subscribe error or
        // cleanup may null it in between.
        Runner.runOnBackendThread(() -> {
            if (videoSubscriberPeerConnection == null) {
                LOGGER.error(t.a(93998));
                return;
            }
            videoSubscriberPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
                @Override
                public void onSetSuccess() {
                    if (videoSubscriberPeerConnection == null) {
                        LOGGER.error(t.a(35951));
                        return;
                    }
                    videoSubscriberPeerConnection.getPeerConnection().createAnswer(new DefaultSdpObserver() {
                        @Override
                        public void onCreateSuccess(final SessionDescription sessionDescription) {
                            if (videoSubscriberPeerConnection == null) {
                                LOGGER.error(t.a(8746));
                                return;
                            }
                            videoSubscriberPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                                @Override
                                public void onSetSuccess() {
                                    if (videoSubscriberPeerConnection == null) {
                                        LOGGER.error(t.a(48327));
                                        return;
                                    }
                                    // The local answer is sent only after setLocalDescription
                                    // succeeds, so the server never gets an answer the local side
                                    // has not applied.
                                    gateway.sendMessage(RequestFactory.startVideoConference(callId, null, sessionDescription.description, SessionDescription.Type.ANSWER));
                                }

                                @Override
                                public void onSetFailure(String s) {
                                    LOGGER.error(String.format(t.a(48326), s));
                                    // Every failure in this chain closes the subscriber connection
                                    // and reports onError with the unknown error id.
                                    handleSubscribeVideoFlowError(s);
                                }
                            }, sessionDescription);
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            LOGGER.error(String.format(t.a(8745), s));
                            handleSubscribeVideoFlowError(s);
                        }
                    }, new MediaConstraints());
                }

                @Override
                public void onSetFailure(String s) {
                    LOGGER.error(String.format(t.a(35950), s));
                    handleSubscribeVideoFlowError(s);
                }
            }, remoteDescription);
        });
    }

    private void addLocalCameraVideo() {
        // The track is created and announced first. The offer flag comes from the joined flags,
        // which pick the conference or plain-call publish flow.
        createLocalVideoStream();
        negotiateVideoPublisher(joinedConference || joinedDialog);
    }

    private void addLocalScreenShareVideo(ScreenCapturer screenCapturer) throws ActionFailedException {
        // Marks the update as in flight before any handler work, so concurrent media actions are
        // rejected by validateMediaUpdateStatus.
        mediaUpdateStatus = MediaUpdateStatus.ADDING_VIDEO;
        if (videoPublisherPeerConnection == null) {
            createVideoPublisherPeerConnection();
        }
        screenShareVideoMediaHandler = new ScreenShareVideoMediaHandler(peerConnectionFactory, videoPublisherPeerConnection.getPeerConnection(), context);
        // A new handler replaces any previous one. Resize events restart capture at the new
        // dimensions. onStop, raised when the projection ends outside this class, goes through the
        // normal stopScreenShare path.
        screenShareVideoMediaHandler.enableScreenShare(screenCapturer, new MediaProjection.Callback() {
            @Override
            public void onCapturedContentResize(int width, int height) {
                LOGGER.info(t.a(35867));
                screenShareVideoMediaHandler.updateScreenCapture(width, height, options().getVideoOptions().getScreenShareFrameRate());
            }

            @Override
            public void onStop() {
                LOGGER.info(t.a(35868));
                try {
                    stopScreenShare();
                } catch (ActionFailedException e) {
                    LOGGER.error(t.a(35869));
                }
            }
        });
        try {
            screenShareVideoMediaHandler.startScreenCapture(options().getVideoOptions().getScreenShareFrameRate());
        } catch (Exception e) {
            LOGGER.error(String.format(t.a(93971), e.getMessage()));
            // On capture failure the screen handler is discarded. The publisher connection is
            // closed only if the camera is not using it, status returns to IDLE, and the caller
            // gets MEDIA_ERROR.
            screenShareVideoCleanup();
            if (!hasCameraVideo()) {
                videoPublisherPeerConnection.close();
                videoPublisherPeerConnection = null;
            }
            mediaUpdateStatus = MediaUpdateStatus.IDLE;
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR, e);
        }
        // The offer is sent only after capture has started. The listener is notified right after,
        // without waiting for the server's answer.
        negotiateVideoPublisher(joinedConference || joinedDialog);
        invokeListener(ApplicationCallEventListener::onScreenShareAdded, new ScreenShareAddedEvent(screenShareVideoMediaHandler.getLocalVideoTrack()));
    }

    private void migrateLocalVideos() {
        // Moves still-live local tracks onto a fresh publisher connection after the old one was
        // closed with its handlers kept. It does not create an offer; callers that want one must
        // call negotiateVideoPublisher.
        mediaUpdateStatus = MediaUpdateStatus.ADDING_VIDEO;
        createVideoPublisherPeerConnection();
        if (cameraVideoMediaHandler != null && videoPublisherPeerConnection != null && hasCameraVideo()) {
            cameraVideoMediaHandler.updatePeerConnection(videoPublisherPeerConnection.getPeerConnection());
            cameraVideoMediaHandler.migrateCameraVideo();
        }
        if (screenShareVideoMediaHandler != null && videoPublisherPeerConnection != null && hasScreenShare()) {
            screenShareVideoMediaHandler.updatePeerConnection(videoPublisherPeerConnection.getPeerConnection());
            screenShareVideoMediaHandler.migrateScreenShare();
        }
    }

    private void removeLocalCameraVideo(VideoRemovalReason reason) {
        // Does nothing unless the camera has a transceiver.
        if (cameraVideoMediaHandler == null || cameraVideoMediaHandler.getVideoRtpTransceiver() == null) {
            return;
        }
        // The earlier status is kept because MEDIA_PENDING means the server already answered, so
        // the publisher can be closed immediately when nothing else is published.
        MediaUpdateStatus statusBeforeRemoveVideo = mediaUpdateStatus;
        mediaUpdateStatus = MediaUpdateStatus.REMOVING_VIDEO;
        Runner.runOnBackendThread(() -> {
            try {
                cameraVideoCleanup();
                boolean hasScreenShare = hasScreenShare();
                // Camera was the only video: the server is told to unpublish. Otherwise the
                // publisher is renegotiated so the offer lists only the screen-share mid; with
                // camera and screen share both active, removing the camera sends one SCREENSHARE
                // MidLabel.
                if (!hasScreenShare) {
                    gateway.sendMessage(RequestFactory.unpublishVideo(callId, joinedConference || joinedDialog));
                    if (statusBeforeRemoveVideo == MediaUpdateStatus.MEDIA_PENDING) {
                        videoPublisherCleanup(false);
                    }
                } else {
                    mediaUpdateStatus = MediaUpdateStatus.MEDIA_PENDING;
                    negotiateVideoPublisher(joinedConference || joinedDialog);
                }
                invokeListener(ApplicationCallEventListener::onCameraVideoRemoved, new CameraVideoRemovedEvent(reason));
            } catch (Exception e) {
                LOGGER.error(String.format(t.a(93993), e.getMessage()));
                mediaUpdateStatus = MediaUpdateStatus.IDLE;
                invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(getUnknownErrorCode(e.getLocalizedMessage())));
            }
        });
    }

    private void removeLocalScreenShareVideo(VideoRemovalReason reason) {
        // Mirrors removeLocalCameraVideo for the screen share, but has no exception handling on
        // the backend thread.
        if (screenShareVideoMediaHandler == null || screenShareVideoMediaHandler.getVideoRtpTransceiver() == null) {
            return;
        }
        MediaUpdateStatus statusBeforeRemoveVideo = mediaUpdateStatus;
        mediaUpdateStatus = MediaUpdateStatus.REMOVING_VIDEO;
        Runner.runOnBackendThread(() -> {
            screenShareVideoCleanup();
            boolean hasCameraVideo = hasCameraVideo();
            if (!hasCameraVideo) {
                gateway.sendMessage(RequestFactory.unpublishVideo(callId, joinedConference || joinedDialog));
                if (statusBeforeRemoveVideo == MediaUpdateStatus.MEDIA_PENDING) {
                    videoPublisherCleanup(false);
                }
            } else {
                mediaUpdateStatus = MediaUpdateStatus.MEDIA_PENDING;
                negotiateVideoPublisher(joinedConference || joinedDialog);
            }
            invokeListener(ApplicationCallEventListener::onScreenShareRemoved, new ScreenShareRemovedEvent(reason));
        });
    }

    private void negotiateVideoPublisher(boolean isConference) {
        // Logs and returns when no publisher connection exists. Callers must create or migrate one
        // first.
        if (videoPublisherPeerConnection == null) {
            LOGGER.error(t.a(93974));
            return;
        }
        videoPublisherPeerConnection.getPeerConnection().createOffer(new DefaultSdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                // The offer is rewritten for simulcast before setLocalDescription. The rewritten
                // SDP is both the one applied locally and the one sent, so the two sides stay
                // consistent.
                String sdp = SdpUtil.mungeForSimulcast(sessionDescription.description);
                SessionDescription modifiedSessionDescription = new SessionDescription(sessionDescription.type, sdp);
                if (videoPublisherPeerConnection == null) {
                    LOGGER.error(t.a(35809));
                    return;
                }
                videoPublisherPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                    @Override
                    public void onSetSuccess() {
                        if (videoPublisherPeerConnection == null) {
                            LOGGER.error(t.a(62205));
                            return;
                        }
                        // Mid labels are read after setLocalDescription, when the transceivers
                        // have been assigned their mids.
                        List<MidLabel> midLabels = getMidLabels();
                        gateway.sendMessage(RequestFactory.publishVideo(callId, modifiedSessionDescription.description, midLabels.toArray(new MidLabel[0]), SessionDescription.Type.OFFER, isConference));
                    }

                    @Override
                    public void onSetFailure(String s) {
                        LOGGER.error(String.format(t.a(62204), s));
                        handlePublishVideoFlowError(s);
                    }
                }, modifiedSessionDescription);
            }

            @Override
            public void onCreateFailure(String s) {
                LOGGER.error(String.format(t.a(35808), s));
                handlePublishVideoFlowError(s);
            }
        }, new MediaConstraints());
    }

    private List<MidLabel> getMidLabels() {
        // Lists the camera first, then the screen share. The list is empty when neither is active,
        // and an entry is skipped if its handler has no LocalMedia.
        List<MidLabel> midLabels = new ArrayList<>();
        if (cameraVideoMediaHandler != null && hasCameraVideo()) {
            LocalMedia localMedia = cameraVideoMediaHandler.getLocalVideo();
            if (localMedia != null) {
                midLabels.add(new MidLabel(localMedia.getTransceiver().getMid(), VideoType.CAMERA));
            }
        }
        if (screenShareVideoMediaHandler != null && hasScreenShare()) {
            LocalMedia localMedia = screenShareVideoMediaHandler.getLocalVideo();
            if (localMedia != null) {
                midLabels.add(new MidLabel(localMedia.getTransceiver().getMid(), VideoType.SCREENSHARE));
            }
        }
        return midLabels;
    }

    protected void createLocalAudioStream(ApplicationCallOptions applicationCallOptions) {
        // Creates or reuses the audio peer connection. The previous audio handler is disabled
        // before it is replaced, so repeated calls do not leave an old track sending.
        createAudioPeerConnection();
        if (audioMediaHandler != null) {
            audioMediaHandler.disableAudio();
        }
        if (audioPeerConnection != null) {
            audioMediaHandler = new AudioMediaHandler(audioPeerConnection.getPeerConnection(), peerConnectionFactory);
        }
        // The options' audio flag is passed to the handler, which decides whether the created
        // audio starts enabled.
        audioMediaHandler.createAudio(applicationCallOptions.isAudio());
    }

    protected void createLocalVideoStream() {
        // A new camera handler is built on every call. The listener gets onCameraVideoAdded before
        // any offer is sent, so the track exists before the server has accepted it.
        mediaUpdateStatus = MediaUpdateStatus.ADDING_VIDEO;
        if (videoPublisherPeerConnection == null) {
            createVideoPublisherPeerConnection();
        }
        cameraVideoMediaHandler = new CameraVideoMediaHandler(peerConnectionFactory, videoPublisherPeerConnection.getPeerConnection(), context);
        cameraVideoMediaHandler.enableCameraVideo(localCameraOrientation);
        cameraVideoMediaHandler.startCameraCapture(options().getVideoOptions().getCameraVideoFrameRate(), videoFilterManager, this::onVideoFilterError);
        RTCVideoTrack rtcVideoTrack = cameraVideoMediaHandler.getLocalVideoTrack();
        invokeListener(ApplicationCallEventListener::onCameraVideoAdded, new CameraVideoAddedEvent(rtcVideoTrack));
    }


    private void onVideoFilterError(VideoFilterException e) {
        // On API 29 and later, the failing filter is removed and the camera restarts unfiltered.
        // The listener always gets a media-error onError.
        LOGGER.error(e.getMessage());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            clearVideoFilter();
        }
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(getMediaErrorCode(t.a(93975))));
    }

    private void updateMonitorConferenceId(String conferenceId) {
        // Updates the id on every monitor that exists. Connections created later pick up the id
        // from the conferenceId and dialogId fields instead.
        if (audioPeerConnection != null) {
            audioPeerConnection.getMonitor().setConferenceId(conferenceId);
        }
        if (videoPublisherPeerConnection != null) {
            videoPublisherPeerConnection.getMonitor().setConferenceId(conferenceId);
        }
        if (videoSubscriberPeerConnection != null) {
            videoSubscriberPeerConnection.getMonitor().setConferenceId(conferenceId);
        }
    }

    protected void setRemoteCandidates() {
        // The flag is set before flushing, so candidates trickling in from now on go straight to
        // the connection rather than into the list being drained.
        hasRemoteDescription = true;
        if (!remoteCandidates.isEmpty()) {
            for (IceCandidate candidate : remoteCandidates) {
                addIceCandidate(candidate);
            }
            remoteCandidates.clear();
        }
    }

    private void addIceCandidate(IceCandidate iceCandidate) {
        // Candidates only ever go to the audio connection. A failure is logged as a warning and
        // the rest of the flush continues.
        try {
            if (audioPeerConnection != null) {
                audioPeerConnection.getPeerConnection().addIceCandidate(iceCandidate);
            }
        } catch (Exception e) {
            LOGGER.warn(String.format(t.a(93970), e.getMessage()));
        }
    }

    private void videoPublisherCleanup(boolean removeRef) {
        // With removeRef false, the camera and screen handlers are stopped and discarded too. With
        // true they stay alive, so migrateLocalVideos can move their tracks to a new publisher. In
        // both cases the connection is closed and status becomes IDLE.
        if (!removeRef) {
            try {
                cameraVideoCleanup();
            } catch (Exception e) {
                LOGGER.info(String.format(t.a(93982), e.getMessage()));
            }
            screenShareVideoCleanup();
        }
        if (videoPublisherPeerConnection != null) {
            videoPublisherPeerConnection.close();
            videoPublisherPeerConnection = null;
        }
        mediaUpdateStatus = MediaUpdateStatus.IDLE;
    }

    private void videoSubscriberCleanup() {
        if (videoSubscriberPeerConnection != null) {
            videoSubscriberPeerConnection.close();
            videoSubscriberPeerConnection = null;
        }
    }

    private void videoFilterCleanup() {
        if (this.videoFilterManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.videoFilterManager.stop();
        }
    }

    private void cameraVideoCleanup() throws InterruptedException {
        // The filter stops before capture so no frame reaches a stopped filter. The handler is
        // then nulled, which makes hasCameraVideo false.
        if (cameraVideoMediaHandler != null) {
            videoFilterCleanup();
            cameraVideoMediaHandler.stopCameraCapture();
            cameraVideoMediaHandler.disableCameraVideo();
            cameraVideoMediaHandler = null;
        }
    }

    private void screenShareVideoCleanup() {
        if (screenShareVideoMediaHandler != null) {
            screenShareVideoMediaHandler.stopScreenShareCapture();
            screenShareVideoMediaHandler.disableScreenShare();
            screenShareVideoMediaHandler = null;
        }
    }

    private void dataChannelCleanup(boolean removeReference) {
        // The channel reference is kept in both cases; the flag only tells destroy how far to tear
        // it down.
        if (dataChannel != null) {
            dataChannel.destroy(removeReference);
        }
    }

    private void cleanup(ErrorCode errorCode) {
        // Teardown order matters. FINISHED comes first so callInProgress turns false, then
        // unregistering stops further bus events. Audio is closed to collect the final media stats
        // for onHangup, every peer connection is closed before the factory is disposed, and the
        // device manager stops last.
        callStatus = CallStatus.FINISHED;
        callDuration.setCallEnded();
        callFlowManager.afterFinished();
        eventBus.unregister(this);
        Logger.unsubscribe();

        if (audioMediaHandler != null) {
            audioMediaHandler.disableAudio();
            audioMediaHandler = null;
        }

        TotalMediaStats mediaStats = null;
        if (audioPeerConnection != null) {
            mediaStats = audioPeerConnection.close();
            audioPeerConnection = null;
        }
        participantsCleanup();
        dataChannelCleanup(false);
        videoPublisherCleanup(false);
        videoSubscriberCleanup();
        // The listener hears onHangup after all media is closed but before the factory is
        // disposed.
        invokeListener(ApplicationCallEventListener::onHangup, new CallHangupEvent(errorCode, mediaStats));
        peerConnectionFactory.dispose();
        defaultAudioDeviceManager.stop();
    }

    private void participantsCleanup() {
        // Clears all three maps together so no video or stream entry outlives its participant.
        participantVideos.clear();
        conferenceParticipants.clear();
        participantStreams.clear();
    }

    private void validateMediaUpdateStatus() throws ActionFailedException {
        // IDLE and MEDIA_PENDING allow a new change. ADDING_VIDEO and REMOVING_VIDEO throw
        // MEDIA_ERROR.
        if (!(mediaUpdateStatus == MediaUpdateStatus.IDLE || mediaUpdateStatus == MediaUpdateStatus.MEDIA_PENDING)) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
    }

    private void validateMediaActionAllowed() throws ActionFailedException {
        // Media actions fail with error id 10103 for the whole reconnect, until
        // onRTCCallReconnectedEvent clears the flag.
        if (reconnecting) {
            throw new ActionFailedException(new ErrorCode(10103, t.a(93978), t.a(93979)));
        }
    }

    private void validateRoleMediaAllowed() throws ActionFailedException {
        // Applies only in conferences. Dialogs and standalone calls skip the role check.
        if (joinedConference && !isRoleMediaAllowed()) {
            throw new ActionFailedException(new ErrorCode(10103, t.a(93980), t.a(93981)));
        }
    }

    private boolean isRoleMediaAllowed() {
        // An unknown local participant or a missing role counts as allowed. Only the DEFAULT and
        // ADVISOR role types allow media; every other type denies it.
        Participant participant = conferenceParticipants.get(currentParticipantIdentity);
        if (participant != null && participant.getRole() != null) {
            RoleType roleType = participant.getRole().getType();
            return roleType == RoleType.DEFAULT || roleType == RoleType.ADVISOR;
        }
        return true;
    }

    private void fillParticipantsForParticipantStreams(Map<String, ParticipantStream> streamMap) {
        // Replaces each stream's participant with the stored instance for the same identifier, so
        // video callbacks carry the objects that participants() returns.
        for (ParticipantStream ps : streamMap.values()) {
            String identifier = ps.getParticipant().getEndpoint().identifier();
            ps.setParticipant(conferenceParticipants.get(identifier));
        }
    }

    private void removeNonExistingStreams(Map<String, ParticipantStream> streamMap) {
        // Every mid present before but absent from the new map has its camera or screen track
        // removed and the listener notified. Mids that appear in both keep their tracks.
        for (String mid : participantStreams.keySet()) {
            if (!streamMap.containsKey(mid)) {
                ParticipantStream oldStream = participantStreams.get(mid);
                if (oldStream != null) {
                    Participant participant = oldStream.getParticipant();
                    if (isCameraVideo(oldStream)) {
                        removeCameraVideo(participant);
                    } else if (isScreenShare(oldStream)) {
                        removeScreenShare(participant);
                    }
                }
            }
        }
    }

    private boolean isCameraVideo(ParticipantStream participantStream) {
        return participantStream.getType().equals(VideoType.CAMERA);
    }

    private boolean isScreenShare(ParticipantStream participantStream) {
        return participantStream.getType().equals(VideoType.SCREENSHARE);
    }

    private void removeCameraVideo(Participant participant) {
        // The listener is notified even when no RemoteVideo was stored for the participant.
        String identifier = participant.getEndpoint().identifier();
        RemoteVideo remoteVideo = participantVideos.get(identifier);
        if (remoteVideo != null) {
            remoteVideo.setCamera(null);
            removeUserIfNeeded(remoteVideo, identifier);
        }
        invokeListener(ApplicationCallEventListener::onParticipantCameraVideoRemoved, new ParticipantCameraVideoRemovedEvent(participant));
    }

    private void removeScreenShare(Participant participant) {
        String identifier = participant.getEndpoint().identifier();
        RemoteVideo remoteVideo = participantVideos.get(identifier);
        if (remoteVideo != null) {
            remoteVideo.setScreenShare(null);
            removeUserIfNeeded(remoteVideo, identifier);
        }
        invokeListener(ApplicationCallEventListener::onParticipantScreenShareRemoved, new ParticipantScreenShareRemovedEvent(participant));
    }

    private void removeUserIfNeeded(RemoteVideo remoteVideo, String identifier) {
        // The participant's RemoteVideo entry goes away only when both the camera and the screen
        // share are gone.
        if (remoteVideo.getScreenShare() == null && remoteVideo.getCamera() == null) {
            participantVideos.remove(identifier);
        }
    }

    private void addRemoteVideo(RTCVideoTrack videoTrack, ParticipantStream participantStream) {
        // The stream type picks camera or screen share; any other type is ignored.
        Participant participant = participantStream.getParticipant();
        String identifier = participant.getEndpoint().identifier();
        RemoteVideo remoteVideo = participantVideos.get(identifier);
        if (isCameraVideo(participantStream)) {
            addCameraVideo(videoTrack, participant, remoteVideo);
        } else if (isScreenShare(participantStream)) {
            addScreenShare(videoTrack, participant, remoteVideo);
        }
    }

    private void addCameraVideo(RTCVideoTrack videoTrack, Participant participant, RemoteVideo remoteVideo) {
        // A participant's first video creates the RemoteVideo entry; later ones fill the empty
        // slot of the existing entry.
        if (remoteVideo == null) {
            remoteVideo = new RemoteVideo(videoTrack, null);
            participantVideos.put(participant.getEndpoint().identifier(), remoteVideo);
        } else {
            remoteVideo.setCamera(videoTrack);
        }
        invokeListener(ApplicationCallEventListener::onParticipantCameraVideoAdded, new ParticipantCameraVideoAddedEvent(participant, videoTrack));
    }

    private void addScreenShare(RTCVideoTrack videoTrack, Participant participant, RemoteVideo remoteVideo) {
        if (remoteVideo == null) {
            remoteVideo = new RemoteVideo(null, videoTrack);
            participantVideos.put(participant.getEndpoint().identifier(), remoteVideo);
        } else {
            remoteVideo.setScreenShare(videoTrack);
        }
        // Only one presenter at a time: a remote screen share stops any local share, reported with
        // ACTIVE_PRESENTER_CHANGED.
        if (hasScreenShare()) {
            removeLocalScreenShareVideo(VideoRemovalReason.ACTIVE_PRESENTER_CHANGED);
        }
        invokeListener(ApplicationCallEventListener::onParticipantScreenShareAdded, new ParticipantScreenShareAddedEvent(participant, videoTrack));
    }

    protected void handleCallFlowError(String message, boolean sendRemoteNotification) {
        // sendRemoteNotification decides whether the server gets a hangup first. Either way a
        // disconnect event is posted on the bus.
        if (sendRemoteNotification) {
            gateway.sendMessage(RequestFactory.hangup(callId, message));
        }
        eventBus.post(new RTCDisconnectEvent(getUnknownErrorCode(message)));
    }

    protected ErrorCode getUnknownErrorCode(String message) {
        // Error id 10310 with the caller's message as the description.
        return new ErrorCode(10310, t.a(93987), message);
    }

    protected ErrorCode getMediaErrorCode(String message) {
        // Keeps the MEDIA_ERROR id and name but substitutes the given message as the description.
        return new ErrorCode(ErrorCode.MEDIA_ERROR.getId(), ErrorCode.MEDIA_ERROR.getName(), message);
    }

    private void handlePublishVideoFlowError(String message) {
        // Tears down the whole publisher, local camera and screen handlers included, then reports
        // with the unknown error id.
        videoPublisherCleanup(false);
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(getUnknownErrorCode(message)));
    }

    private void handleSubscribeVideoFlowError(String message) {
        videoSubscriberCleanup();
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(getUnknownErrorCode(message)));
    }

    private void emitEarlyMediaEvent() {
        invokeListener(ApplicationCallEventListener::onEarlyMedia, new CallEarlyMediaEvent());
    }

    private void emitEstablishedEvent() {
        // Idempotent: only the first transition records the establish time and fires
        // onEstablished. Reconnect sets ESTABLISHED directly, so no second onEstablished follows.
        if (callStatus != CallStatus.ESTABLISHED) {
            callStatus = CallStatus.ESTABLISHED;
            callDuration.setCallEstablished();
            invokeListener(ApplicationCallEventListener::onEstablished, new CallEstablishedEvent());
        }
    }

    private void emitParticipantDeafEvent(Participant participant) {
        // A null deaf flag counts as not deaf and produces onParticipantUndeaf.
        if (Boolean.TRUE.equals(participant.getMedia().getAudio().getDeaf())) {
            invokeListener(ApplicationCallEventListener::onParticipantDeaf, new ParticipantDeafEvent(participant));
        } else {
            invokeListener(ApplicationCallEventListener::onParticipantUndeaf, new ParticipantUndeafEvent(participant));
        }
    }

    private void emitParticipantMutedEvent(Participant participant) {
        // A null muted flag counts as unmuted.
        if (Boolean.TRUE.equals(participant.getMedia().getAudio().getMuted())) {
            invokeListener(ApplicationCallEventListener::onParticipantMuted, new ParticipantMutedEvent(participant));
        } else {
            invokeListener(ApplicationCallEventListener::onParticipantUnmuted, new ParticipantUnmutedEvent(participant));
        }
    }

    private Participant getRemoteParticipant(List<Participant> participants) {
        // Stores every listed participant, then returns the last one that is not the local user.
        // It returns null when the list holds only the local participant.
        Participant remoteParticipant = null;
        for (Participant participant : participants) {
            conferenceParticipants.put(participant.getEndpoint().identifier(), participant);
            if (!participant.getEndpoint().identifier().equals(currentParticipantIdentity)) {
                remoteParticipant = participant;
            }
        }
        return remoteParticipant;
    }

    private void handleDialogCleanup() {
        // Resets dialog state, closes the publisher while keeping local handlers, and closes the
        // subscriber and the data channel. Any local video is then moved to a fresh publisher
        // connection, but no new offer is sent here.
        joinedDialog = false;
        dialogId = null;
        recordingState.setDialogRecording(RecordingType.UNDEFINED);
        updateMonitorConferenceId(null);
        participantsCleanup();
        videoPublisherCleanup(true);
        videoSubscriberCleanup();
        dataChannelCleanup(true);
        boolean hasCameraVideo = hasCameraVideo();
        boolean hasScreenShare = hasScreenShare();
        if (!(hasCameraVideo || hasScreenShare)) {
            return;
        }
        migrateLocalVideos();
    }

    public void configureVideoPublishing() {
        // Sets network priority on the first encoding only. Like audioQualityMode, it stops at the
        // first sender of a different kind and throws if a sender has no track.
        if (videoPublisherPeerConnection == null || videoPublisherPeerConnection.getPeerConnection() == null) {
            return;
        }
        for (RtpSender rtpSender : videoPublisherPeerConnection.getPeerConnection().getSenders()) {
            if (!Objects.requireNonNull(rtpSender.track()).kind().equals(t.a(93986))) {
                return;
            }
            RtpParameters parameters = rtpSender.getParameters();
            if (!parameters.encodings.isEmpty()) {
                parameters.encodings.get(0).networkPriority = 3;
                rtpSender.setParameters(parameters);
            }
        }
    }

    private void renegotiateAudio() {
        // Runs after the transport reconnects. restartIce makes the next offer carry fresh ICE
        // credentials; the server's answer comes back in RTCCallReconnectedEvent, whose SDP goes
        // to setRemoteDescription.
        Runner.runOnBackendThread(() -> {
            if (audioPeerConnection == null) {
                LOGGER.error(t.a(93994));
                return;
            }
            // Restart ICE before creating the new offer
            audioPeerConnection.getPeerConnection().restartIce();
            audioPeerConnection.getPeerConnection().createOffer(new DefaultSdpObserver() {
                @Override
                public void onCreateSuccess(final SessionDescription sessionDescription) {
                    if (audioPeerConnection == null) {
                        LOGGER.error(t.a(35771));
                        return;
                    }
                    audioPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                        @Override
                        public void onSetSuccess() {
                            LOGGER.info(t.a(67107));
                            gateway.sendMessage(RequestFactory.reconnectApplicationCall(callId, sessionDescription.description));
                        }

                        @Override
                        public void onSetFailure(String s) {
                            LOGGER.error(String.format(t.a(67106), s));
                            // Failures post a disconnect without notifying the server, which has
                            // no working session for this offer.
                            handleCallFlowError(s, false);
                        }
                    }, sessionDescription);
                }

                @Override
                public void onCreateFailure(String s) {
                    LOGGER.error(String.format(t.a(35770), s));
                    handleCallFlowError(s, false);
                }
            }, new MediaConstraints());
        });
    }

    private void renegotiateVideoPublishing() {
        // Same ICE-restart pattern for the publisher. The simulcast-rewritten offer goes out as a
        // renegotiate-media request with video enabled.
        Runner.runOnBackendThread(() -> {
            if (videoPublisherPeerConnection == null) {
                LOGGER.error(t.a(93995));
                return;
            }
            // Restart ICE before creating the new offer
            videoPublisherPeerConnection.getPeerConnection().restartIce();
            videoPublisherPeerConnection.getPeerConnection().createOffer(new DefaultSdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    String sdp = SdpUtil.mungeForSimulcast(sessionDescription.description);
                    SessionDescription modifiedSessionDescription = new SessionDescription(sessionDescription.type, sdp);
                    if (videoPublisherPeerConnection == null) {
                        LOGGER.error(t.a(35855));
                        return;
                    }
                    videoPublisherPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                        @Override
                        public void onSetSuccess() {
                            LOGGER.info(t.a(91702));
                            gateway.sendMessage(RequestFactory.renegotiateMedia(true, modifiedSessionDescription.description));
                        }

                        @Override
                        public void onSetFailure(String s) {
                            LOGGER.error(String.format(t.a(91701), s));
                            handlePublishVideoFlowError(s);
                        }
                    }, modifiedSessionDescription);
                }

                @Override
                public void onCreateFailure(String s) {
                    LOGGER.error(String.format(t.a(35854), s));
                    handlePublishVideoFlowError(s);
                }
            }, new MediaConstraints());
        });
    }

    private ApplicationCallState resolveCallStateAfterReconnect(RTCCallReconnectedEvent event) {
        // A dialog state wins over a conference state. With neither present, the call is
        // standalone.
        if (event.getDialogState() != null) {
            return ApplicationCallState.IN_DIALOG;
        } else if (event.getConferenceState() != null) {
            return ApplicationCallState.IN_CONFERENCE;
        } else {
            return ApplicationCallState.STANDALONE;
        }
    }

    private ApplicationCallState resolveCurrentCallState() {
        // Same precedence as the post-reconnect resolver: joinedDialog is checked first, so both
        // results use one ordering.
        if (joinedDialog) {
            return ApplicationCallState.IN_DIALOG;
        } else if (joinedConference) {
            return ApplicationCallState.IN_CONFERENCE;
        } else {
            return ApplicationCallState.STANDALONE;
        }
    }

    private void handleApplicationCallChanges(RTCCallReconnectedEvent event) {
        // A reconnect event without call state leaves call recording as it was.
        CallReconnectState state = event.getCallState();
        if (state == null) {
            return;
        }

        handleCallRecordingTypeChangeOnCallReconnected(state);
    }

    private void handleCallReconnectedToNewState(ApplicationCallState oldState, ApplicationCallState newState, RTCCallReconnectedEvent event) {
        // Replays leave events for the old state, stopping recording first, then join events for
        // the new one. Moving from a conference to a dialog emits recording stopped if active,
        // conference left, dialog established, then the joined-video-conference handling.
        if (oldState == ApplicationCallState.IN_DIALOG) {
            if (recordingState.getDialogRecording() != RecordingType.UNDEFINED) {
                onRTCDialogRecordingStoppedEvent(new RTCDialogRecordingStoppedEvent());
            }
            onRTCDialogFinishedEvent(new RTCDialogFinishedEvent(ErrorCode.NORMAL_HANGUP));
        } else if (oldState == ApplicationCallState.IN_CONFERENCE) {
            if (recordingState.getConferenceRecording() != RecordingType.UNDEFINED) {
                onRTCConferenceRecordingStoppedEvent(new RTCConferenceRecordingStoppedEvent());
            }
            onRTCLeftApplicationConferenceEvent(new RTCLeftApplicationConferenceEvent(ErrorCode.NORMAL_HANGUP));
        }

        if (newState == ApplicationCallState.IN_CONFERENCE) {
            onRTCJoinedApplicationConferenceEvent(new RTCJoinedApplicationConferenceEvent(
                    event.getConferenceState().getId(),
                    event.getConferenceState().getName(),
                    event.getConferenceState().getParticipants(),
                    event.getConferenceState().getRecordingType()
            ));
            onRTCJoinedVideoConferenceEvent(new RTCJoinedVideoConferenceEvent());
        } else if (newState == ApplicationCallState.IN_DIALOG) {
            onRTCDialogEstablishedEvent(new RTCDialogEstablishedEvent(
                    event.getDialogState().getId(),
                    event.getDialogState().getParticipants(),
                    event.getDialogState().getRecordingType()
            ));
            onRTCJoinedVideoConferenceEvent(new RTCJoinedVideoConferenceEvent());
        } else if (newState == ApplicationCallState.STANDALONE) {
            onRTCJoinedVideoCallEvent(new RTCJoinedVideoCallEvent());
        }
    }

    private void handleCallReconnectedToSameState(ApplicationCallState state, RTCCallReconnectedEvent event) {
        // A different conference or dialog id is treated as leave plus join. The same id only
        // reconciles recording and participant changes.
        if (ApplicationCallState.IN_CONFERENCE.equals(state)) {
            if (!Objects.equals(event.getConferenceState().getId(), conferenceId)) {
                if (recordingState.getConferenceRecording() != RecordingType.UNDEFINED) {
                    onRTCConferenceRecordingStoppedEvent(new RTCConferenceRecordingStoppedEvent());
                }
                onRTCLeftApplicationConferenceEvent(new RTCLeftApplicationConferenceEvent(ErrorCode.NORMAL_HANGUP));
                onRTCJoinedApplicationConferenceEvent(new RTCJoinedApplicationConferenceEvent(
                        event.getConferenceState().getId(),
                        event.getConferenceState().getName(),
                        event.getConferenceState().getParticipants(),
                        event.getConferenceState().getRecordingType()
                )
                );
            } else {
                handleConferenceRecordingTypeChangeOnCallReconnected(event.getConferenceState());
                handleParticipantChangesOnCallReconnected(event.getConferenceState().getParticipants());
            }
        } else if (ApplicationCallState.IN_DIALOG.equals(state)) {
            if (!Objects.equals(event.getDialogState().getId(), dialogId)) {
                if (recordingState.getDialogRecording() != RecordingType.UNDEFINED) {
                    onRTCDialogRecordingStoppedEvent(new RTCDialogRecordingStoppedEvent());
                }
                onRTCDialogFinishedEvent(new RTCDialogFinishedEvent(ErrorCode.NORMAL_HANGUP));
                onRTCDialogEstablishedEvent(new RTCDialogEstablishedEvent(
                        event.getDialogState().getId(),
                        event.getDialogState().getParticipants(),
                        event.getDialogState().getRecordingType()
                ));
            } else {
                handleDialogRecordingTypeChangeOnCallReconnected(event.getDialogState());
                handleParticipantChangesOnCallReconnected(event.getDialogState().getParticipants());
            }
        }
    }

    private void handleCallRecordingTypeChangeOnCallReconnected(CallReconnectState state) {
        // Emits started or stopped only on a difference. With UNDEFINED locally and a defined type
        // from the server, started fires; with a defined type locally and UNDEFINED from the
        // server, stopped fires; with two different defined types, started fires with the server's
        // type.
        if (recordingState.getCallRecording() != state.getRecordingType()) {
            if (recordingState.getCallRecording() != null && state.getRecordingType() == RecordingType.UNDEFINED) {
                onRTCCallRecordingStoppedEvent(new RTCCallRecordingStoppedEvent());
            } else if (state.getRecordingType() != RecordingType.UNDEFINED) {
                onRTCCallRecordingStartedEvent(new RTCCallRecordingStartedEvent(state.getRecordingType()));
            }
        }
    }

    private void handleDialogRecordingTypeChangeOnCallReconnected(DialogReconnectState state) {
        // Same reconciliation rules as call recording, applied to dialog recording.
        if (recordingState.getDialogRecording() != state.getRecordingType()) {
            if (recordingState.getDialogRecording() != null && state.getRecordingType() == RecordingType.UNDEFINED) {
                onRTCDialogRecordingStoppedEvent(new RTCDialogRecordingStoppedEvent());
            } else if (state.getRecordingType() != RecordingType.UNDEFINED) {
                onRTCDialogRecordingStartedEvent(new RTCDialogRecordingStartedEvent(state.getRecordingType()));
            }
        }
    }

    private void handleConferenceRecordingTypeChangeOnCallReconnected(ConferenceReconnectState state) {
        // Same reconciliation rules as call recording, applied to conference recording.
        if (recordingState.getConferenceRecording() != state.getRecordingType()) {
            if (recordingState.getConferenceRecording() != null && state.getRecordingType() == RecordingType.UNDEFINED) {
                onRTCConferenceRecordingStoppedEvent(new RTCConferenceRecordingStoppedEvent());
            } else if (state.getRecordingType() != RecordingType.UNDEFINED) {
                onRTCConferenceRecordingStartedEvent(new RTCConferenceRecordingStartedEvent(state.getRecordingType()));
            }
        }
    }

    private void handleParticipantChangesOnCallReconnected(List<Participant> currentState) {
        // The old map is snapshotted before putAll, so the diff compares against pre-reconnect
        // state. Participants missing from the new state stay in the map until the left handler
        // removes them.
        final Map<String, Participant> oldState = new HashMap<>(conferenceParticipants);
        final Map<String, Participant> newState = new HashMap<String, Participant>() {{
            for (Participant participant : currentState) {
                put(participant.getEndpoint().identifier(), participant);
            }
        }};
        conferenceParticipants.putAll(newState);

        // The union of identifiers is classified: the local user, left (old only), joined (new
        // only), or changed (both).
        Set<String> allParticipants = new HashSet<String>() {{
            addAll(oldState.keySet());
            addAll(newState.keySet());
        }};

        for (String identifier : allParticipants) {
            Participant oldParticipant = oldState.get(identifier);
            Participant newParticipant = newState.get(identifier);
            if (identifier.equals(currentParticipantIdentity)) {
                handleLocalParticipantChangesDuringReconnect(oldParticipant, newParticipant);
            } else if (oldParticipant != null && newParticipant == null) {
                handleParticipantLeftDuringReconnect(oldParticipant);
            } else if (oldParticipant == null && newParticipant != null) {
                handleParticipantJoinedDuringReconnect(newParticipant);
            } else if (oldParticipant != null) {
                handleParticipantChangesDuringReconnect(oldParticipant, newParticipant);
            }
        }
    }

    private void renegotiateMedia(boolean withVideo) {
        // Full ICE-restart renegotiation only happens when video is requested and a publisher
        // exists. Otherwise the server gets a renegotiate request with no SDP.
        if (withVideo && videoPublisherPeerConnection != null) {
            renegotiateVideoPublishing();
        } else {
            gateway.sendMessage(RequestFactory.renegotiateMedia(withVideo, null));
        }
    }

    private void handleLocalParticipantChangesDuringReconnect(Participant oldParticipant, Participant newParticipant) {
        // Only a change of role type counts. A role that no longer allows media mutes and removes
        // local video before onRoleChanged fires.
        if (roleChanged(oldParticipant.getRole(), newParticipant.getRole())) {
            if (!isRoleMediaAllowed()) {
                disableMedia();
            }
            Role newRole = newParticipant.getRole();
            if (newRole != null) {
                invokeListener(ApplicationCallEventListener::onRoleChanged, new RoleChangedEvent(newRole));
            }
        }
    }

    private void handleParticipantLeftDuringReconnect(Participant participant) {
        // The participant is removed from the data channel and the map, then reported as left.
        if (dataChannel != null) {
            dataChannel.removeParticipant(participant.getEndpoint().identifier());
        }
        conferenceParticipants.remove(participant.getEndpoint().identifier());
        invokeListener(ApplicationCallEventListener::onParticipantLeft, new ParticipantLeftEvent(participant));
    }

    private void handleParticipantJoinedDuringReconnect(Participant participant) {
        if (dataChannel != null) {
            dataChannel.addParticipant(participant.getEndpoint().identifier());
        }
        // A participant still JOINING is reported as joining; any other state counts as joined.
        if (participant.getState() == ParticipantState.JOINING) {
            invokeListener(ApplicationCallEventListener::onParticipantJoining, new ParticipantJoiningEvent(participant));
        } else {
            invokeListener(ApplicationCallEventListener::onParticipantJoined, new ParticipantJoinedEvent(participant));
        }
    }

    private void handleParticipantChangesDuringReconnect(Participant oldParticipant, Participant newParticipant) {
        // A state change to JOINED reports joined. Any other new state is reported as left then
        // joining.
        if (oldParticipant.getState() != newParticipant.getState()) {
            if (newParticipant.getState() == ParticipantState.JOINED) {
                invokeListener(ApplicationCallEventListener::onParticipantJoined, new ParticipantJoinedEvent(newParticipant));
            } else {
                invokeListener(ApplicationCallEventListener::onParticipantLeft, new ParticipantLeftEvent(newParticipant));
                invokeListener(ApplicationCallEventListener::onParticipantJoining, new ParticipantJoiningEvent(newParticipant));
            }
        }

        if (oldParticipant.getMedia().getAudio().getMuted() != newParticipant.getMedia().getAudio().getMuted()) {
            emitParticipantMutedEvent(newParticipant);
        }

        if (oldParticipant.getMedia().getAudio().getDeaf() != newParticipant.getMedia().getAudio().getDeaf()) {
            emitParticipantDeafEvent(newParticipant);
        }

        if (oldParticipant.isDisconnected() != newParticipant.isDisconnected()) {
            if (newParticipant.isDisconnected()) {
                invokeListener(ApplicationCallEventListener::onParticipantDisconnected, new ParticipantDisconnectedEvent(newParticipant));
            } else {
                invokeListener(ApplicationCallEventListener::onParticipantReconnected, new ParticipantReconnectedEvent(newParticipant));
            }
        }

        if (roleChanged(oldParticipant.getRole(), newParticipant.getRole())) {
            invokeListener(ApplicationCallEventListener::onParticipantRoleChanged, new ParticipantRoleChangedEvent(newParticipant));
        }

        // Reset the talking indicator after reconnect
        invokeListener(ApplicationCallEventListener::onParticipantStoppedTalking, new ParticipantStoppedTalkingEvent(newParticipant));
    }

    private boolean roleChanged(Role oldRole, Role newRole) {
        // A null role counts as a null type, so two null roles are unchanged and null against any
        // type is a change.
        RoleType oldType = oldRole != null ? oldRole.getType() : null;
        RoleType newType = newRole != null ? newRole.getType() : null;
        return oldType != newType;
    }

    protected abstract void negotiateCall(ApplicationCallOptions applicationCallOptions);

    private void muteInternal(boolean mute) throws ActionFailedException {
        // Muting needs the audio handler. The local Participant record is updated so
        // participants() reflects the change before the server is told.
        if (audioMediaHandler == null) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        audioMediaHandler.mute(mute);
        Participant currentParticipant = conferenceParticipants.get(currentParticipantIdentity);
        if (currentParticipant != null) {
            currentParticipant.getMedia().getAudio().setMuted(mute);
        }
        gateway.sendMessage(RequestFactory.mute(callId, mute));
    }

    private void disableMedia() {
        // Mutes only when not already muted. A mute failure goes to onError without stopping the
        // camera and screen-share removal that follows.
        if (!muted()) {
            try {
                muteInternal(true);
            } catch (ActionFailedException e) {
                invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(e.getErrorCode()));
            }
        }
        if (hasCameraVideo()) {
            removeLocalCameraVideo(VideoRemovalReason.ROLE_CHANGED);
        }
        if (hasScreenShare()) {
            removeLocalScreenShareVideo(VideoRemovalReason.ROLE_CHANGED);
        }
    }

    //Event Handlers
    @Subscribe
    public void onRTCCallRingingEvent(RTCCallRingingEvent incomingCallRingingEvent) {
        LOGGER.info(String.format(t.a(94012), incomingCallRingingEvent));
        // Sets RINGING unconditionally, whatever the previous status.
        callStatus = CallStatus.RINGING;
        invokeListener(ApplicationCallEventListener::onRinging, new CallRingingEvent());
    }

    @Subscribe
    public void onRTCRemoteDescriptionEvent(RTCRemoteDescriptionEvent remoteDescriptionEvent) {
        LOGGER.info(String.format(t.a(94045), remoteDescriptionEvent));
        // The flag is remembered until audio ICE connects, when it chooses between early media and
        // established.
        isEarlyMedia = remoteDescriptionEvent.isEarlyMedia();
        setRemoteDescription(remoteDescriptionEvent.getSessionDescription());
    }

    @Subscribe
    public void onCallAcceptedEvent(RTCCallAcceptedEvent rtcCallAcceptedEvent) {
        LOGGER.info(String.format(t.a(94001), rtcCallAcceptedEvent));
        // Accept and audio ICE connect both lead here; emitEstablishedEvent makes the second one a
        // no-op.
        emitEstablishedEvent();
    }

    @Subscribe
    public void onRTCHangupEvent(RTCHangupEvent rtcHangupEvent) {
        LOGGER.info(String.format(t.a(94021), rtcHangupEvent));
        // Guards against a second teardown, since cleanup disposes the factory and unregisters
        // from the bus.
        if (CallStatus.FINISHED != callStatus) {
            cleanup(rtcHangupEvent.getErrorCode());
        }
    }

    @Subscribe
    public void onRTCJoinedApplicationConferenceEvent(RTCJoinedApplicationConferenceEvent joinedConferenceEvent) {
        LOGGER.info(String.format(t.a(94029), joinedConferenceEvent));
        joinedConference = true;
        conferenceId = joinedConferenceEvent.getId();
        // Existing monitors switch to the conference id before participants are stored.
        updateMonitorConferenceId(conferenceId);
        for (Participant participant : joinedConferenceEvent.getParticipants()) {
            conferenceParticipants.put(participant.getEndpoint().identifier(), participant);
        }
        recordingState.setConferenceRecording(joinedConferenceEvent.getRecordingType());
        // The role check runs against the stored participants, so a restricted role stops local
        // media before onConferenceJoined is sent.
        if (!isRoleMediaAllowed()) {
            disableMedia();
        }
        invokeListener(ApplicationCallEventListener::onConferenceJoined,
                new ConferenceJoinedEvent(joinedConferenceEvent.getId(), joinedConferenceEvent.getName(), joinedConferenceEvent.getParticipants(), joinedConferenceEvent.getRecordingType()));
    }

    @Subscribe
    public void onRTCJoinedVideoCallEvent(RTCJoinedVideoCallEvent rtcJoinedVideoCallEvent) {
        // Standalone calls only. When there is local video, it is offered with the conference flag
        // false.
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format(t.a(94030), rtcJoinedVideoCallEvent));
        boolean hasCameraVideo = hasCameraVideo();
        boolean hasScreenShare = hasScreenShare();
        if (!(hasCameraVideo || hasScreenShare)) {
            return;
        }
        negotiateVideoPublisher(false);
    }

    @Subscribe
    public void onRTCJoinedVideoConferenceEvent(RTCJoinedVideoConferenceEvent rtcJoinedVideoConferenceEvent) {
        LOGGER.info(String.format(t.a(94031), rtcJoinedVideoConferenceEvent));
        // Publishing moves to the conference flow: the old publisher is closed with its handlers
        // kept, the tracks migrate, and a conference offer is sent. Without local video, the old
        // publisher is simply closed.
        videoPublisherCleanup(true);
        boolean hasCameraVideo = hasCameraVideo();
        boolean hasScreenShare = hasScreenShare();
        if (!(hasCameraVideo || hasScreenShare)) {
            return;
        }
        migrateLocalVideos();
        negotiateVideoPublisher(true);
    }

    @Subscribe
    public void onRTCLeftApplicationConferenceEvent(RTCLeftApplicationConferenceEvent rtcLeftConferenceEvent) {
        LOGGER.info(String.format(t.a(94032), rtcLeftConferenceEvent));
        // Mirrors handleDialogCleanup for conferences, but stops after migrating local video and
        // sends no new offer.
        joinedConference = false;
        conferenceId = null;
        updateMonitorConferenceId(null);
        recordingState.setConferenceRecording(RecordingType.UNDEFINED);
        participantsCleanup();
        videoPublisherCleanup(true);
        videoSubscriberCleanup();
        dataChannelCleanup(true);
        if (hasCameraVideo() || hasScreenShare()) {
            migrateLocalVideos();
        }
        invokeListener(ApplicationCallEventListener::onConferenceLeft, new ConferenceLeftEvent(rtcLeftConferenceEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCDialogCreatedEvent(RTCDialogCreatedEvent dialogCreatedEvent) {
        LOGGER.info(String.format(t.a(94015), dialogCreatedEvent));
        // Dialog ids and monitors are set before participants are stored and the listener is
        // notified.
        joinedDialog = true;
        dialogId = dialogCreatedEvent.getId();
        updateMonitorConferenceId(dialogId);
        Participant remoteParticipant = getRemoteParticipant(dialogCreatedEvent.getParticipants());
        recordingState.setDialogRecording(dialogCreatedEvent.getRecordingType());
        invokeListener(ApplicationCallEventListener::onDialogJoined, new DialogJoinedEvent(dialogCreatedEvent.getId(), remoteParticipant, dialogCreatedEvent.getRecordingType()));
    }

    @Subscribe
    public void onRTCDialogEstablishedEvent(RTCDialogEstablishedEvent dialogEstablishedEvent) {
        LOGGER.info(String.format(t.a(94016), dialogEstablishedEvent));
        // Participants are stored on every established event. The join callback fires only if no
        // created event came first, and a muted remote participant is announced.
        Participant remoteParticipant = getRemoteParticipant(dialogEstablishedEvent.getParticipants());
        if (!joinedDialog) {
            joinedDialog = true;
            dialogId = dialogEstablishedEvent.getId();
            updateMonitorConferenceId(dialogId);
            recordingState.setDialogRecording(dialogEstablishedEvent.getRecordingType());
            invokeListener(ApplicationCallEventListener::onDialogJoined, new DialogJoinedEvent(dialogEstablishedEvent.getId(), remoteParticipant, dialogEstablishedEvent.getRecordingType()));
        }
        if (remoteParticipant != null && remoteParticipant.getMedia().getAudio().getMuted()) {
            invokeListener(ApplicationCallEventListener::onParticipantMuted, new ParticipantMutedEvent(remoteParticipant));
        }
    }

    @Subscribe
    public void onRTCDialogFinishedEvent(RTCDialogFinishedEvent dialogFinishedEvent) {
        LOGGER.info(String.format(t.a(94018), dialogFinishedEvent));
        handleDialogCleanup();
        invokeListener(ApplicationCallEventListener::onDialogLeft, new DialogLeftEvent(dialogFinishedEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCDialogFailedEvent(RTCDialogFailedEvent dialogFailedEvent) {
        LOGGER.info(String.format(t.a(94017), dialogFailedEvent));
        handleDialogCleanup();
        invokeListener(ApplicationCallEventListener::onDialogLeft, new DialogLeftEvent(dialogFailedEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCJoinVideoCallErrorEvent(RTCJoinVideoCallErrorEvent rtcJoinVideoCallErrorEvent) {
        // Applies only outside conferences and dialogs, and clears both publisher and subscriber
        // along with local video handlers.
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format(t.a(94027), rtcJoinVideoCallErrorEvent));
        videoPublisherCleanup(false);
        videoSubscriberCleanup();
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(rtcJoinVideoCallErrorEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCJoinVideoConferenceErrorEvent(RTCJoinVideoConferenceErrorEvent rtcJoinVideoConferenceErrorEvent) {
        // Applies only inside a conference or dialog. The data channel is cleaned as well.
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94028), rtcJoinVideoConferenceErrorEvent));
        dataChannelCleanup(false);
        videoPublisherCleanup(false);
        videoSubscriberCleanup();
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(rtcJoinVideoConferenceErrorEvent.getErrorCode()));
    }

    @Subscribe
    public void onParticipantJoiningEvent(ParticipantJoiningEvent participantJoiningEvent) {
        // Ignored outside conferences. Duplicate joining events for a known identity are dropped.
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format(t.a(94003), participantJoiningEvent));
        String identity = participantJoiningEvent.getParticipant().getEndpoint().identifier();
        Participant oldParticipant = conferenceParticipants.get(identity);
        if (oldParticipant == null) {
            conferenceParticipants.put(identity, participantJoiningEvent.getParticipant());
            invokeListener(ApplicationCallEventListener::onParticipantJoining, participantJoiningEvent);
        }
    }

    @Subscribe
    public void onParticipantJoinedEvent(ParticipantJoinedEvent participantJoinedEvent) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format(t.a(94002), participantJoinedEvent));
        String identity = participantJoinedEvent.getParticipant().getEndpoint().identifier();
        Participant oldParticipant = conferenceParticipants.get(identity);
        // Accepted for a new identity or as an upgrade from JOINING. A repeated JOINED event is
        // ignored, so the listener and the data channel see each join once.
        if (oldParticipant == null || oldParticipant.getState().equals(ParticipantState.JOINING)) {
            conferenceParticipants.put(identity, participantJoinedEvent.getParticipant());
            if (dataChannel != null) {
                dataChannel.addParticipant(identity);
            }
            invokeListener(ApplicationCallEventListener::onParticipantJoined, participantJoinedEvent);
        }
    }

    @Subscribe
    public void onRTCParticipantMediaChangedEvent(RTCParticipantMediaChangedEvent rtcParticipantMediaChangedEvent) {
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94034), rtcParticipantMediaChangedEvent));
        String identity = rtcParticipantMediaChangedEvent.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(identity);
        // Unknown identities are ignored. Deaf changes apply only to conferences, not dialogs.
        if (participant == null) {
            return;
        }
        Boolean muted = rtcParticipantMediaChangedEvent.getMuted();
        if (muted != null) {
            participant.getMedia().getAudio().setMuted(muted);
            emitParticipantMutedEvent(participant);
        }
        Boolean deaf = rtcParticipantMediaChangedEvent.getDeaf();
        if (deaf != null && !joinedDialog) {
            participant.getMedia().getAudio().setDeaf(deaf);
            emitParticipantDeafEvent(participant);
        }
    }

    @Subscribe
    public void onRTCParticipantStartedTalkingEvent(RTCParticipantStartedTalkingEvent rtcParticipantStartedTalkingEvent) {
        // Talking indicators are tracked only in conferences, and only for known participants.
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format(t.a(94038), rtcParticipantStartedTalkingEvent));
        String identity = rtcParticipantStartedTalkingEvent.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(identity);
        if (participant == null) {
            return;
        }
        participant.getMedia().getAudio().setTalking(true);
        invokeListener(ApplicationCallEventListener::onParticipantStartedTalking, new ParticipantStartedTalkingEvent(participant));
    }

    @Subscribe
    public void onRTCParticipantStoppedTalkingEvent(RTCParticipantStoppedTalkingEvent rtcParticipantStoppedTalkingEvent) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format(t.a(94039), rtcParticipantStoppedTalkingEvent));
        String identity = rtcParticipantStoppedTalkingEvent.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(identity);
        if (participant == null) {
            return;
        }
        participant.getMedia().getAudio().setTalking(false);
        invokeListener(ApplicationCallEventListener::onParticipantStoppedTalking, new ParticipantStoppedTalkingEvent(participant));
    }

    @Subscribe
    public void onParticipantLeftEvent(ParticipantLeftEvent participantLeftEvent) {
        if (!joinedConference) {
            return;
        }
        LOGGER.info(String.format(t.a(94004), participantLeftEvent));
        String identity = participantLeftEvent.getParticipant().getEndpoint().identifier();
        // Removes the identity even if it was never stored, then notifies the listener regardless.
        conferenceParticipants.remove(identity);
        if (dataChannel != null) {
            dataChannel.removeParticipant(identity);
        }
        invokeListener(ApplicationCallEventListener::onParticipantLeft, participantLeftEvent);
    }

    @Subscribe
    public void onRTCParticipantDisconnectedEvent(RTCParticipantDisconnectedEvent rtcParticipantDisconnectedEvent) {
        // Works in both conferences and dialogs, but only for known participants.
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94033), rtcParticipantDisconnectedEvent));
        String identity = rtcParticipantDisconnectedEvent.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(identity);
        if (participant == null) {
            return;
        }
        participant.setDisconnected(true);
        invokeListener(ApplicationCallEventListener::onParticipantDisconnected, new ParticipantDisconnectedEvent(participant));
    }

    @Subscribe
    public void onRTCParticipantReconnectedEvent(RTCParticipantReconnectedEvent rtcParticipantReconnectedEvent) {
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94036), rtcParticipantReconnectedEvent));
        String identity = rtcParticipantReconnectedEvent.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(identity);
        if (participant == null) {
            return;
        }
        participant.setDisconnected(false);
        invokeListener(ApplicationCallEventListener::onParticipantReconnected, new ParticipantReconnectedEvent(participant));
    }

    @Subscribe
    public void onRTCPublishedVideoCallEvent(RTCPublishedVideoCallEvent rtcPublishedVideoCallEvent) {
        // The published answer goes to the publisher connection only when the joined flags match
        // the call-level flow.
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format(t.a(94042), rtcPublishedVideoCallEvent));
        setVideoPublisherRemoteDescription(rtcPublishedVideoCallEvent.getDescription());
    }

    @Subscribe
    public void onRTCPublishedVideoConferenceEvent(RTCPublishedVideoConferenceEvent rtcPublishedVideoConferenceEvent) {
        // Conference-level counterpart: answers apply only while in a conference or dialog.
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94043), rtcPublishedVideoConferenceEvent));
        setVideoPublisherRemoteDescription(rtcPublishedVideoConferenceEvent.getDescription());
    }

    @Subscribe
    public void onRTCUpdatedVideoEvent(RTCUpdatedVideoEvent rtcUpdatedVideoEvent) {
        LOGGER.info(String.format(t.a(94054), rtcUpdatedVideoEvent));
        // With stream info, streams are relinked to stored participants, gone streams are removed,
        // and the map is replaced before the SDP is applied, so new tracks resolve by mid. Without
        // stream info, the subscriber restarts ICE before answering the new offer.
        if (rtcUpdatedVideoEvent.getParticipantStreams() != null) {
            Map<String, ParticipantStream> streamMap = rtcUpdatedVideoEvent.getParticipantStreams();
            fillParticipantsForParticipantStreams(streamMap);
            removeNonExistingStreams(streamMap);
            participantStreams = streamMap;
        } else {
            if (videoSubscriberPeerConnection != null) {
                videoSubscriberPeerConnection.getPeerConnection().restartIce();
            }
        }
        setVideoSubscriberRemoteDescriptionAndCreateAnswer(rtcUpdatedVideoEvent.getDescription());
    }

    @Subscribe
    public void onRTCSubscribedVideoEvent(RTCSubscribedVideoEvent rtcSubscribedVideoEvent) {
        LOGGER.info(String.format(t.a(94050), rtcSubscribedVideoEvent));

        // Streams are mapped before the subscriber connection exists, so the track callback finds
        // every mid.
        Map<String, ParticipantStream> streamMap = rtcSubscribedVideoEvent.getParticipantStreams();
        fillParticipantsForParticipantStreams(streamMap);
        participantStreams = streamMap;

        createVideoSubscriberPeerConnection();
        setVideoSubscriberRemoteDescriptionAndCreateAnswer(rtcSubscribedVideoEvent.getDescription());
    }

    @Subscribe
    public void onRTCUnpublishedVideoCallEvent(RTCUnpublishedVideoCallEvent rtcUnpublishedVideoCallEvent) {
        // Unpublish discards the local camera and screen handlers as well as the publisher
        // connection.
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format(t.a(94052), rtcUnpublishedVideoCallEvent));
        videoPublisherCleanup(false);
    }

    @Subscribe
    public void onRTCUnpublishedVideoConferenceEvent(RTCUnpublishedVideoConferenceEvent rtcUnpublishedVideoConferenceEvent) {
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94053), rtcUnpublishedVideoConferenceEvent));
        videoPublisherCleanup(false);
    }

    @Subscribe
    public void onRTCPublishVideoCallErrorEvent(RTCPublishVideoCallErrorEvent rtcPublishVideoCallErrorEvent) {
        if (joinedConference || joinedDialog) {
            return;
        }
        LOGGER.info(String.format(t.a(94040), rtcPublishVideoCallErrorEvent));
        videoPublisherCleanup(false);
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(rtcPublishVideoCallErrorEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCPublishVideoConferenceErrorEvent(RTCPublishVideoConferenceErrorEvent rtcPublishVideoConferenceErrorEvent) {
        if (!(joinedConference || joinedDialog)) {
            return;
        }
        LOGGER.info(String.format(t.a(94041), rtcPublishVideoConferenceErrorEvent));
        videoPublisherCleanup(false);
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(rtcPublishVideoConferenceErrorEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCSubscribeVideoConferenceErrorEvent(RTCSubscribeVideoConferenceErrorEvent rtcSubscribeVideoConferenceErrorEvent) {
        // Runs whatever the joined flags are; only the subscriber is closed.
        LOGGER.info(String.format(t.a(94049), rtcSubscribeVideoConferenceErrorEvent));
        videoSubscriberCleanup();
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(rtcSubscribeVideoConferenceErrorEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCIceCandidateEvent(RTCIceCandidateEvent iceCandidateEvent) {
        LOGGER.info(String.format(t.a(94022), iceCandidateEvent));
        // A null candidate means gathering has finished and becomes the end-of-candidates message.
        if (iceCandidateEvent.getCandidate() == null) {
            gateway.sendMessage(RequestFactory.lastIceCandidate(callId, iceCandidateEvent.getAction(), iceCandidateEvent.getType()));
        } else {
            gateway.sendMessage(RequestFactory.iceCandidate(callId, iceCandidateEvent.getCandidate(), iceCandidateEvent.getAction(), iceCandidateEvent.getType()));
        }
    }

    @Subscribe
    public void onRTCIceConnectedEvent(RTCIceConnectedEvent iceConnectedEvent) {
        LOGGER.info(String.format(t.a(94023), iceConnectedEvent));
        // Ignored while reconnecting, so ICE reconnection neither restarts monitors nor emits
        // established again. Data-channel connections are ignored as well.
        if (reconnecting) {
            return;
        }
        if (iceConnectedEvent.isDataChannel()) {
            return;
        }
        // For video, the first type value starts the publisher monitor and the second the
        // subscriber monitor; other values start nothing.
        if (iceConnectedEvent.isVideo() && iceConnectedEvent.getType() != null) {
            if (iceConnectedEvent.getType().equals(t.a(94024))) {
                if (videoPublisherPeerConnection != null) {
                    videoPublisherPeerConnection.getMonitor().start();
                }
            } else if (iceConnectedEvent.getType().equals(t.a(94025))) {
                if (videoSubscriberPeerConnection != null) {
                    videoSubscriberPeerConnection.getMonitor().start();
                }
            }
        }
        // An audio connect starts its monitor and emits early media or established, according to
        // the last remote description.
        if (iceConnectedEvent.isAudio()) {
            if (audioPeerConnection != null) {
                audioPeerConnection.getMonitor().start();
            }
            if (isEarlyMedia) {
                emitEarlyMediaEvent();
            } else {
                emitEstablishedEvent();
            }
        }
    }

    @Subscribe
    public void onRTCIceFailedEvent(RTCIceFailedEvent iceFailedEvent) {
        // Only logged; ICE failure triggers no teardown here.
        LOGGER.info(String.format(t.a(94026), iceFailedEvent));
    }

    @Subscribe
    public void onRTCTrickleIceEvent(RTCTrickleIceEvent trickleIceEvent) {
        LOGGER.info(String.format(t.a(94051), trickleIceEvent));
        // Candidates arriving before the audio remote description are buffered for
        // setRemoteCandidates.
        if (!hasRemoteDescription) {
            remoteCandidates.add(trickleIceEvent.getCandidate());
        } else {
            addIceCandidate(trickleIceEvent.getCandidate());
        }
    }

    @Subscribe
    public void onRTCSetupDataChannelEvent(RTCSetupDataChannelEvent rtcSetupDataChannelEvent) {
        LOGGER.info(String.format(t.a(94048), rtcSetupDataChannelEvent));
        // Needs both the data-channel option and an existing channel; otherwise the setup event is
        // dropped.
        if (options().isDataChannel()) {
            if (dataChannel != null) {
                dataChannel.setup(rtcSetupDataChannelEvent, peerConnectionFactory);
            }
        }
    }

    @Subscribe
    public void onRTCSetupDataChannelErrorEvent(RTCSetupDataChannelErrorEvent rtcSetupDataChannelErrorEvent) {
        LOGGER.info(String.format(t.a(94047), rtcSetupDataChannelErrorEvent));
        // The channel is torn down before onError is reported.
        dataChannelCleanup(false);
        invokeListener(ApplicationCallEventListener::onError, new ErrorEvent(rtcSetupDataChannelErrorEvent.getErrorCode()));
    }

    @Subscribe
    public void onRTCParticipantNetworkQualityChangedEvent(RTCParticipantNetworkQualityChangedEvent rtcParticipantNetworkQualityChangedEvent) {
        LOGGER.info(String.format(t.a(94035), rtcParticipantNetworkQualityChangedEvent));
        String identity = rtcParticipantNetworkQualityChangedEvent.getEndpoint().identifier();
        Participant participant = conferenceParticipants.get(identity);
        // Only known participants are reported, and only when that listener is set.
        if (participant != null) {
            if (this.participantNetworkQualityEventListener != null) {
                this.participantNetworkQualityEventListener.onParticipantNetworkQualityChanged(new ParticipantNetworkQualityChangedEvent(participant, rtcParticipantNetworkQualityChangedEvent.getNetworkQuality()));
            }
        }
    }

    @Subscribe
    public void onRTCCallRecordingStartedEvent(RTCCallRecordingStartedEvent callRecordingStartedEvent) {
        LOGGER.info(String.format(t.a(94010), callRecordingStartedEvent));
        // Recording handlers update recordingState before notifying, so getRecordingState is
        // current inside the callback.
        recordingState.setCallRecording(callRecordingStartedEvent.getRecordingType());
        invokeListener(ApplicationCallEventListener::onCallRecordingStarted, new CallRecordingStartedEvent(callRecordingStartedEvent.getRecordingType()));
    }

    @Subscribe
    public void onRTCCallRecordingStoppedEvent(RTCCallRecordingStoppedEvent callRecordingStoppedEvent) {
        LOGGER.info(String.format(t.a(94011), callRecordingStoppedEvent));
        // Stopped always resets to UNDEFINED, which is what the reconnect reconciliation compares
        // against.
        recordingState.setCallRecording(RecordingType.UNDEFINED);
        invokeListener(ApplicationCallEventListener::onCallRecordingStopped, new CallRecordingStoppedEvent());
    }

    @Subscribe
    public void onRTCDialogRecordingStartedEvent(RTCDialogRecordingStartedEvent dialogRecordingStartedEvent) {
        LOGGER.info(String.format(t.a(94019), dialogRecordingStartedEvent));
        recordingState.setDialogRecording(dialogRecordingStartedEvent.getRecordingType());
        invokeListener(ApplicationCallEventListener::onDialogRecordingStarted, new DialogRecordingStartedEvent(dialogRecordingStartedEvent.getRecordingType()));
    }

    @Subscribe
    public void onRTCDialogRecordingStoppedEvent(RTCDialogRecordingStoppedEvent dialogRecordingStoppedEvent) {
        LOGGER.info(String.format(t.a(94020), dialogRecordingStoppedEvent));
        recordingState.setDialogRecording(RecordingType.UNDEFINED);
        invokeListener(ApplicationCallEventListener::onDialogRecordingStopped, new DialogRecordingStoppedEvent());
    }

    @Subscribe
    public void onRTCConferenceRecordingStartedEvent(RTCConferenceRecordingStartedEvent conferenceRecordingStartedEvent) {
        LOGGER.info(String.format(t.a(94013), conferenceRecordingStartedEvent));
        recordingState.setConferenceRecording(conferenceRecordingStartedEvent.getRecordingType());
        invokeListener(ApplicationCallEventListener::onConferenceRecordingStarted, new ConferenceRecordingStartedEvent(conferenceRecordingStartedEvent.getRecordingType()));
    }

    @Subscribe
    public void onRTCConferenceRecordingStoppedEvent(RTCConferenceRecordingStoppedEvent conferenceRecordingStoppedEvent) {
        LOGGER.info(String.format(t.a(94014), conferenceRecordingStoppedEvent));
        recordingState.setConferenceRecording(RecordingType.UNDEFINED);
        invokeListener(ApplicationCallEventListener::onConferenceRecordingStopped, new ConferenceRecordingStoppedEvent());
    }

    @Subscribe
    public void onRTCReceivingVideoMediaEvent(RTCReceivingVideoMediaEvent rtcReceivingVideoMediaEvent) {
        LOGGER.info(String.format(t.a(94044), rtcReceivingVideoMediaEvent));
        // Ends the media-update cycle, so the next camera or screen change is allowed.
        mediaUpdateStatus = MediaUpdateStatus.IDLE;
    }

    @Subscribe
    public void onRTCCallReconnecting(RTCCallReconnecting rtcCallReconnecting) {
        LOGGER.info(String.format(t.a(94008), rtcCallReconnecting));
        // Reconnect mode starts only when auto-reconnect is enabled and the call was ESTABLISHED;
        // otherwise only a warning is logged.
        if (options().isAutoReconnect() && status() == CallStatus.ESTABLISHED) {
            reconnecting = true;
            invokeListener(ApplicationCallEventListener::onReconnecting, new ReconnectingEvent());
        } else {
            LOGGER.warn(t.a(94009));
        }
    }

    @Subscribe
    public void onRTCCallReconnected(RTCCallReconnected rtcCallReconnected) {
        LOGGER.info(String.format(t.a(94005), rtcCallReconnected));
        LOGGER.info(String.format(t.a(94006), this.callId));
        // Transport recovery starts the audio ICE-restart offer; its answer arrives as
        // RTCCallReconnectedEvent.
        renegotiateAudio();
    }

    @Subscribe
    public void onRTCCallReconnectedEvent(RTCCallReconnectedEvent rtcCallReconnectedEvent) {
        LOGGER.info(String.format(t.a(94007), rtcCallReconnectedEvent));
        // Order matters. Status and SDP come first, then call recording. The old state is resolved
        // before any replayed handler changes the joined flags. Same state renegotiates with
        // video; a new state renegotiates without video, since the join handlers rebuild the
        // publisher. reconnecting clears last, so media actions stay blocked throughout.
        callStatus = CallStatus.ESTABLISHED;
        setRemoteDescription(rtcCallReconnectedEvent.getSessionDescription());
        handleApplicationCallChanges(rtcCallReconnectedEvent);
        ApplicationCallState oldState = resolveCurrentCallState();
        ApplicationCallState newState = resolveCallStateAfterReconnect(rtcCallReconnectedEvent);
        if (oldState == newState) {
            handleCallReconnectedToSameState(newState, rtcCallReconnectedEvent);
            renegotiateMedia(true);
        } else {
            handleCallReconnectedToNewState(oldState, newState, rtcCallReconnectedEvent);
            renegotiateMedia(false);
        }
        reconnecting = false;
        invokeListener(ApplicationCallEventListener::onReconnected, new ReconnectedEvent());
    }

    @Subscribe
    public void onRTCRoleChangedEvent(RTCRoleChangedEvent rtcRoleChangedEvent) {
        LOGGER.info(String.format(t.a(94046), rtcRoleChangedEvent));
        // The local role is stored before the check, so disableMedia acts on the new role.
        Participant currentParticipant = conferenceParticipants.get(currentParticipantIdentity);
        if (currentParticipant != null) {
            currentParticipant.setRole(rtcRoleChangedEvent.getRole());
        }
        if (!isRoleMediaAllowed()) {
            disableMedia();
        }
        invokeListener(ApplicationCallEventListener::onRoleChanged, new RoleChangedEvent(rtcRoleChangedEvent.getRole()));
    }

    @Subscribe
    public void onRTCParticipantRoleChangedEvenr(RTCParticipantRoleChangedEvent rtcParticipantRoleChangedEvent) {
        LOGGER.info(String.format(t.a(94037), rtcParticipantRoleChangedEvent));
        String identity = rtcParticipantRoleChangedEvent.getParticipant().getEndpoint().identifier();
        // Updates the stored participant if known, but the listener gets the event's participant
        // object rather than the stored one.
        Participant oldParticipant = conferenceParticipants.get(identity);
        if (oldParticipant != null) {
            oldParticipant.setRole(rtcParticipantRoleChangedEvent.getParticipant().getRole());
        }
        invokeListener(ApplicationCallEventListener::onParticipantRoleChanged, new ParticipantRoleChangedEvent(rtcParticipantRoleChangedEvent.getParticipant()));
    }
}
