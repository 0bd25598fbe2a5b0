/*
 * Builds the JSON text of each outgoing call-control request. These include call setup, accept,
 * decline and hangup, mute, and ICE candidates and selected candidate pairs. They also include SDP
 * offers for video publishing, conferences, reconnects and renegotiation, plus DTMF, text
 * messages, network quality, device info and batched error events. Each public static method fills
 * a fresh org.json JSONObject, nesting sub-objects where the request carries SDP, media flags or
 * candidates, and returns its toString(). Every key and nearly every fixed value is the result of
 * a t.a call rather than a literal. A JSONException from any build step is logged and rethrown
 * unchecked, so a caller gets either a complete string or an exception.
 */
package com.brarotro.webrtc.sdk.impl.gateway.socket;

import android.os.Build;

import com.brarotro.webrtc.sdk.api.model.DeclineType;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;
import com.brarotro.webrtc.sdk.api.options.PlatformOptions;
import com.brarotro.webrtc.sdk.impl.log.MessageLogEvent;
import com.brarotro.webrtc.sdk.impl.model.Media;
import com.brarotro.webrtc.sdk.impl.model.MidLabel;
import com.brarotro.webrtc.sdk.impl.stats.CandidatePair;
import com.brarotro.webrtc.sdk.impl.stats.RtcIceCandidate;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import ypncmcas.t;

/**
 * Holds no instance state, and the methods share no mutable state. Each call builds its request
 * from its own arguments only, so the methods can be called in any order and any number of times.
 */
public final class RequestFactory {

    @SuppressWarnings("unused")
    private static final String WEBRTC_CALLS_CONFIGURATION_ID = null;
    /**
     * Used only inside the catch blocks, to record which build failed before the exception is
     * rethrown.
     */
    private static final Logger LOGGER;

    static {
        // Runs once during class initialization, before LOGGER is assigned; the same t class is
        // the source of every key and fixed value the methods below write.
        t.a(RequestFactory.class, 1564);
        LOGGER = Logger.getLogger(RequestFactory.class.getName());
    }

    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private RequestFactory() {
    }

