/*
 * Maintains a text room over a WebRTC data channel: it negotiates a dedicated peer connection,
 * sends room requests as JSON text frames and turns incoming JSON messages into participant,
 * delivery and text callbacks. setup() creates or reuses the peer connection, and
 * setRemoteDescription() answers the remote offer and acknowledges through the gateway. When the
 * locally created channel opens, a join request goes out. Incoming messages arrive on the channel
 * passed to onDataChannel and are routed by their type field to handlers that update
 * textRoomParticipants and undeliveredMessages. Outgoing sends are queued on DataChannelThread,
 * which holds them until a success reply carrying the active list arrives and then spaces them at
 * least 20 ms apart.
 */
package com.brarotro.webrtc.sdk.impl.call;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarotro.webrtc.sdk.api.call.DataChannel;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.datachannel.BroadcastTextReceivedEvent;
import com.brarotro.webrtc.sdk.api.event.datachannel.TextDeliveredEvent;
import com.brarotro.webrtc.sdk.api.event.datachannel.TextReceivedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.DataChannelEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.SendTextListener;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.role.AdvisorRole;
import com.brarotro.webrtc.sdk.api.model.role.Role;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultDataChannelObserver;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultSdpObserver;
import com.brarotro.webrtc.sdk.impl.call.observer.PeerConnectionObserver;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceCandidateEvent;
import com.brarotro.webrtc.sdk.impl.event.datachannel.RTCSetupDataChannelEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.util.Function;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.impl.util.Supplier;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

import StringLookup.StringLookup;

public class DefaultDataChannel implements DataChannel {

    private static final Logger LOGGER;

    public static final String DATE_FORMAT = null;
    public static final int MAX_MSGS_PER_SEC = 0;

    static {
        StringLookup.register(DefaultDataChannel.class, 2053);
        LOGGER = Logger.getLogger(DefaultDataChannel.class.getName());
    }

    private final Gateway gateway;
    private final EventBus eventBus;
    private final String currentParticipantIdentity;
    private final Function<String, Participant> participantResolver;
    /**
     * Consulted on the caller's thread before anything is queued; a false result fails the send at
     * once.
     */
    private final Supplier<Boolean> canSendMessage;
    private final ApplicationCallEventListener applicationCallEventListener;
    /**
     * Maps participant identity to the resolved Participant; a value can be null when the resolver
     * did not know the identity, and send() treats a null value like an absent key.
     */
    private final Map<String, Participant> textRoomParticipants = Collections.synchronizedMap(new HashMap<>());
    private final DataChannelThread dataChannelThread = new DataChannelThread();
    /**
     * Nonces of sent messages still waiting for a success or error reply; handleSuccessMessage and
     * handleErrorMessage remove them.
     */
    private final List<String> undeliveredMessages = Collections.synchronizedList(new ArrayList<>());
    private PeerConnection dataChannelPc;
    private org.webrtc.DataChannel dataChannel;
    private DataChannelEventListener dataChannelEventListener;
    private String textRoomId;

    public DefaultDataChannel(Gateway gateway, EventBus eventBus,
                              String currentParticipantIdentity,
                              Function<String, Participant> participantResolver,
                              Supplier<Boolean> canSendMessage,
                              ApplicationCallEventListener applicationCallEventListener) {

        this.gateway = gateway;
        this.eventBus = eventBus;
        this.currentParticipantIdentity = currentParticipantIdentity;
        this.participantResolver = participantResolver;
        this.canSendMessage = canSendMessage;
        this.applicationCallEventListener = applicationCallEventListener;

        // The looper thread starts here, so send() can queue work as soon as the object exists,
        // even before setup().
        this.dataChannelThread.start();
    }

