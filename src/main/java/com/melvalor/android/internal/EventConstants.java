/*
 * Declares the JSON keys used in outgoing and incoming events as static string fields. The fields
 * start as null and are filled when the class is initialised, through StringLookup.initClass with
 * id 371. ALL_OUTGOING then collects 27 looked-up strings into a read-only set.
 */
package com.melvalor.android.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import StringLookup.StringLookup;

class EventConstants {

    /**
     * A null initialiser is not a compile-time constant, so other classes read these fields at run
     * time instead of copying a value into their own code.
     */
    static final String USER_ID = null;
    static final String CONTEXT_ID = null;
    static final String ANON_ID = null;
    static final String ANON_AFFINITY_ID = null;
    static final String MOBILE_BEACON_VERSION = null;
    static final String PAGE_VIEW = null;
    static final String TIME_ON_PAGE = null;
    static final String ANON = null;
    static final String SOURCE_INDEX = null;
    static final String TIMESTAMP = null;
    static final String ACCOUNT_ID = null;
    static final String APP_NAME = null;
    static final String APP_VERSION = null;
    static final String OS_NAME = null;
    static final String OS_VERSION = null;
    static final String DEVICE = null;
    static final String TEST = null;
    static final String SIMULATED_ENDPOINT = null;
    static final String ACTION = null;
    static final String DATASET = null;
    static final String ITEM = null;
    static final String ITEM_ACTION = null;
    static final String ORDER = null;
    static final String LINE_ITEM = null;
    static final String REVIEW = null;
    static final String CAMPAIGN_STATS = null;
    static final String PUSH_TOKEN_UPDATES = null;
    static final String ACCOUNT_KEY = null;

    /**
     * These keys name fields read from server responses, as opposed to the ones that are sent.
     */
    static final String RESPONSE_VALIDATION_ERRORS = null;
    static final String RESPONSE_ERROR_CODE = null;
    static final String RESPONSE_CAMPAIGN_RESPONSES = null;
    static final String RESPONSE_ANON_AFFINITY_ID = null;

    static final String TEST_MESSAGES = null;

    /**
     * Assigned exactly once, at the end of the static block, after initClass has run.
     */
    static final Set<String> ALL_OUTGOING;

    static {
        // Fills in the string constants above
        StringLookup.initClass(EventConstants.class, 371);
        // The order of the lookups does not matter because the list only feeds a set; any
        // duplicate strings would collapse into one entry.
        List<String> list = Arrays.asList(
                StringLookup.lookup(51242),
                StringLookup.lookup(51243),
                StringLookup.lookup(51244),
                StringLookup.lookup(51245),
                StringLookup.lookup(51246),
                StringLookup.lookup(51247),
                StringLookup.lookup(51248),
                StringLookup.lookup(51249),
                StringLookup.lookup(51250),
                StringLookup.lookup(51251),
                StringLookup.lookup(51252),
                StringLookup.lookup(51253),
                StringLookup.lookup(51254),
                StringLookup.lookup(51255),
                StringLookup.lookup(51256),
                StringLookup.lookup(51257),
                StringLookup.lookup(51258),
                StringLookup.lookup(51259),
                StringLookup.lookup(51260),
                StringLookup.lookup(51261),
                StringLookup.lookup(51262),
                StringLookup.lookup(51263),
                StringLookup.lookup(51264),
                StringLookup.lookup(51265),
                StringLookup.lookup(51266),
                StringLookup.lookup(51240),
                StringLookup.lookup(51241));
        // The list is copied into a HashSet for constant-time contains checks. The unmodifiable
        // wrapper makes add or remove calls throw UnsupportedOperationException.
        ALL_OUTGOING = Collections.unmodifiableSet(new HashSet<String>(list));
    }

}
