/*
 * Gathers public constants for the package: a charset and a locale built once in the static
 * initializer, a long list of string keys grouped by name prefix, and a source-only annotation
 * type. LOCALE_POSIX is the one member the campaign classes here read, for locale-independent
 * lowercasing before prefix checks.
 */
package com.melvalor.android.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.Locale;

import StringLookup.StringLookup;

import static StringLookup.StringLookup.lookup;

/**
 * Container class for various constants.
 */
@SuppressWarnings("WeakerAccess")
public class Constants {

    /**
     * Resolved once by Charset.forName in the static block; an unsupported or illegal name there
     * would throw during class initialization, after which every later use of Constants fails with
     * NoClassDefFoundError.
     */
    public static final Charset CHARSET_UTF_8;

    /**
     * CampaignImpl's subclasses pass this to toLowerCase so their target prefix checks do not vary
     * with the device's default locale.
     */
    public static final Locale LOCALE_POSIX;

    public static final String EVG_PREFIX = null;

    public static final String TAG_TYPE = null;

    public static final String CATEGORY_IS_DEPARTMENT = null;

    /**
     * Each key is public static final, so callers read it directly and it cannot be reassigned
     * after class initialization.
     */
    public static final String ITEM_CATEGORIES = null;
    public static final String ITEM_TAGS = null;
    public static final String ITEM_TYPE = null;
    public static final String ITEM_URL = null;
    public static final String ITEM_IMAGE_URL = null;
    public static final String ITEM_ID = null;
    public static final String ITEM_NAME = null;
    public static final String ITEM_DESCRIPTION = null;
    public static final String ITEM_PUBLISHED = null;
    public static final String ITEM_EXPIRATION = null;
    public static final String ITEM_RATING = null;
    public static final String ITEM_NUM_RATINGS = null;
    public static final String ITEM_LOCATION = null;
    public static final String ITEM_PROMOTION_STATE = null;

    public static final String LOCATION_CITY = null;
    public static final String LOCATION_STATE_PROVINCE = null;
    public static final String LOCATION_POSTAL_CODE = null;
    public static final String LOCATION_LONGLAT = null;

    public static final String PRODUCT_ALTERNATE_ID = null;
    public static final String PRODUCT_IS_PRODUCT = null;
    public static final String PRODUCT_CURRENCY = null;
    public static final String PRODUCT_PRICE = null;
    public static final String PRODUCT_LIST_PRICE = null;
    public static final String PRODUCT_PRICE_DESCRIPTION = null;
    public static final String PRODUCT_INVENTORY_COUNT = null;

    public static final String BLOG_OR_ARTICLE_SUBTITLE = null;
    public static final String BLOG_OR_ARTICLE_MODIFIED_DATE = null;

    public static final String REVIEW_ITEM_ID = null;
    public static final String REVIEW_USER_DISPLAY_NAME = null;
    public static final String REVIEW_TITLE = null;
    public static final String REVIEW_CONTENT = null;
    public static final String REVIEW_RATING = null;
    public static final String REVIEW_PURCHASED = null;
    public static final String REVIEW_DATE = null;

    public static final String OS_NAME = null;

    public static final String LINE_ITEM_ITEM = null;
    public static final String LINE_ITEM_ATTRIBUTED_TERM = null;
    public static final String LINE_ITEM_QUANTITY = null;

    public static final String ITEM_ACTION_ADD_TO_CART = null;
    public static final String ITEM_ACTION_COMMENT = null;
    public static final String ITEM_ACTION_FAVORITE = null;
    public static final String ITEM_ACTION_PURCHASE = null;
    public static final String ITEM_ACTION_REMOVE_FROM_CART = null;
    public static final String ITEM_ACTION_REVIEW = null;
    public static final String ITEM_ACTION_SHARE = null;
    public static final String ITEM_ACTION_VIEW_CART = null;
    public static final String ITEM_ACTION_VIEW_CATEGORY = null;
    public static final String ITEM_ACTION_VIEW_ITEM = null;
    public static final String ITEM_ACTION_VIEW_ITEM_DETAIL = null;
    public static final String ITEM_ACTION_VIEW_TAG = null;

    public static final String ORDER_ID = null;
    public static final String ORDER_TOTAL_VALUE = null;
    public static final String ORDER_TOTAL_VALUE_CURRENCY = null;
    public static final String ORDER_LINE_ITEMS = null;

    public static final String PUSH_EXPERIENCE_ID = null;
    public static final String PUSH_TEST = null;
    public static final String PUSH_PROMOTED_ITEM_KEYS = null;

    /**
     * CampaignImpl reads its JSON keys through its own lookup calls rather than through these
     * fields, so changing a value here does not change how campaigns are parsed.
     */
    public static final String CAMPAIGN_CONTEXT_ID = null;
    public static final String CAMPAIGN_EXPERIENCE_ID = null;
    public static final String CAMPAIGN_MESSAGE_ID = null;
    public static final String CAMPAIGN_EXPERIENCE_NAME = null;
    public static final String CAMPAIGN_TARGET_NAME = null;
    public static final String CAMPAIGN_TTL = null;
    public static final String CAMPAIGN_MESSAGE_CONTENT_HASH = null;
    public static final String CAMPAIGN_TEST = null;
    public static final String CAMPAIGN_PROMOTED_ITEM_KEYS = null;

    public static final String CAMPAIGN_MESSAGE_TYPE = null;
    public static final String CAMPAIGN_MESSAGE_TYPE_DATA = null;
    public static final String CAMPAIGN_MESSAGE_TYPE_IN_APP_MESSAGE = null;
    public static final String CAMPAIGN_USER_GROUP = null;
    public static final String CAMPAIGN_DATA_MAP = null;
    public static final String CAMPAIGN_NAME = null;
    public static final String CAMPAIGN_ID = null;
    public static final String CAMPAIGN_MOBILE_UI_MESSAGES = null;
    public static final String CAMPAIGN_MOBILE_DATA_MESSAGES = null;
    public static final String CAMPAIGN_USER_GROUP_CONTROL = null;
    public static final String CAMPAIGN_USER_GROUP_DEFAULT = null;

    /**
     * Likewise, the stat builders in CampaignImpl write their payload keys from their own lookups,
     * not from these fields.
     */
    public static final String CAMPAIGN_STAT_PAYLOAD_STAT = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_TYPE = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_ID = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_CAMPAIGN_STAT_TYPE_IMPRESSION = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_CAMPAIGN_STAT_TYPE_DISMISSAL = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_CAMPAIGN_STAT_TYPE_CLICKTHROUGH = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_PROMOTED_ITEM_KEYS = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_COMPONENT_TYPE_MESSAGE = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_COMPONENT_TYPE_EXPERIENCE = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_EXPERIENCE_ID = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_USER_GROUP = null;
    public static final String CAMPAIGN_STAT_PAYLOAD_USER_GROUP_CONTROL = null;

    static {
        // Fills in the string fields of this class
        StringLookup.init(Constants.class, 48);
        CHARSET_UTF_8 = Charset.forName(lookup(43413));
        // Uses the three-argument Locale constructor, so the parts are taken as language, country
        // and variant in that order.
        LOCALE_POSIX = new Locale(lookup(43416), lookup(43414), lookup(43415));
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it only marks code for
     * readers and source-level tools and has no effect at run time; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CampaignStatType {}

}