    public void setup(RTCSetupDataChannelEvent event, PeerConnectionFactory peerConnectionFactory) {
        // The room id is taken from every event, including a repeated setup that reuses the
        // existing connection.
        textRoomId = event.getId();
        if (dataChannelPc == null) {
            PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection
                    .RTCConfiguration(gateway.getConfig().getIceServers());
            // Candidates are gathered once per negotiation; the else branch below restarts ICE
            // rather than keeping gathering continuous.
            rtcConfiguration.continualGatheringPolicy =
                    PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            dataChannelPc = peerConnectionFactory
                    .createPeerConnection(rtcConfiguration, dataChannelPeerConnectionObserver());

            // Returning here also skips setRemoteDescription, so no answer or setup
            // acknowledgement is sent.
            if (dataChannelPc == null) {
                LOGGER.error(StringLookup.get(90511));
                return;
            }

            org.webrtc.DataChannel.Init init = new org.webrtc.DataChannel.Init();
            // This channel is the one used for sending; incoming messages are read from the
            // channel delivered to onDataChannel.
            dataChannel = dataChannelPc.createDataChannel(textRoomId, init);

            dataChannel.registerObserver(new DefaultDataChannelObserver() {
                @Override
                public void onStateChange() {
                    // The join request can only go out once the channel is OPEN, because
                    // sendDataChannelMessage writes straight to dataChannel.
                    if (dataChannel.state() == org.webrtc.DataChannel.State.OPEN) {
                        sendDataChannelMessage(RequestFactory.joinDataChannel(
                                textRoomId,
                                currentParticipantIdentity
                        ));
                    }
                }
            });
        } else {
            LOGGER.info(StringLookup.get(90512));
            // On a repeated setup the existing connection and channel are kept and only ICE is
            // restarted before the new remote description is applied.
            dataChannelPc.restartIce();
        }
        setRemoteDescription(event.getSessionDescription());
    }

    @Override
    public void send(String text, SendTextListener listener) {
        send(text, null, listener);
    }

    @Override
    public void send(String text, Endpoint receiver, SendTextListener listener) {
        // The checks before perform() run on the caller's thread and fail at once. All other
        // checks, and the listener callbacks that follow them, run later on the data channel thread.
        if (!canSendMessage.get()) {
            listener.onSendFailure(new ErrorCode(
                    10103,
                    StringLookup.get(90509),
                    StringLookup.get(90510))
            );
            return;
        }
        if (!dataChannelThread.awaitHandler()) {
            listener.onSendFailure(new ErrorCode(
                    10103,
                    StringLookup.get(90503),
                    StringLookup.get(90507))
            );
            return;
        }
        dataChannelThread.perform(() -> {
            String errorName = StringLookup.get(90503);
            // dataChannel can be null here when destroy() ran between queueing and execution.
            if (dataChannel == null
                    || !dataChannel.state().equals(org.webrtc.DataChannel.State.OPEN)) {
                listener.onSendFailure(new ErrorCode(
                        10103,
                        errorName,
                        StringLookup.get(90507)
                ));
                return;
            }

            if (receiver != null) {
                String receivingParticipantId = receiver.identifier();
                // Three checks apply only to direct messages: the receiver must resolve to a
                // participant, be present with a non-null entry in the text room, and be allowed
                // by the sender's role.
                Participant receiverParticipant = participantResolver.apply(receivingParticipantId);
                if (receiverParticipant == null) {
                    listener.onSendFailure(new ErrorCode(
                            10103,
                            errorName,
                            StringLookup.get(90504))
                    );
                    return;
                }

                if (textRoomParticipants.get(receivingParticipantId) == null) {
                    listener.onSendFailure(new ErrorCode(
                            10103,
                            errorName,
                            StringLookup.get(90505))
                    );
                    return;
                }

                if (!canRoleSendMessage(receiverParticipant)) {
                    listener.onSendFailure(new ErrorCode(
                            10103,
                            errorName,
                            StringLookup.get(90506))
                    );
                    return;
                }
            }

            String nonce = UUID.randomUUID().toString();
            // The nonce is recorded before sending so that a reply arriving quickly can already
            // find it.
            undeliveredMessages.add(nonce);
            sendDataChannelMessage(RequestFactory
                    .sendTextMessage(nonce, receiver, text, textRoomId));
            // Success here only means the frame was handed to the channel; actual delivery is
            // reported later through onTextDelivered.
            listener.onSendSuccess(nonce);
        });
    }

    @Override
    public void setEventListener(DataChannelEventListener listener) {
        dataChannelEventListener = listener;
    }

    @Override
    public DataChannelEventListener getEventListener() {
        return dataChannelEventListener;
    }

