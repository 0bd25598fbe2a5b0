/*
 * Defines a fixed set of twenty-seven shared error codes, each an id with a name and a
 * description, all built once when the class is initialized. Ids are grouped into blocks of one
 * hundred (10000, 10100, 10200, 10300, 10400), counted from zero within each block. Every name and
 * description is fetched through StringLookup during that initialization, so the lookup must
 * already work before any constant is first touched.
 */
package com.brarotro.webrtc.sdk.api.model;

import StringLookup.StringLookup;

public class ErrorCode {

    /**
     * Lookup keys run in consecutive pairs: the constant at position k in this list, counting from
     * zero, takes name key 43250 + 2k and description key 43251 + 2k, so ANSWERED_ELSEWHERE at k =
     * 1 uses 43252 and 43253, and INVALID_RESPONSE at k = 26 uses 43302 and 43303.
     */
    public static final ErrorCode NORMAL_HANGUP = new ErrorCode(10000, StringLookup.lookup(43250), StringLookup.lookup(43251));
    public static final ErrorCode ANSWERED_ELSEWHERE = new ErrorCode(10001, StringLookup.lookup(43252), StringLookup.lookup(43253));
    public static final ErrorCode MACHINE_DETECTED = new ErrorCode(10002, StringLookup.lookup(43254), StringLookup.lookup(43255));
    public static final ErrorCode HUMAN_DETECTED = new ErrorCode(10003, StringLookup.lookup(43256), StringLookup.lookup(43257));

    public static final ErrorCode DEVICE_FORBIDDEN = new ErrorCode(10100, StringLookup.lookup(43258), StringLookup.lookup(43259));
    public static final ErrorCode DEVICE_NOT_FOUND = new ErrorCode(10101, StringLookup.lookup(43260), StringLookup.lookup(43261));
    public static final ErrorCode DEVICE_UNAVAILABLE = new ErrorCode(10102, StringLookup.lookup(43262), StringLookup.lookup(43263));
    public static final ErrorCode MEDIA_ERROR = new ErrorCode(10103, StringLookup.lookup(43264), StringLookup.lookup(43265));

    public static final ErrorCode NO_ANSWER = new ErrorCode(10200, StringLookup.lookup(43266), StringLookup.lookup(43267));
    public static final ErrorCode BUSY = new ErrorCode(10201, StringLookup.lookup(43268), StringLookup.lookup(43269));
    public static final ErrorCode CANCELLED = new ErrorCode(10202, StringLookup.lookup(43270), StringLookup.lookup(43271));
    public static final ErrorCode REJECTED = new ErrorCode(10203, StringLookup.lookup(43272), StringLookup.lookup(43273));

    /**
     * This block is the largest, running from 10300 to 10311 in twelve single steps.
     */
    public static final ErrorCode FORBIDDEN = new ErrorCode(10300, StringLookup.lookup(43274), StringLookup.lookup(43275));
    public static final ErrorCode INSUFFICIENT_FUNDS = new ErrorCode(10301, StringLookup.lookup(43276), StringLookup.lookup(43277));
    public static final ErrorCode UNAUTHENTICATED = new ErrorCode(10302, StringLookup.lookup(43278), StringLookup.lookup(43279));
    public static final ErrorCode DESTINATION_NOT_FOUND = new ErrorCode(10303, StringLookup.lookup(43280), StringLookup.lookup(43281));
    public static final ErrorCode DESTINATION_UNAVAILABLE = new ErrorCode(10304, StringLookup.lookup(43282), StringLookup.lookup(43283));
    public static final ErrorCode INVALID_DESTINATION = new ErrorCode(10305, StringLookup.lookup(43284), StringLookup.lookup(43285));
    public static final ErrorCode INVALID_REQUEST = new ErrorCode(10306, StringLookup.lookup(43286), StringLookup.lookup(43287));
    public static final ErrorCode REQUEST_TIMEOUT = new ErrorCode(10307, StringLookup.lookup(43288), StringLookup.lookup(43289));
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(10308, StringLookup.lookup(43290), StringLookup.lookup(43291));
    public static final ErrorCode SERVICE_UNAVAILABLE = new ErrorCode(10309, StringLookup.lookup(43292), StringLookup.lookup(43293));
    public static final ErrorCode UNKNOWN = new ErrorCode(10310, StringLookup.lookup(43294), StringLookup.lookup(43295));
    public static final ErrorCode FEATURE_UNAVAILABLE = new ErrorCode(10311, StringLookup.lookup(43296), StringLookup.lookup(43297));

    public static final ErrorCode URL_NOT_FOUND = new ErrorCode(10400, StringLookup.lookup(43298), StringLookup.lookup(43299));
    public static final ErrorCode URL_UNREACHABLE = new ErrorCode(10401, StringLookup.lookup(43300), StringLookup.lookup(43301));
    public static final ErrorCode INVALID_RESPONSE = new ErrorCode(10402, StringLookup.lookup(43302), StringLookup.lookup(43303));

    /**
     * The fields are not final, but no method here changes them after construction.
     */
    private int id;
    private String name;
    private String description;

    /**
     * The constructor is public, so callers can create codes beyond the constants; equals is not
     * overridden, so two codes with the same id are equal only when they are the same object.
     */
    public ErrorCode(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
