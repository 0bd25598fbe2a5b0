/*
 * Receives signaling messages from a web socket, turns each JSON text frame into a typed event
 * posted on the shared EventBus, and drives socket recovery when the connection drops. Incoming
 * text goes from onTextMessage to handleMessage, which reads the message type and picks one
 * branch. The private mappers build participants, endpoints, roles, streams, session descriptions
 * and reconnect states from nested JSON. Connected and reconnected events are held in fields until
 * the socket state is OPEN, so whichever of onStateChanged or handleMessage runs second posts
 * them. On disconnect the handler either starts a backoff retry loop through the gateway or posts
 * a disconnected event.
 */
package com.brarotro.webrtc.sdk.impl.gateway.socket;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.RoomCall;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantLeftEvent;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.PhoneEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.SipEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.ViberEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebsocketEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WhatsAppEndpoint;
import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;
import com.brarotro.webrtc.sdk.api.model.participant.Audio;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantMedia;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantState;
import com.brarotro.webrtc.sdk.api.model.role.AdvisorRole;
import com.brarotro.webrtc.sdk.api.model.role.AuditorRole;
import com.brarotro.webrtc.sdk.api.model.role.DefaultRole;
import com.brarotro.webrtc.sdk.api.model.role.ListenerRole;
import com.brarotro.webrtc.sdk.api.model.role.MonitorRole;
import com.brarotro.webrtc.sdk.api.model.role.Role;
import com.brarotro.webrtc.sdk.api.options.RecordingType;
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
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCIncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.BrarotroGateway;
import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.impl.model.ParticipantStream;
import com.brarotro.webrtc.sdk.impl.model.User;
import com.brarotro.webrtc.sdk.impl.model.VideoType;
import com.brarotro.webrtc.sdk.impl.util.AsyncRetry;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;
import com.brarotro.webrtc.sdk.logging.Logger;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import static StringLookup.StringLookup.lookup;

/**
 * Web socket handler for signaling.
 *
 */
public class SocketHandler extends WebSocketAdapter {

    private static final Logger LOGGER = Logger.getLogger(SocketHandler.class.getName());
    /**
     * True from the moment onDisconnected starts a reconnect retry loop until that loop's success
     * or failure callback clears it. A later disconnect that does not qualify for reconnect, seen
     * while this is set, is reported with close code 3000.
     */
    private final AtomicBoolean retrying = new AtomicBoolean(false);
    private final EventBus eventBus;
    private final BrarotroRTC brarotroRTC;
    private final BrarotroGateway brarotroGateway;
    private final AsyncRetry asyncRetry;
    /**
     * Last state reported by onStateChanged. Both emit methods post a pending event only when this
     * is OPEN.
     */
    private WebSocketState wsState;
    /**
     * Connected event built from a server message and held until the socket is OPEN. It is cleared
     * once posted, so each one is posted at most once.
     */
    private RTCConnectedEvent connectedEvent;
    /**
     * Reconnected marker held the same way as connectedEvent, until the socket is OPEN, and
     * cleared once posted.
     */
    private RTCCallReconnected reconnectedEvent;

    public SocketHandler(EventBus eventBus, BrarotroRTC brarotroRTC, BrarotroGateway brarotroGateway) {
        this.eventBus = eventBus;
        this.brarotroRTC = brarotroRTC;
        this.brarotroGateway = brarotroGateway;
        // Retry policy for socket recovery: exponential backoff starting at a 500 ms delay, each
        // delay capped at 2000 ms, and at most 15 attempts.
        asyncRetry = AsyncRetry.builder()
                .backoff(AsyncRetry.BackoffStrategy.EXPONENTIAL)
                .delay(500)
                .maxDelay(2000)
                .maxAttempts(15)
                .build();
    }