    /**
     * With keepThread true the looper thread survives, and because its start latch is never reset,
     * queued sends keep running without waiting for a new active list.
     */
    public void destroy(boolean keepThread) {
        if (dataChannel != null) {
            dataChannel.unregisterObserver();
            dataChannel.close();
            dataChannel.dispose();
            dataChannel = null;
        }
        if (dataChannelPc != null) {
            dataChannelPc.dispose();
            dataChannelPc = null;
        }
        // Pending nonces are dropped, so replies that arrive for them later produce no delivery
        // callback.
        undeliveredMessages.clear();
        textRoomParticipants.clear();
        if (!keepThread)
            dataChannelThread.close();
    }

    protected void addParticipant(String id) {
        // Writes back whatever is already mapped; an id not yet present is stored with a null
        // value, which send() treats as absent.
        textRoomParticipants.put(id, textRoomParticipants.get(id));
    }

    protected void removeParticipant(String id) {
        textRoomParticipants.remove(id);
    }

    /**
     * Local ICE candidates are posted on the event bus as RTCIceCandidateEvent, and the remotely
     * announced data channel is routed to onDataChannel.
     */
    private PeerConnection.Observer dataChannelPeerConnectionObserver() {
        return new PeerConnectionObserver(
                iceCandidate -> eventBus.post(new RTCIceCandidateEvent(iceCandidate, StringLookup.get(90502), null)),
                this::onDataChannel,
                eventBus);
    }