    /**
     * Delegates the whole build to createApplicationCallJsonObject, which declares JSONException,
     * and adds only serialization and the shared log-and-rethrow handling. media must be non-null
     * because the helper reads its audio and video flags directly.
     */
    public static String callApplication(String fromUserId,
                                         String toUserId,
                                         PlatformOptions platformOptions,
                                         String messageId,
                                         String token,
                                         Map<String, String> customHeaders,
                                         Media media,
                                         boolean enableDTLS,
                                         Map<String, String> extraHeaders,
                                         boolean autoRecordCall) {

        try {
            return createApplicationCallJsonObject(fromUserId,
                    toUserId,
                    platformOptions,
                    messageId,
                    token,
                    customHeaders,
                    media,
                    enableDTLS,
                    extraHeaders,
                    autoRecordCall)
                    .toString();
        } catch (JSONException e) {
            // The log text is String.format over a t.a value and the exception message. Wrapping
            // in RuntimeException turns the checked JSONException into an unchecked one so callers
            // need no throws clause; every public method below repeats this pattern.
            LOGGER.error(String.format(t.a(19767), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * A single fixed key/value pair with no call id, so this returns the same string on every
     * call; resumeIncomingVideo below has the same shape with its own pair.
     */
    public static String pauseIncomingVideo() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19847), t.a(19848));

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19849), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    public static String resumeIncomingVideo() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19890), t.a(19891));

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19892), e.getMessage()));
            throw new RuntimeException(e);
        }
    }


    /**
     * Identifies the call by both callId and applicationCallEndpointId. org.json's put removes a
     * key when the value is null, so a null endpoint id yields a message without that field rather
     * than a JSON null.
     */
    public static String hangup(String callId, String applicationCallEndpointId) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19810), t.a(19811));
            jsonObject.put(t.a(19812), callId);
            jsonObject.put(t.a(19813), applicationCallEndpointId);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19814), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * muted goes through the primitive boolean overload, so it is always present as a JSON true or
     * false.
     */
    public static String mute(String callId, boolean muted) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19842), t.a(19843));
            jsonObject.put(t.a(19844), callId);
            jsonObject.put(t.a(19845), muted);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19846), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Nests one candidate's SDP line, media id and m-line index in a sub-object, with the call leg
     * and call id at the top level.
     */
    public static String iceCandidate(String callId, IceCandidate iceCandidate, String callLeg, String ufrag) {

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(t.a(19815), callLeg);
            jsonObject.put(t.a(19816), callId);

            // ufrag is optional: when null the key is not written at all, rather than sent as
            // null.
            if (ufrag != null) {
                jsonObject.put(t.a(19817), ufrag);
            }


            JSONObject candidate = new JSONObject();

            candidate.put(t.a(19818), iceCandidate.sdp);
            candidate.put(t.a(19819), iceCandidate.sdpMid);
            // sdpMLineIndex is an int and goes out as a JSON number; if sdpMid is null, put drops
            // that key from the nested object.
            candidate.put(t.a(19820), iceCandidate.sdpMLineIndex);

            jsonObject.put(t.a(19821), candidate);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19822), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Same envelope as iceCandidate, including the optional ufrag. However, the nested candidate
     * object holds only a boolean true under one key, with no SDP line, mid or index.
     */
    public static String lastIceCandidate(String callId, String callLeg, String ufrag) {

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(t.a(19836), callLeg);
            jsonObject.put(t.a(19837), callId);

            if (ufrag != null) {
                jsonObject.put(t.a(19838), ufrag);
            }


            JSONObject candidate = new JSONObject();

            candidate.put(t.a(19839), true);

            jsonObject.put(t.a(19840), candidate);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19841), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Carries the local SDP under a nested object whose type value is a fixed t.a result rather
     * than a SessionDescription.Type. It adds a media object (audio holding the muted flag, video
     * holding the camera flag) and the enableDTLS flag.
     */
    public static String acceptApplicationCall(String callId, String sdpAnswer, Media media, boolean enableDTLS) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19753), t.a(19754));
            jsonObject.put(t.a(19755), callId);

            JSONObject answer = new JSONObject();

            answer.put(t.a(19756), t.a(19757));
            answer.put(t.a(19758), sdpAnswer);

            jsonObject.put(t.a(19759), answer);

            JSONObject mediaJsonObject = new JSONObject();
            JSONObject audioJsonObject = new JSONObject();

            // media, its audio and its video must be non-null. A NullPointerException here is not
            // a JSONException, so it escapes the catch without being logged.
            audioJsonObject.put(t.a(19760), media.getAudio().getMuted());

            JSONObject videoJsonObject = new JSONObject();

            videoJsonObject.put(t.a(19761), media.getVideo().getCamera());

            mediaJsonObject.put(t.a(19762), audioJsonObject);
            mediaJsonObject.put(t.a(19763), videoJsonObject);

            jsonObject.put(t.a(19764), mediaJsonObject);
            jsonObject.put(t.a(19765), enableDTLS);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19766), e.getMessage()));
            throw new RuntimeException(e);
        }
    }


    /**
     * reason is sent as the enum constant's name(), so renaming a DeclineType constant changes the
     * value on the wire. A null reason throws NullPointerException, which the catch does not
     * handle.
     */
    public static String declineApplicationCall(String callId, DeclineType reason, String clientMessageId, boolean enableDTLS) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19790), t.a(19791));
            jsonObject.put(t.a(19792), callId);
            jsonObject.put(t.a(19793), reason.name());
            jsonObject.put(t.a(19794), clientMessageId);
            jsonObject.put(t.a(19795), enableDTLS);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19796), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    public static String deviceInfo() {
        // key shared by the capabilities entry and the device's SDK level
        String versionKey = t.a(19797);
        try {
            // Both this object and capabilities start from JSON text parsed out of t.a results, so
            // text that fails to parse raises JSONException into the same log-and-rethrow path.
            // Fields put afterwards are added to, or replace, whatever the parsed text already
            // holds.
            JSONObject jsonObject = new JSONObject(t.a(19798));

            JSONObject capabilities = new JSONObject(t.a(19799));

            capabilities.put(versionKey, t.a(19800));

            JSONObject device = new JSONObject();

            // Device facts are read from android.os.Build on every call: manufacturer and model as
            // strings, and SDK_INT as a JSON number, for example 33 on an Android 13 device.
            device.put(t.a(19801), Build.MANUFACTURER);
            device.put(t.a(19802), Build.MODEL);
            device.put(versionKey, Build.VERSION.SDK_INT);

            jsonObject.put(t.a(19803), capabilities);
            jsonObject.put(t.a(19804), device);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19805), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Serializes both ends of the chosen pair with populateIceCandidateJson, so the local and
     * remote entries always share one field layout. candidatePair and both of its candidates must
     * be non-null, or a NullPointerException escapes the catch.
     */
    public static String iceCandidatePairSelected(String callId, CandidatePair candidatePair) {

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19823), t.a(19824));
            jsonObject.put(t.a(19825), callId);

            JSONObject candidatePairJsonObject = new JSONObject();

            JSONObject localCandidateJsonObject = populateIceCandidateJson(candidatePair.getLocal());

            JSONObject remoteCandidateJsonObject = populateIceCandidateJson(candidatePair.getRemote());

            candidatePairJsonObject.put(t.a(19826), localCandidateJsonObject);
            candidatePairJsonObject.put(t.a(19827), remoteCandidateJsonObject);

            jsonObject.put(t.a(19828), candidatePairJsonObject);


            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19829), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * tone and duration are passed through unchecked; duration is written as a JSON number in
     * whatever unit the caller used, and a null tone drops its key.
     */
    public static String DTMFInfo(String callId, String tone, int duration) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(t.a(19747), t.a(19748));
            jsonObject.put(t.a(19749), callId);
            jsonObject.put(t.a(19750), tone);
            jsonObject.put(t.a(19751), duration);


            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19752), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * primary picks between two t.a target values for the same key, so one method serves both
     * publish variants. type.canonicalForm() gives the lowercase WebRTC form, such as offer or
     * answer.
     */
    public static String publishVideo(String callId, String sdp, MidLabel[] midLabels, SessionDescription.Type type,
                                      boolean primary) {
        // same key for the session description and each mid label's description
        String descriptionKey = t.a(19864);
        try {
            JSONObject jsonObject = new JSONObject();
            String target;

            if (primary) {
                target = t.a(19865);
            } else {
                target = t.a(19866);
            }

            jsonObject.put(t.a(19867), target);
            jsonObject.put(t.a(19868), callId);

            JSONObject offer = new JSONObject();

            offer.put(t.a(19869), type.canonicalForm());
            offer.put(t.a(19870), sdp);

            jsonObject.put(descriptionKey, offer);

            JSONArray midsJsonArray = new JSONArray();
            // Each MidLabel becomes one object in array order, holding its mid and the name() of
            // its description enum. An empty array still writes an empty JSON array, while a null
            // array throws NullPointerException outside the catch.
            for (MidLabel midLabel : midLabels) {
                JSONObject midLabelJsonObject = new JSONObject();

                midLabelJsonObject.put(t.a(19871), midLabel.getMid());
                midLabelJsonObject.put(descriptionKey, midLabel.getDescription().name());

                midsJsonArray.put(midLabelJsonObject);
            }

            jsonObject.put(t.a(19872), midsJsonArray);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19873), e.getMessage()));
            throw new RuntimeException(e);
        }

    }

    /**
     * conferenceAlias is optional and omitted when null. The offer's type is taken from the
     * caller's SessionDescription.Type, unlike reconnectApplicationCall and renegotiateMedia,
     * whose offer type is fixed.
     */
    public static String startVideoConference(String callId, String conferenceAlias, String sdpOffer, SessionDescription.Type type) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19911), t.a(19912));

            jsonObject.put(t.a(19913), callId);

            if (conferenceAlias != null) {
                jsonObject.put(t.a(19914), conferenceAlias);
            }

            JSONObject offerJsonObject = new JSONObject();

            offerJsonObject.put(t.a(19915), type.canonicalForm());

            offerJsonObject.put(t.a(19916), sdpOffer);

            jsonObject.put(t.a(19917), offerJsonObject);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19918), e.getMessage()));
            throw new RuntimeException(e);
        }
    }


    /**
     * Uses the same primary switch as publishVideo, but addresses the endpoint by
     * applicationCallEndpointId and carries no SDP.
     */
    public static String unpublishVideo(String applicationCallEndpointId, boolean primary) {
        try {
            JSONObject jsonObject = new JSONObject();
            String target;

            if (primary) {
                target = t.a(19919);
            } else {
                target = t.a(19920);
            }


            jsonObject.put(t.a(19921), target);
            jsonObject.put(t.a(19922), applicationCallEndpointId);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19923), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Carries no call id. The sdpOffer argument is nested next to the canonical form of type, so
     * what kind of description the receiver sees depends entirely on the type the caller passes.
     */
    public static String setupAck(String sdpOffer, SessionDescription.Type type) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(t.a(19905), t.a(19906));

            JSONObject answer = new JSONObject();

            answer.put(t.a(19907), type.canonicalForm());
            answer.put(t.a(19908), sdpOffer);

            jsonObject.put(t.a(19909), answer);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19910), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call writes a new random UUID into the message, so two calls with the same callId and
     * destination still produce different strings. The generated id is available only inside the
     * returned JSON.
     */
    public static String joinDataChannel(String callId, String destination) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(t.a(19830), t.a(19831));
            jsonObject.put(t.a(19832), UUID.randomUUID().toString());
            jsonObject.put(t.a(19833), callId);
            jsonObject.put(t.a(19834), destination);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19835), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * destination is optional: when present its identifier() is written, and when null no
     * destination key appears.
     */
    public static String sendTextMessage(String callId, Endpoint destination, String message, String clientMessageId) {
        String clientMessageIdKey = t.a(19898);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(t.a(19899), t.a(19900));
            jsonObject.put(t.a(19901), callId);
            jsonObject.put(clientMessageIdKey, clientMessageId);
            jsonObject.put(t.a(19902), message);
            if (destination != null) {
                jsonObject.put(t.a(19903), destination.identifier());
            }
            jsonObject.put(clientMessageIdKey, clientMessageId);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19904), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * The value of networkQuality.getScore() is written as returned; networkQuality must be
     * non-null, or a NullPointerException escapes the catch.
     */
    public static String sendNetworkQualityChangedMessage(String callId, NetworkQuality networkQuality) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(t.a(19893), t.a(19894));
            jsonObject.put(t.a(19895), callId);
            jsonObject.put(t.a(19896), networkQuality.getScore());

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19897), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * sdp is optional. When null, the message carries only the type and call id; otherwise it
     * nests an offer whose type field is a fixed t.a value rather than a SessionDescription.Type.
     */
    public static String reconnectApplicationCall(String callId, String sdp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(t.a(19874), t.a(19875));
            jsonObject.put(t.a(19876), callId);
            if (sdp != null) {
                JSONObject offer = new JSONObject();

                offer.put(t.a(19877), t.a(19878));
                offer.put(t.a(19879), sdp);

                jsonObject.put(t.a(19880), offer);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19881), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * sendNewMedia is always written. The nested offer, with a fixed t.a type value like
     * reconnectApplicationCall's, is added only when sdpOffer is non-null.
     */
    public static String renegotiateMedia(boolean sendNewMedia, String sdpOffer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(t.a(19882), t.a(19883));
            jsonObject.put(t.a(19884), sendNewMedia);
            if (sdpOffer != null) {
                JSONObject offer = new JSONObject();
                offer.put(t.a(19885), t.a(19886));
                offer.put(t.a(19887), sdpOffer);

                jsonObject.put(t.a(19888), offer);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19889), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends a batch of MessageLogEvent entries as one array. An empty list yields an empty array,
     * while a null list makes populateErrorArrayJson throw NullPointerException, which the catch
     * does not handle.
     */
    public static String error(List<MessageLogEvent> events) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(t.a(19806), t.a(19807));

            JSONArray eventArrayJson = populateErrorArrayJson(events);

            jsonObject.put(t.a(19808), eventArrayJson);

            return jsonObject.toString();
        } catch (JSONException e) {
            LOGGER.error(String.format(t.a(19809), e.getMessage()));
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps list order. Each event becomes an object with its event value, call id, timestamp and
     * a nested data object holding the message from event.getData(), so getData() must be non-null
     * for every event.
     */
    private static JSONArray populateErrorArrayJson(List<MessageLogEvent> events) throws JSONException {
        JSONArray offer = new JSONArray();

        for (MessageLogEvent event : events) {

            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();

            String message = event.getData().getMessage();
            data.put(t.a(19850), message);

            jsonObject.put(t.a(19851), event.getEvent());
            jsonObject.put(t.a(19852), data);
            jsonObject.put(t.a(19853), event.getCallId());
            jsonObject.put(t.a(19854), event.getTimestamp());

            offer.put(jsonObject);
        }

        return offer;
    }

    /**
     * Copies each candidate field as its getter returns it. The media type is unwrapped through
     * getValue(), so getMediaType() must be non-null; for the other fields, a getter returning
     * null drops that key under org.json's put.
     */
    private static JSONObject populateIceCandidateJson(RtcIceCandidate candidate) throws JSONException {
        JSONObject candidateJsonObject = new JSONObject();

        candidateJsonObject.put(t.a(19855), candidate.getProtocol());
        candidateJsonObject.put(t.a(19856), candidate.getIp());
        candidateJsonObject.put(t.a(19857), candidate.getPort());
        candidateJsonObject.put(t.a(19858), candidate.getType());

        String mediaTypeValue = candidate.getMediaType().getValue();
        candidateJsonObject.put(t.a(19859), mediaTypeValue);
        candidateJsonObject.put(t.a(19860), candidate.getRelatedAddress());
        candidateJsonObject.put(t.a(19861), candidate.getRelatedPort());
        candidateJsonObject.put(t.a(19862), candidate.getRelayProtocol());
        candidateJsonObject.put(t.a(19863), candidate.getUrl());

        return candidateJsonObject;
    }

    /**
     * Builds the call-setup request. Unlike the public methods, it lets JSONException propagate to
     * callApplication, which owns the logging and rethrow.
     */
    private static JSONObject createApplicationCallJsonObject(String fromUserId,
                                                              String toUserId,
                                                              PlatformOptions platformOptions,
                                                              String messageId,
                                                              String token,
                                                              Map<String, String> customHeaders,
                                                              Media media,
                                                              boolean enableDTLS,
                                                              Map<String, String> extraHeaders,
                                                              boolean autoRecordCall) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(t.a(19768), t.a(19769));
        jsonObject.put(t.a(19770), fromUserId);
        jsonObject.put(t.a(19771), toUserId);

        // enableDTLS chooses one value for two top-level keys. With enableDTLS false and toUserId
        // "user-42", both keys get "user-42"; with it true, both get dtlsValue, and toUserId then
        // appears only under its own key written just above.
        String dtlsValue = t.a(19772);
        String mediaProviderToUse = enableDTLS ? dtlsValue
                : toUserId;
        // key reused below for the platform application id
        String applicationIdKey = t.a(19773);

        jsonObject.put(applicationIdKey, mediaProviderToUse);
        jsonObject.put(t.a(19774), enableDTLS ? dtlsValue : toUserId);

        JSONObject configurationJsonObject = new JSONObject();

        // The configuration object is always added, and is empty when platformOptions is null or
        // both of its ids are null. applicationIdKey here is the same key used at the top level,
        // now holding the platform application id.
        if (platformOptions != null) {
            if (platformOptions.getApplicationId() != null) {
                configurationJsonObject.put(applicationIdKey, platformOptions.getApplicationId());
            }

            if (platformOptions.getEntityId() != null) {
                configurationJsonObject.put(t.a(19775), platformOptions.getEntityId());
            }
        }

        jsonObject.put(t.a(19776), configurationJsonObject);

        if (messageId != null) {
            jsonObject.put(t.a(19777), messageId);
        }

        // Each header map is copied into its own JSON object only when non-null; an empty map
        // still adds an empty object.
        if (customHeaders != null) {
            JSONObject customHeadersMap = new JSONObject(customHeaders);
            jsonObject.put(t.a(19778), customHeadersMap);
        }

        if (extraHeaders != null) {
            JSONObject customExtraHeaders = new JSONObject(extraHeaders);
            jsonObject.put(t.a(19779), customExtraHeaders);
        }

        // Pairs a fixed t.a type value with the token; a null token drops the token key but keeps
        // the authentication object.
        JSONObject authenticationJsonObject = new JSONObject();

        authenticationJsonObject.put(t.a(19780), t.a(19781));
        authenticationJsonObject.put(t.a(19782), token);

        jsonObject.put(t.a(19783), authenticationJsonObject);

        JSONObject mediaJsonObject = new JSONObject();
        JSONObject audioJsonObject = new JSONObject();

        // These flags are Boolean, so put resolves to the Object overload. A null flag therefore
        // removes its key instead of failing on unboxing.
        Boolean audioMuted = media.getAudio().getMuted();
        audioJsonObject.put(t.a(19784), audioMuted);

        JSONObject videoJsonObject = new JSONObject();

        Boolean videoCamera = media.getVideo().getCamera();
        videoJsonObject.put(t.a(19785), videoCamera);

        mediaJsonObject.put(t.a(19786), audioJsonObject);
        mediaJsonObject.put(t.a(19787), videoJsonObject);

        jsonObject.put(t.a(19788), mediaJsonObject);
        // autoRecordCall is a primitive, so this key is present in every call-setup request.
        jsonObject.put(t.a(19789), autoRecordCall);

        return jsonObject;
    }
}
