/*
 * Copies one ICE candidate's details out of an RTCStats report into immutable fields and tags it
 * with the media type it belongs to. Equality and hashing cover all nine fields, so candidates can
 * be deduplicated in sets or used as map keys, with the same endpoint counted separately per media
 * type.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import java.util.Objects;

import org.webrtc.RTCStats;

import StringLookup.StringLookup;

public class RtcIceCandidate {

    private final String protocol;
    private final String ip;
    private final Integer port;
    private final String type;
    private final String relatedAddress;
    private final Integer relatedPort;
    private final String relayProtocol;
    private final String url;
    private final MediaType mediaType;

    /**
     * Each field is read by key from the report's members map and cast to its expected type.
     * Absent members leave the field null, and a member holding another type throws
     * ClassCastException.
     */
    public RtcIceCandidate(RTCStats rtcIceCandidateStats, MediaType mediaType) {
        this.mediaType = mediaType;
        protocol = (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26778));
        // falls back to a second member when the first one is missing
        String ip = (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26779));
        this.ip = ip == null ? (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26780)) : ip;
        // Port values are boxed Integers and may be null when the report omits them.
        port = (Integer) rtcIceCandidateStats.getMembers().get(StringLookup.get(26781));
        type = (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26782));
        relatedAddress = (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26783));
        relatedPort = (Integer) rtcIceCandidateStats.getMembers().get(StringLookup.get(26784));
        relayProtocol = (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26785));
        url = (String) rtcIceCandidateStats.getMembers().get(StringLookup.get(26786));
    }

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }

    public String getType() {
        return type;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getRelatedAddress() {
        return relatedAddress;
    }

    public Integer getRelatedPort() {
        return relatedPort;
    }

    public String getRelayProtocol() {
        return relayProtocol;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof rather than a class check, so a subclass instance can compare equal.
        if (this == o) return true;
        if (!(o instanceof RtcIceCandidate)) return false;
        RtcIceCandidate that = (RtcIceCandidate) o;
        // mediaType is part of equality, so an identical endpoint reported for audio and for video
        // yields two distinct candidates.
        return Objects.equals(protocol, that.protocol) &&
                Objects.equals(ip, that.ip) &&
                Objects.equals(port, that.port) &&
                Objects.equals(type, that.type) &&
                Objects.equals(mediaType, that.mediaType) &&
                Objects.equals(relatedAddress, that.relatedAddress) &&
                Objects.equals(relatedPort, that.relatedPort) &&
                Objects.equals(relayProtocol, that.relayProtocol) &&
                Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, keeping the two consistent for
        // hash-based collections.
        return Objects.hash(protocol, ip, port, type, mediaType, relatedAddress, relatedPort, relayProtocol, url);
    }
}