    @Override
    public void onPingFrame(WebSocket webSocket, WebSocketFrame webSocketFrame) {
        // Answers every ping frame with a pong directly on the socket.
        webSocket.sendPong();
    }

    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
        // The state is recorded before emitting because both emit methods check it. Reaching OPEN
        // flushes any connected or reconnected event that is still pending.
        super.onStateChanged(websocket, newState);
        wsState = newState;
        if (newState == WebSocketState.OPEN) {
            emitConnectedEvent();
            emitReconnectedEvent();
        }
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        LOGGER.info(lookup(5056));
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
        LOGGER.warn(String.format(lookup(5055), exception.getMessage()));
    }

    /**
     * Cancels the retry loop so that no further scheduled reconnect attempts are made. Use it when
     * this handler is being discarded.
     */
    public void cleanup() {
        asyncRetry.cancel();
    }

    /**
     * Three outcomes are possible. An offline gateway only logs. A call that qualifies for
     * reconnect starts the retry loop. Otherwise a disconnected event is posted, with code 3000 if
     * a retry loop was running, or with the frame's own code and reason if not.
     */
    @Override
    public void onDisconnected(WebSocket websocket,
                               WebSocketFrame serverCloseFrame,
                               WebSocketFrame clientCloseFrame,
                               boolean closedByServer) {
        LOGGER.warn(String.format(lookup(5057), clientCloseFrame.getCloseCode(), clientCloseFrame.getCloseReason()));

        // When the gateway reports offline, the disconnect is only logged: there is no retry and
        // no disconnected event.
        if (brarotroGateway.isOffline()) {
            LOGGER.warn(lookup(5058));
            return;
        }
        // the active call supports reconnecting and the close code is below 4000, so reconnect the web socket and continue the call
        if (doesCallSupportReconnect() && clientCloseFrame.getCloseCode() < 4000) {
            // Codes 4000 and above fall in the application-defined range of the WebSocket
            // protocol, so only lower codes count as recoverable. The flag is set before the loop
            // starts, so a disconnect that arrives during the loop and does not qualify for
            // reconnect takes the retrying branch below.
            retrying.set(true);
            asyncRetry.execute(this::reconnect);
            // If the loop gives up, the disconnect is reported with the close code and reason of
            // the frame that started it, which this lambda captures.
            asyncRetry.onFailure(() -> {
                retrying.set(false);
                eventBus.post(new RTCDisconnectedEvent(clientCloseFrame.getCloseCode(), clientCloseFrame.getCloseReason()));
            });
            asyncRetry.onSuccess(() -> retrying.set(false));
            return;
        }

        // A disconnect that does not qualify for reconnect while a loop is running ends recovery.
        // The flag is cleared, and code 3000 with a null reason is posted in place of the frame's
        // own values.
        if (retrying.get()) {
            LOGGER.warn(lookup(5059));
            retrying.set(false);
            eventBus.post(new RTCDisconnectedEvent(3000, null));
            return;
        }

        // Plain case: no loop is running and reconnect is not allowed, so the frame's close code
        // and reason are passed on unchanged.
        eventBus.post(new RTCDisconnectedEvent(clientCloseFrame.getCloseCode(), clientCloseFrame.getCloseReason()));
    }

    /**
     * Picks one call to ask, in order of precedence: a room call whose options are present, then
     * an application call, then a plain call. A room call with null options falls through to the
     * later candidates. The chosen call must have auto-reconnect enabled and be ESTABLISHED. With
     * no active call the result is false. Example: an established room call with auto-reconnect
     * off returns false, even when an application call also exists.
     */
    private boolean doesCallSupportReconnect() {
        RoomCall activeRoomCall = brarotroRTC.getActiveRoomCall();
        ApplicationCall activeApplicationCall = brarotroRTC.getActiveApplicationCall();
        Call activeCall = brarotroRTC.getActiveCall();
        if (activeRoomCall != null && activeRoomCall.options() != null) {
            return activeRoomCall.options().isAutoReconnect() && activeRoomCall.status() == CallStatus.ESTABLISHED;
        } else if (activeApplicationCall != null) {
            return activeApplicationCall.options().isAutoReconnect() && activeApplicationCall.status() == CallStatus.ESTABLISHED;
        } else {
            return activeCall != null && activeCall.options() != null && activeCall.options().isAutoReconnect() && activeCall.status() == CallStatus.ESTABLISHED;
        }
    }

    // Run by the retry loop while an active call with auto-reconnect is being restored.
    private void reconnect() {
        // A failure is logged and rethrown wrapped in an unchecked exception. This lets it leave
        // this method, which declares no checked exceptions, and reach the retry loop.
        try {
            brarotroGateway.reconnect();
        } catch (Exception e) {
            LOGGER.warn(String.format(lookup(5054), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Any exception from parsing or dispatch is logged and the message is dropped, while the
     * socket keeps receiving. This includes a missing required JSON field and an enum name that
     * matches no constant.
     */
    @Override
    public void onTextMessage(WebSocket websocket, String message) {
        try {
            handleMessage(message);
        } catch (Exception e) {
            LOGGER.error(String.format(lookup(5060), e.getMessage()));
        }
    }

    /**
     * Posts the pending connected event only when it exists and the socket is OPEN, then clears
     * it. A call made in any other state leaves the event pending for the next call.
     */
    private void emitConnectedEvent() {
        if (wsState == WebSocketState.OPEN && connectedEvent != null) {
            eventBus.post(connectedEvent);
            connectedEvent = null;
        }
    }

    /**
     * Same rule as emitConnectedEvent, applied to the pending reconnected marker.
     */
    private void emitReconnectedEvent() {
        if (wsState == WebSocketState.OPEN && reconnectedEvent != null) {
            eventBus.post(reconnectedEvent);
            reconnectedEvent = null;
        }
    }

    /**
     * Parses the text as one JSON object, logs it, then compares its type string against the
     * looked-up names in a single if-else chain. The first match builds and posts one event, and a
     * type that matches no branch is ignored. Required fields are read with get methods, which
     * throw JSONException when the field is missing. Optional fields use opt methods with null or
     * default fallbacks.
     */
    private void handleMessage(String message) throws JSONException {
        JSONObject jsonObject = new JSONObject(message);

        // Logging runs before dispatch and itself requires its looked-up field. A message lacking
        // that field throws here and is never dispatched.
        logMessage(jsonObject, message);
        // dispatch on the message type
        String type = jsonObject.getString(lookup(4949));
        // Two types share one error layout, and only the second type in this condition carries a
        // numeric id. Example: the first type yields ErrorCode(-1, ...) and a dialog-finished
        // event. The second reads the id from the error object and yields a dialog-failed event.
        if (type.equals(lookup(4952)) || type.equals(lookup(4950))) {
            JSONObject errorJson = jsonObject.getJSONObject(lookup(5005));
            int errorId = type.equals(lookup(4950)) ? errorJson.getInt(lookup(5003)) : -1;
            ErrorCode errorCode = new ErrorCode(errorId, errorJson.getString(lookup(5006)), errorJson.getString(lookup(5004)));
            if (type.equals(lookup(4952))) {
                eventBus.post(new RTCDialogFinishedEvent(errorCode));
            } else {
                eventBus.post(new RTCDialogFailedEvent(errorCode));
            }
        } else if (type.equals(lookup(4993))) {
            // One message type serves both a first connection and a reconnection, and the
            // gateway's reconnecting flag decides which. On reconnection no payload fields are
            // read, and only the marker event is produced.
            if (brarotroGateway.isReconnecting()) {
                reconnectedEvent = new RTCCallReconnected();
                emitReconnectedEvent();
            } else {
                // Three payload strings and the ICE server list are required. The last string is
                // read with optString, so its absence does not fail the message.
                connectedEvent = new RTCConnectedEvent(
                        jsonObject.getString(lookup(5020)),
                        parseIceServers(jsonObject.getJSONArray(lookup(5021))),
                        jsonObject.getString(lookup(5022)),
                        jsonObject.getString(lookup(5023)),
                        jsonObject.optString(lookup(5024))
                );
                emitConnectedEvent();
            }
        } else if (type.equals(lookup(4975))) {
            eventBus.post(new RTCDisconnectedEvent(lookup(5014)));
        } else if (type.equals(lookup(4977))) {
            // RecordingType.valueOf throws IllegalArgumentException for a name that is not a
            // constant, and that drops the whole message.
            RecordingType callRecordingType = RecordingType.valueOf(jsonObject.getString(lookup(5001)));
            eventBus.post(new RTCCallRecordingStartedEvent(callRecordingType));
        } else if (type.equals(lookup(4973))) {
            RecordingType dialogRecordingType = RecordingType.valueOf(jsonObject.getString(lookup(5001)));
            eventBus.post(new RTCDialogRecordingStartedEvent(dialogRecordingType));
        } else if (type.equals(lookup(4972))) {
            eventBus.post(new RTCDialogRecordingStoppedEvent());
        } else if (type.equals(lookup(4976))) {
            eventBus.post(new RTCCallRecordingStoppedEvent());
        } else if (type.equals(lookup(4966)) || type.equals(lookup(4951))) {
            // Two types share a participant list. Each entry is mapped in array order, so the
            // event keeps the server's order.
            JSONArray dialogParticipants = jsonObject.getJSONArray(lookup(4999));
            List<Participant> participants = new ArrayList<>();
            for (int i = 0; i < dialogParticipants.length(); i++) {
                participants.add(mapParticipant(dialogParticipants.getJSONObject(i)));
            }
            // Re-reads the type to choose which event to post. Both events carry the required id,
            // the participants and a recording type that is null when its field is absent.
            if (jsonObject.getString(lookup(4949)).equals(lookup(4951))) {
                String recording = jsonObject.optString(lookup(5001), null);
                RecordingType recordingType = null;
                if (recording != null) {
                    recordingType = RecordingType.valueOf(recording);
                }
                eventBus.post(new RTCDialogCreatedEvent(jsonObject.getString(lookup(5003)),
                        participants,
                        recordingType));
            } else {
                String recording = jsonObject.optString(lookup(5001), null);
                RecordingType recordingType = null;
                if (recording != null) {
                    recordingType = RecordingType.valueOf(recording);
                }
                eventBus.post(new RTCDialogEstablishedEvent(jsonObject.getString(lookup(5003)),
                        participants,
                        recordingType));
            }
        } else if (type.equals(lookup(4968))) {
            // The renegotiation flag is required and is passed along with the remote answer.
            boolean renegotiation = jsonObject.getBoolean(lookup(5013));
            eventBus.post(new RTCRemoteDescriptionEvent(getSessionDescription(jsonObject, SessionDescription.Type.ANSWER), renegotiation));
        } else if (type.equals(lookup(4963))) {
            // An ICE message becomes either an event without a candidate or one carrying a
            // candidate; see parseIceCandidate.
            eventBus.post(parseIceCandidate(jsonObject));
        } else if (type.equals(lookup(4983))) {
            // The SDP type is fixed by each branch rather than read from the message. The
            // published and remote-description branches use ANSWER, while the subscribe, update,
            // incoming-call and data channel branches use OFFER.
            SessionDescription videoConferenceAnswer = getSessionDescription(jsonObject, SessionDescription.Type.ANSWER);
            eventBus.post(new RTCPublishedVideoConferenceEvent(videoConferenceAnswer));
        } else if (type.equals(lookup(4995))) {
            // Here the stream map is required. The update branch further down reads it with
            // optJSONObject and may pass null.
            Map<String, ParticipantStream> streams = mapParticipantStreams(jsonObject.getJSONObject(lookup(4998)));
            eventBus.post(new RTCSubscribedVideoEvent(streams, getSessionDescription(jsonObject, SessionDescription.Type.OFFER)));
        } else if (type.equals(lookup(4953))) {
            eventBus.post(new RTCUnpublishedVideoConferenceEvent());
        } else if (type.equals(lookup(4961))) {
            eventBus.post(new RTCUnpublishedVideoCallEvent());
        } else if (type.equals(lookup(4960))) {
            eventBus.post(new RTCReceivingVideoMediaEvent());
        } else if (type.equals(lookup(4957))) {
            eventBus.post(new RTCCallRingingEvent());
        } else if (type.equals(lookup(4996))) {
            eventBus.post(new RTCCallAcceptedEvent());
        } else if (type.equals(lookup(4982))) {
            JSONObject hangupError = jsonObject.getJSONObject(lookup(5005));
            // Unlike the join, publish and subscribe error branches, the hangup error requires a
            // numeric id.
            eventBus.post(new RTCHangupEvent(new ErrorCode(hangupError.getInt(lookup(5003)), hangupError.getString(lookup(5006)), hangupError.getString(lookup(5004)))));
        } else if (type.equals(lookup(4967))) {
            SessionDescription rtcOffer = getSessionDescription(jsonObject, SessionDescription.Type.OFFER);
            // The caller object and its identity are required, but the display name is optional.
            // The refId, headers, custom data and dialog id are all optional. The call id falls
            // back to the dialog id, so when neither is present it is null.
            User caller = getCaller(jsonObject);
            String refId = jsonObject.optString(lookup(5008), null);
            Map<String, String> headers = JsonParser.getMap(jsonObject.optString(lookup(5009), null));
            Map<String, String> customData = JsonParser.getMap(jsonObject.optString(lookup(5010), null));
            String dialogId = jsonObject.optString(lookup(5011), null);
            String callId = jsonObject.optString(lookup(5012), dialogId);
            eventBus.post(new RTCIncomingApplicationCallEvent(refId, caller.getIdentity(), caller.getDisplayName(), callId, rtcOffer, headers, customData));
        } else if (type.equals(lookup(4987))) {
            RecordingType videoRecordingType = RecordingType.valueOf(jsonObject.getString(lookup(5001)));
            eventBus.post(new RTCConferenceRecordingStartedEvent(videoRecordingType));
        } else if (type.equals(lookup(4986))) {
            eventBus.post(new RTCConferenceRecordingStoppedEvent());
        } else if (type.equals(lookup(4956))) {
            // The endpoint and media objects are both required; see
            // createParticipantMediaChangedEvent for how missing flags become null.
            RTCParticipantMediaChangedEvent participantMediaChangedEvent = createParticipantMediaChangedEvent(jsonObject.getJSONObject(lookup(5002)), jsonObject.getJSONObject(lookup(5007)));
            eventBus.post(participantMediaChangedEvent);
        } else if (type.equals(lookup(4971))) {
            eventBus.post(new RTCParticipantStartedTalkingEvent(getEndpoint(jsonObject.getJSONObject(lookup(5002)))));
        } else if (type.equals(lookup(4994))) {
            eventBus.post(new RTCParticipantStoppedTalkingEvent(getEndpoint(jsonObject.getJSONObject(lookup(5002)))));
        } else if (type.equals(lookup(4991))) {
            // The call state object is required. The conference and dialog states are optional,
            // and their mappers turn an absent object into null.
            eventBus.post(new RTCCallReconnectedEvent(
                    mapCallState(jsonObject.getJSONObject(lookup(5016))),
                    mapConferenceState(jsonObject.optJSONObject(lookup(5017))),
                    mapDialogState(jsonObject.optJSONObject(lookup(5018))),
                    getSessionDescription(jsonObject, SessionDescription.Type.ANSWER)
            ));
        } else if (type.equals(lookup(4981))) {
            eventBus.post(new RTCParticipantReconnectedEvent(getEndpoint(jsonObject.getJSONObject(lookup(5002)))));
        } else if (type.equals(lookup(4965))) {
            eventBus.post(new RTCParticipantDisconnectedEvent(getEndpoint(jsonObject.getJSONObject(lookup(5002)))));
        } else if (type.equals(lookup(4980))) {
            eventBus.post(new RTCSetupDataChannelEvent(jsonObject.getString(lookup(5003)), getSessionDescription(jsonObject, SessionDescription.Type.OFFER)));
        } else if (type.equals(lookup(4984))) {
            JSONObject dataChannelError = jsonObject.getJSONObject(lookup(5005));
            ErrorCode dataChannelErrorCode = new ErrorCode(dataChannelError.getInt(lookup(5003)), dataChannelError.getString(lookup(5006)), dataChannelError.getString(lookup(5004)));
            eventBus.post(new RTCSetupDataChannelErrorEvent(dataChannelErrorCode));
        } else if (type.equals(lookup(4978))) {
            Endpoint endpoint = getEndpoint(jsonObject.getJSONObject(lookup(5002)));
            // The integer score is required and is converted by NetworkQuality.fromScore.
            int qualityScore = jsonObject.getInt(lookup(5015));
            eventBus.post(new RTCParticipantNetworkQualityChangedEvent(endpoint, NetworkQuality.fromScore(qualityScore)));
        } else if (type.equals(lookup(4988))) {
            Participant participantRoleChanged = mapParticipant(jsonObject.getJSONObject(lookup(5000)));
            eventBus.post(new RTCParticipantRoleChangedEvent(participantRoleChanged));
        } else if (type.equals(lookup(4958))) {
            // getRole returns null for an unrecognized role type, so this event can carry a null
            // role.
            eventBus.post(new RTCRoleChangedEvent(getRole(jsonObject.getJSONObject(lookup(5019)))));
        } else if (type.equals(lookup(4979))) {
            Participant participantJoining = mapParticipant(jsonObject.getJSONObject(lookup(5000)));
            eventBus.post(new ParticipantJoiningEvent(participantJoining));
        } else if (type.equals(lookup(4989))) {
            Participant participantJoined = mapParticipant(jsonObject.getJSONObject(lookup(5000)));
            eventBus.post(new ParticipantJoinedEvent(participantJoined));
        } else if (type.equals(lookup(4964))) {
            Participant participantLeft = mapParticipant(jsonObject.getJSONObject(lookup(5000)));
            eventBus.post(new ParticipantLeftEvent(participantLeft));
        } else if (type.equals(lookup(4997))) {
            eventBus.post(new RTCJoinedVideoConferenceEvent());
        } else if (type.equals(lookup(4970))) {
            JSONObject conferenceError = jsonObject.getJSONObject(lookup(5005));
            // The join, publish and subscribe error branches build ErrorCode with id -1 and read
            // only two strings from the required error object.
            ErrorCode conferenceErrorCode = new ErrorCode(-1, conferenceError.getString(lookup(5006)), conferenceError.getString(lookup(5004)));
            eventBus.post(new RTCJoinVideoConferenceErrorEvent(conferenceErrorCode));
        } else if (type.equals(lookup(4962))) {
            eventBus.post(new RTCJoinedVideoCallEvent());
        } else if (type.equals(lookup(4990))) {
            JSONObject callError = jsonObject.getJSONObject(lookup(5005));
            ErrorCode callErrorCode = new ErrorCode(-1, callError.getString(lookup(5006)), callError.getString(lookup(5004)));
            eventBus.post(new RTCJoinVideoCallErrorEvent(callErrorCode));
        } else if (type.equals(lookup(4959))) {
            eventBus.post(new RTCPublishedVideoCallEvent(getSessionDescription(jsonObject, SessionDescription.Type.ANSWER)));
        } else if (type.equals(lookup(4954))) {
            JSONObject callPublishError = jsonObject.getJSONObject(lookup(5005));
            ErrorCode publishErrorCode = new ErrorCode(-1, callPublishError.getString(lookup(5006)), callPublishError.getString(lookup(5004)));
            eventBus.post(new RTCPublishVideoCallErrorEvent(publishErrorCode));
        } else if (type.equals(lookup(4969))) {
            JSONObject conferencePublishError = jsonObject.getJSONObject(lookup(5005));
            ErrorCode conferencePublishErrorCode = new ErrorCode(-1, conferencePublishError.getString(lookup(5006)), conferencePublishError.getString(lookup(5004)));
            eventBus.post(new RTCPublishVideoConferenceErrorEvent(conferencePublishErrorCode));
        } else if (type.equals(lookup(4974))) {
            JSONObject subscribeError = jsonObject.getJSONObject(lookup(5005));
            ErrorCode subscribeErrorCode = new ErrorCode(-1, subscribeError.getString(lookup(5006)), subscribeError.getString(lookup(5004)));
            eventBus.post(new RTCSubscribeVideoConferenceErrorEvent(subscribeErrorCode));
        } else if (type.equals(lookup(4992))) {
            // optJSONObject lets the stream map be absent. mapParticipantStreams then returns
            // null, and the event carries a null map.
            Map<String, ParticipantStream> subscribedStreams = mapParticipantStreams(jsonObject.optJSONObject(lookup(4998)));
            eventBus.post(new RTCUpdatedVideoEvent(subscribedStreams, getSessionDescription(jsonObject, SessionDescription.Type.OFFER)));
        } else if (type.equals(lookup(4955))) {
            // The conference id and participant list are required. The name and recording type are
            // optional and null when missing.
            String conferenceId = jsonObject.getString(lookup(5003));
            String name = jsonObject.optString(lookup(5006), null);
            JSONArray conferenceParticipants = jsonObject.getJSONArray(lookup(4999));
            List<Participant> participantList = new ArrayList<>();
            for (int i = 0; i < conferenceParticipants.length(); ++i) {
                Participant participant = mapParticipant(conferenceParticipants.getJSONObject(i));
                participantList.add(participant);
            }
            String recording = jsonObject.optString(lookup(5001), null);
            RecordingType recordingTypeOnJoin = null;
            if (recording != null) {
                recordingTypeOnJoin = RecordingType.valueOf(recording);
            }
            eventBus.post(new RTCJoinedApplicationConferenceEvent(conferenceId, name, participantList, recordingTypeOnJoin));
        } else if (type.equals(lookup(4985))) {
            JSONObject errorJson = jsonObject.getJSONObject(lookup(5005));
            // This event requires an error object, and its id is -1, as in the other join error
            // branches.
            ErrorCode errorCode = new ErrorCode(-1, errorJson.getString(lookup(5006)), errorJson.getString(lookup(5004)));
            eventBus.post(new RTCLeftApplicationConferenceEvent(errorCode));
        }
    }

    /**
     * Builds a map keyed by the JSON object's own keys, taken as stream ids. Each value needs an
     * endpoint id and a video type name. Its participant holds only a WebrtcEndpoint made from
     * that id. Null input gives null rather than an empty map, and an unknown type name makes
     * VideoType.valueOf throw.
     */
    private Map<String, ParticipantStream> mapParticipantStreams(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Map<String, ParticipantStream> result = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String streamId = keys.next();
            JSONObject streamJson = json.getJSONObject(streamId);
            String endpointId = streamJson.getString(lookup(5045));
            String type = streamJson.getString(lookup(5046));
            Participant participant = new Participant(new WebrtcEndpoint(endpointId));
            result.put(streamId, new ParticipantStream(streamId, participant, VideoType.valueOf(type)));
        }
        return result;
    }

    /**
     * The media object and its nested object are required. Both flags are read from that same
     * nested object and stay null when their key is missing, so the event carries null, true or
     * false for each.
     */
    private RTCParticipantMediaChangedEvent createParticipantMediaChangedEvent(JSONObject endpointJson, JSONObject mediaJson) throws JSONException {
        Boolean audio = null;
        Boolean video = null;
        JSONObject audioJson = mediaJson.getJSONObject(lookup(4922));
        if (audioJson.has(lookup(4923))) {
            audio = audioJson.getBoolean(lookup(4923));
        }
        if (audioJson.has(lookup(4924))) {
            video = audioJson.getBoolean(lookup(4924));
        }
        Endpoint endpoint = getEndpoint(endpointJson);
        return new RTCParticipantMediaChangedEvent(endpoint, audio, video);
    }

    /**
     * The state name, the nested audio object with its two booleans, the endpoint and the alias
     * are required. The self flag defaults to false and the role to null when missing. An unknown
     * state name makes ParticipantState.valueOf throw.
     */
    private Participant mapParticipant(JSONObject participantJson) throws JSONException {
        ParticipantState participantState = ParticipantState.valueOf(participantJson.getString(lookup(5036)));
        JSONObject participantMediaJson = participantJson.getJSONObject(lookup(5037));
        JSONObject participantAudioJson = participantMediaJson.getJSONObject(lookup(5038));
        Audio participantAudio = new Audio(participantAudioJson.getBoolean(lookup(5039)), participantAudioJson.getBoolean(lookup(5040)));
        ParticipantMedia participantMedia = new ParticipantMedia(participantAudio);
        Endpoint participantEndpoint = getEndpoint(participantJson.getJSONObject(lookup(5041)));
        boolean participantMyself = participantJson.optBoolean(lookup(5042), false);
        String participantAlias = participantJson.getString(lookup(5043));
        JSONObject roleJsonParticipant = participantJson.optJSONObject(lookup(5044));
        Role roleParticipant = null;
        if (roleJsonParticipant != null) {
            roleParticipant = getRole(roleJsonParticipant);
        }
        return new Participant(participantState, participantMedia, participantEndpoint, participantMyself, participantAlias, roleParticipant);
    }

    /**
     * Chooses the endpoint class from the type string. The first three types share one value
     * field. The websocket type needs a domain and a path, and the webrtc type needs an identity
     * plus an optional display name. Any other type string, including an unknown one, falls to
     * SipEndpoint and reads a separate field.
     */
    private Endpoint getEndpoint(JSONObject json) throws JSONException {
        Endpoint endpoint;
        String value;
        String endpointType = json.getString(lookup(4928));
        if (endpointType.equals(lookup(4930))) {
            value = json.getString(lookup(4934));
            endpoint = new PhoneEndpoint(value);
        } else if (endpointType.equals(lookup(4931))) {
            value = json.getString(lookup(4934));
            endpoint = new WhatsAppEndpoint(value);
        } else if (endpointType.equals(lookup(4929))) {
            value = json.getString(lookup(4934));
            endpoint = new ViberEndpoint(value);
        } else if (endpointType.equals(lookup(4932))) {
            String domain = json.getString(lookup(4936));
            String path = json.getString(lookup(4937));
            endpoint = new WebsocketEndpoint(domain, path);
        } else if (endpointType.equals(lookup(4933))) {
            String identity = json.getString(lookup(4938));
            String displayName = json.optString(lookup(4939), null);
            endpoint = new WebrtcEndpoint(identity, displayName);
        } else {
            value = json.getString(lookup(4935));
            endpoint = new SipEndpoint(value);
        }
        return endpoint;
    }

    /**
     * Returns null for a type that matches none of the five names. Only the advisor branch reads
     * more: a required array of strings.
     */
    private Role getRole(JSONObject json) throws JSONException {
        Role role = null;
        String roleType = json.optString(lookup(4940));
        if (roleType.equals(lookup(4945))) {
            role = new DefaultRole();
        } else if (roleType.equals(lookup(4942))) {
            role = new MonitorRole();
        } else if (roleType.equals(lookup(4944))) {
            List<String> advise = getAdvise(json.getJSONArray(lookup(4946)));
            role = new AdvisorRole(advise);
        } else if (roleType.equals(lookup(4943))) {
            role = new AuditorRole();
        } else if (roleType.equals(lookup(4941))) {
            role = new ListenerRole();
        }
        return role;
    }

    /**
     * Copies the array's strings in order; an empty array gives an empty list.
     */
    private List<String> getAdvise(JSONArray jsonArray) throws JSONException {
        List<String> advise = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            advise.add(jsonArray.getString(i));
        }
        return advise;
    }

    /**
     * Both values come from the same nested caller object, which must exist. Inside it only the
     * identity is required.
     */
    private User getCaller(JSONObject jsonObject) throws JSONException {
        String identity = jsonObject.getJSONObject(lookup(4925)).getString(lookup(4926));
        String displayName = jsonObject.getJSONObject(lookup(4925)).optString(lookup(4927), null);
        return new User(identity, displayName);
    }

    /**
     * Reads the SDP string from a required nested object and pairs it with the type the calling
     * branch chose.
     */
    private SessionDescription getSessionDescription(JSONObject jsonObject, SessionDescription.Type type) throws JSONException {
        JSONObject sdpJson = jsonObject.getJSONObject(lookup(4947));
        return new SessionDescription(type, sdpJson.getString(lookup(4948)));
    }

    /**
     * Logs the raw text for each message except those whose looked-up field equals one looked-up
     * value. A missing field throws, which aborts handling of the whole message.
     */
    private void logMessage(JSONObject jsonObject, String message) throws JSONException {
        if (!jsonObject.getString(lookup(5025)).equals(lookup(5026))) {
            LOGGER.info(String.format(lookup(5027), message));
        }
    }

    /**
     * Each of the three fields is optional and becomes null when absent. The list keeps the array
     * order and is empty for an empty array.
     */
    private List<IceServer> parseIceServers(JSONArray iceServersJson) throws JSONException {
        List<IceServer> iceServers = new ArrayList<>();
        for (int i = 0; i < iceServersJson.length(); i++) {
            JSONObject iceServerJson = iceServersJson.getJSONObject(i);
            String url = iceServerJson.has(lookup(5051)) ? iceServerJson.getString(lookup(5051)) : null;
            String username = iceServerJson.has(lookup(5052)) ? iceServerJson.getString(lookup(5052)) : null;
            String credential = iceServerJson.has(lookup(5053)) ? iceServerJson.getString(lookup(5053)) : null;
            iceServers.add(new IceServer(url, username, credential));
        }
        return iceServers;
    }

    private RTCTrickleIceEvent parseIceCandidate(JSONObject jsonObject) throws JSONException {
        // When the looked-up flag is present and true, an event without a candidate is returned
        // and the other fields are not read. Otherwise three required fields fill IceCandidate's
        // mid, line index and SDP, in constructor order.
        if (jsonObject.has(lookup(5047)) && jsonObject.getBoolean(lookup(5047))) {
            return new RTCTrickleIceEvent();
        }
        IceCandidate candidate = new IceCandidate(jsonObject.getString(lookup(5048)),
                jsonObject.getInt(lookup(5049)),
                jsonObject.getString(lookup(5050)));
        return new RTCTrickleIceEvent(candidate);
    }

    private CallReconnectState mapCallState(JSONObject json) {
        // A missing recording field defaults to UNDEFINED's name, so the result is UNDEFINED
        // rather than null. A name that is present must match a RecordingType constant.
        RecordingType recordingType = getRecordingType(json.optString(lookup(5028), RecordingType.UNDEFINED.name()));
        return new CallReconnectState(recordingType);
    }

    /**
     * Returns null for an absent object. Otherwise the participant array and id are required, the
     * name is optional, and the recording type defaults to UNDEFINED.
     */
    private ConferenceReconnectState mapConferenceState(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        JSONArray conferenceParticipants = json.getJSONArray(lookup(5029));
        List<Participant> participants = new ArrayList<>();
        for (int i = 0; i < conferenceParticipants.length(); ++i) {
            Participant participant = mapParticipant(conferenceParticipants.getJSONObject(i));
            participants.add(participant);
        }
        String id = json.getString(lookup(5030));
        String name = json.optString(lookup(5031), null);
        RecordingType recordingType = getRecordingType(json.optString(lookup(5032), RecordingType.UNDEFINED.name()));
        return new ConferenceReconnectState(id, name, participants, recordingType);
    }

    /**
     * Same pattern as mapConferenceState but without a name: null for an absent object, with
     * required participants and id.
     */
    private DialogReconnectState mapDialogState(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        JSONArray dialogParticipants = jsonObject.getJSONArray(lookup(5033));
        List<Participant> participants = new ArrayList<>();
        for (int j = 0; j < dialogParticipants.length(); j++) {
            Participant participant = mapParticipant(dialogParticipants.getJSONObject(j));
            participants.add(participant);
        }
        String id = jsonObject.getString(lookup(5034));
        RecordingType recordingType = getRecordingType(jsonObject.optString(lookup(5035), RecordingType.UNDEFINED.name()));
        return new DialogReconnectState(id, participants, recordingType);
    }

    /**
     * A null input gives a null output. Any other string must exactly match a constant name, or
     * valueOf throws IllegalArgumentException.
     */
    private RecordingType getRecordingType(String recordingType) {
        RecordingType recordingTypeEnum = null;
        if (recordingType != null) {
            recordingTypeEnum = RecordingType.valueOf(recordingType);
        }
        return recordingTypeEnum;
    }
}