    /**
     * Runs offer/answer on the backend thread: set remote, create answer, set it locally, then
     * send the answer SDP to the gateway as a setup acknowledgement.
     */
    private void setRemoteDescription(SessionDescription sessionDescription) {
        Runner.runOnBackendThread(() -> {
            if (dataChannelPc == null) {
                LOGGER.error(StringLookup.get(90508));
                return;
            }

            dataChannelPc.setRemoteDescription(new DefaultSdpObserver() {

                @Override
                public void onSetSuccess() {
                    // Each asynchronous step re-checks dataChannelPc because destroy() can null it
                    // between callbacks.
                    if (dataChannelPc == null) {
                        LOGGER.error(StringLookup.get(34502));
                        return;
                    }
                    dataChannelPc.createAnswer(new DefaultSdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {
                            if (dataChannelPc == null) {
                                LOGGER.error(StringLookup.get(35857));
                                return;
                            }
                            dataChannelPc.setLocalDescription(new DefaultSdpObserver() {
                                @Override
                                public void onSetSuccess() {
                                    gateway.sendMessage(RequestFactory
                                            .setupAck(sessionDescription.description, SessionDescription.Type.ANSWER));
                                }

                                @Override
                                public void onSetFailure(String s) {
                                    LOGGER.error(StringLookup.get(10751));
                                }
                            }, sessionDescription);
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            LOGGER.error(StringLookup.get(35856));
                        }
                    }, new MediaConstraints());
                }

                @Override
                public void onSetFailure(String s) {
                    LOGGER.error(StringLookup.get(34501));
                }
            }, sessionDescription);
        });
    }

    private void onDataChannel(org.webrtc.DataChannel dataChannel) {
        // Every frame is decoded as UTF-8 JSON and handled by at most one handler; a type that
        // matches none is ignored without logging.
        dataChannel.registerObserver(new DefaultDataChannelObserver() {
            @Override
            public void onMessage(org.webrtc.DataChannel.Buffer buffer) {
                try {
                    String data = StandardCharsets.UTF_8.decode(buffer.data).toString();
                    LOGGER.info(String.format(StringLookup.get(34766), data));
                    JSONObject msg = new JSONObject(data);

                    String type = StringLookup.get(34765);
                    if (msg.getString(type).equals(StringLookup.get(34767))) {
                        handleJoinMessage(msg);
                        return;
                    }
                    if (msg.getString(type).equals(StringLookup.get(34768))) {
                        handleSuccessMessage(msg);
                        return;
                    }
                    if (msg.getString(type).equals(StringLookup.get(34769))) {
                        handleDataMessage(msg);
                        return;
                    }
                    if (msg.getString(type).equals(StringLookup.get(34770))) {
                        handleAnnouncementMessage(msg);
                        return;
                    }
                    if (msg.getString(type).equals(StringLookup.get(34771))) {
                        handleLeaveMessage(msg);
                        return;
                    }
                    if (msg.getString(type).equals(StringLookup.get(34772))) {
                        handleErrorMessage(msg);
                        return;
                    }
                } catch (JSONException e) {
                    LOGGER.error(String.format(StringLookup.get(34774), e.getMessage()));
                } catch (ParseException e) {
                    LOGGER.error(String.format(StringLookup.get(34773), e.getMessage()));
                }
            }
        });
    }

    private void handleJoinMessage(JSONObject msg) throws JSONException {
        String participantIdentity = msg.getString(StringLookup.get(90496));
        // A later join for the same identity overwrites the entry with a freshly resolved
        // participant.
        textRoomParticipants.put(participantIdentity, participantResolver.apply(participantIdentity));
    }

    private void handleSuccessMessage(JSONObject msg) throws JSONException {
        // Two reply shapes share this type: one carrying the active participant list, which
        // answers the join, and one carrying the nonce of a sent message.
        if (msg.has(StringLookup.get(90498))) {
            JSONArray activeList = msg.getJSONArray(StringLookup.get(90498));
            for (int i = 0; i < activeList.length(); i++) {
                JSONObject obj = (JSONObject) activeList.get(i);
                String participantIdentity = obj.getString(StringLookup.get(90499));
                textRoomParticipants.put(participantIdentity, participantResolver.apply(participantIdentity));
            }
            // Releases the send thread only after the room's participant list has been loaded, so
            // direct-message membership checks see it.
            dataChannelThread.startProcessing();
        } else {
            String nonce = msg.getString(StringLookup.get(90500));
            // Iterating a synchronizedList needs manual locking on the list itself; only the first
            // matching nonce is removed.
            synchronized (undeliveredMessages) {
                Iterator<String> iterator = undeliveredMessages.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(nonce)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (msg.has(StringLookup.get(90501))) {
                JSONObject info = msg.getJSONObject(StringLookup.get(90501));
                // Only the first key of the info object is read, and its boolean value becomes the
                // delivered flag of the event.
                String participantId = info.keys().next();

                if (dataChannelEventListener != null)
                    dataChannelEventListener.onTextDelivered(new TextDeliveredEvent(
                            nonce,
                            new Date(),
                            info.getBoolean(participantId)
                    ));
            } else if (dataChannelEventListener != null) {
                // A nonce reply without per-participant info is reported as delivered.
                dataChannelEventListener.onTextDelivered(new TextDeliveredEvent(
                        nonce,
                        new Date(),
                        true
                ));
            }
        }
    }

    private void handleDataMessage(JSONObject msg) throws JSONException, ParseException {
        String text = msg.getString(StringLookup.get(90490));
        String userId = msg.getString(StringLookup.get(90491));
        // The sender is looked up in the room first and resolved directly only when absent or
        // mapped to null; an unresolved sender gives a null endpoint.
        Participant participant = textRoomParticipants.get(userId);
        if (participant == null)
            participant = participantResolver.apply(userId);
        Date date = new SimpleDateFormat(StringLookup.get(90492), Locale.getDefault())
                .parse(msg.getString(StringLookup.get(90493)));

        // Frames echoed back from the current participant's own identity are dropped.
        if (!msg.getString(StringLookup.get(90491)).equals(currentParticipantIdentity)) {
            if (dataChannelEventListener != null)
                dataChannelEventListener.onTextReceived(new TextReceivedEvent(
                        text,
                        participant != null ? participant.getEndpoint() : null,
                        date,
                        msg.has(StringLookup.get(90494))));
        }
    }

    private void handleAnnouncementMessage(JSONObject msg) throws JSONException, ParseException {
        String text = msg.getString(StringLookup.get(90487));
        Date date = new SimpleDateFormat(StringLookup.get(90488), Locale.getDefault()).parse(msg.getString(StringLookup.get(90489)));
        if (dataChannelEventListener != null)
            dataChannelEventListener.onBroadcastTextReceived(new BroadcastTextReceivedEvent(
                    text,
                    date
            ));
    }

    private void handleLeaveMessage(JSONObject msg) throws JSONException {
        textRoomParticipants.remove(msg.getString(StringLookup.get(90497)));
    }

    private void handleErrorMessage(JSONObject msg) throws JSONException {
        String type = StringLookup.get(90495);
        // An error that names a nonce fails that one message; an error without one is reported to
        // the application as SERVICE_UNAVAILABLE.
        if (msg.has(type)) {
            synchronized (undeliveredMessages) {
                Iterator<String> iterator = undeliveredMessages.iterator();
                while (iterator.hasNext()) {
                    String item = iterator.next();
                    if (!item.equals(msg.getString(type))) continue;
                    iterator.remove();
                    if (dataChannelEventListener != null)
                        dataChannelEventListener
                                .onTextDelivered(new TextDeliveredEvent(item, new Date(), false));
                    // Stops after the first match; if no pending nonce matches, nothing is
                    // reported.
                    return;
                }
            }
        } else {
            applicationCallEventListener.onError(new ErrorEvent(ErrorCode.SERVICE_UNAVAILABLE));
        }
    }

    /**
     * Sent as a text frame (binary flag false). Callers must make sure dataChannel is non-null;
     * send() checks that it is OPEN first.
     */
    private void sendDataChannelMessage(String message) {
        org.webrtc.DataChannel.Buffer buffer = new org.webrtc.DataChannel.Buffer(
                ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)),
                false);
        dataChannel.send(buffer);
    }

    private boolean canRoleSendMessage(Participant receiver) {
        // Assumes the resolver returns a participant for the current identity; a null role places
        // no restriction.
        Role role = participantResolver.apply(currentParticipantIdentity).getRole();

        if (role == null)
            return true;

        switch (role.getType()) {
            case DEFAULT:
            case LISTENER:
                return true;
            case ADVISOR:
                // An advisor may message only receivers whose call id appears in its advise list;
                // role types not listed here are refused.
                return ((AdvisorRole) role).getAdvise()
                        .contains(receiver.getCallId());
            default:
                return false;
        }
    }

    public static class DataChannelThread extends Thread {
        /**
         * Written on this thread and read by callers, hence volatile; close() sets it back to
         * null.
         */
        public volatile Handler handler;
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        /**
         * A fair single permit: each queued task takes it and a timer returns it 20 ms later.
         */
        private final Semaphore timeThrottlingSemaphore = new Semaphore(1, true);
        /**
         * A one-shot latch despite its name: it is counted down once by startProcessing() and is
         * never reset.
         */
        private final CountDownLatch initialSemaphore = new CountDownLatch(1);

        public DataChannelThread() {
            super(StringLookup.get(88250));
        }

        @Override
        public void run() {
            Looper.prepare();
            // Messages are never dispatched by what; only runnables posted through perform()
            // execute, so handleMessage stays empty.
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                }
            };
            // Signalled before the start gate, so awaitHandler() returns and perform() can queue
            // runnables that pile up until startProcessing().
            handlerReady.countDown();
            // Queued work is held back until startProcessing() is called.
            try {
                // If interrupted while waiting, the thread goes straight on to the loop and
                // processes the queue anyway.
                initialSemaphore.await();
            } catch (InterruptedException ignored) {

            }
            Looper.loop();
        }

        /**
         * Blocks until run() has created the handler; it returns false if the caller is
         * interrupted (restoring the flag) or close() has already cleared the handler.
         */
        private boolean awaitHandler() {
            try {
                handlerReady.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return handler != null;
        }

        public void perform(Runnable runnable) {
            handler.post(() -> {
                // Blocking here stalls the looper, so tasks run in order at least 20 ms apart:
                // three sends queued together start at about 0, 20 and 40 ms.
                timeThrottlingSemaphore.acquireUninterruptibly();
                // Frees the permit again after 20 ms, spacing out consecutive sends.
                (new Timer()).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timeThrottlingSemaphore.release();
                    }
                }, 20L);
                runnable.run();
            });
        }

        public void startProcessing() {
            initialSemaphore.countDown();
        }

        public void close() {
            // Looper.quit() discards messages that have not yet run, so queued sends are dropped
            // without any listener callback.
            if (handler != null) {
                handler.getLooper().quit();
                handler = null;
            }
        }
    }
}
