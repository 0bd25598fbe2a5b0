/*
 * Builds immutable campaign objects from a server JSON response and produces stat payloads for
 * them. campaignWithJSON checks one array key and then a second one. It requires exactly one
 * message object of the matching type and hands it to DataCampaign for the first key or
 * InAppMessageCampaign for the second. Both subclasses go through one private constructor, which
 * reads campaign-level fields from the outer JSON and message-level fields from the message.
 * Construction failures become a null result, never an exception to the caller. statsForCampaign
 * and statsFromDeconstructedCampaign turn a built campaign, or its saved fields, into stat
 * objects.
 */
package com.melvalor.android.internal;

import com.melvalor.android.Campaign;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil.ConstructionException;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

import static StringLookup.StringLookup.lookup;

/**
 * Abstract base whose only constructor is private, so only classes nested in this file can extend
 * it; here those are DataCampaign and InAppMessageCampaign.
 */
@SuppressWarnings("WeakerAccess")
abstract class CampaignImpl implements Campaign {

    private static final String TAG = null;

    /**
     * The original {@link JSONObject} which was used to construct the Campaign.
     */
    final JSONObject json;

    private final String target;
    private final String campaignName;
    private final String campaignId;
    /**
     * Read from the outer JSON; InAppMessageCampaign compares it against a required value after
     * construction.
     */
    final String contextId;
    private final String experienceName;
    private final String experienceId;
    private final String messageId;
    /**
     * Null when no positive time-to-live was found; otherwise fixed at construction, so it does
     * not move as the instance ages.
     */
    final Date expirationTime;
    final boolean test;
    /**
     * Null rather than empty when the message listed no usable entries.
     */
    private final JSONArray promotedItemKeys;
    private final boolean isControlGroup;
    /**
     * Unlike the other message strings this gets no fallback and is not validated, so it can be
     * null.
     */
    final String messageContentHash;
    /**
     * For InAppMessageCampaign this is the message object itself.
     */
    private final JSONObject data;

    static {
        // Fills in the string fields of this class
        StringLookup.init(CampaignImpl.class, 1197);
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String getCampaignName() {
        return campaignName;
    }

    @Override
    public String getExperienceId() {
        return experienceId;
    }

    @Override
    public String getExperienceName() {
        return experienceName;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public JSONArray getPromotedItemKeys() {
        return promotedItemKeys;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public boolean isControlGroup() {
        return isControlGroup;
    }

    /**
     * Equality follows the original JSON only, so expirationTime, which depends on when each
     * instance was built, plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CampaignImpl)) return false;
        CampaignImpl campaign = (CampaignImpl) o;
        // Deep equality check on the original JSON.
        return JSONUtil.jsonObjectsEqual(json, campaign.json);
    }

    @Override
    public int hashCode() {
        // Every field hashed here is read deterministically from the JSON that equals compares, so
        // equal instances hash alike; Arrays.hashCode counts the possibly null messageContentHash
        // as 0.
        return Arrays.hashCode(new Object[] {contextId, campaignId, campaignName, experienceId,
                experienceName, isControlGroup, messageContentHash, messageId, target});
    }

    /**
     * Reads campaign-level fields from json and message-level fields from message, collecting
     * every invalid key before throwing so one exception names all problems.
     */
    private CampaignImpl(JSONObject json, JSONObject message, JSONObject data)
                throws ConstructionException {
        String tag = lookup(101229);
        // A null json fails at once, before any field is read.
        if (json == null) {
            throw new ConstructionException(1000, tag, null, lookup(101253));
        }
        this.json = json;
        ArrayList<String> missingKeys = new ArrayList<>();
        String key;
        String value;
        // Used in place of any missing string value
        String fallback = lookup(101231);

        key = lookup(101230);
        value = JSONUtil.getString(json, key);
        // A key counts as missing when its value, after the fallback replaces an absent one, fails
        // StringUtil.isValid; reading continues so later keys are still checked.
        campaignName = value == null ? fallback : value;
        if (!StringUtil.isValid(campaignName)) missingKeys.add(key);
        key = lookup(101232);
        value = JSONUtil.getString(json, key);
        campaignId = value == null ? fallback : value;
        if (!StringUtil.isValid(campaignId)) missingKeys.add(key);

        // Logged before the remaining keys are checked, so it appears even for campaigns that
        // later fail construction.
        Logger.log(3000, tag, null, lookup(101235), campaignName,
                lookup(101233), campaignId, lookup(101234));

        key = lookup(101236);
        value = JSONUtil.getString(json, key);
        contextId = value == null ? fallback : value;
        if (!StringUtil.isValid(contextId)) missingKeys.add(key);
        key = lookup(101237);
        value = JSONUtil.getString(json, key);
        experienceId = value == null ? fallback : value;
        if (!StringUtil.isValid(experienceId)) missingKeys.add(key);
        key = lookup(101238);
        value = JSONUtil.getString(json, key);
        experienceName = value == null ? fallback : value;
        if (!StringUtil.isValid(experienceName)) missingKeys.add(key);

        String userGroup = JSONUtil.getString(json, lookup(101239));
        // A value equal to the control string sets the flag; any other value, including null from
        // an absent key, clears it, and anything not equal to the second known value is also
        // logged.
        if (lookup(101240).equals(userGroup)) {
            isControlGroup = true;
        } else {
            if (!lookup(101241).equals(userGroup)) {
                Logger.log(2000, tag, null, lookup(101242), userGroup);
            }
            isControlGroup = false;
        }

        // If the key is present then this is a test campaign.
        test = json.has(lookup(101243));

        key = lookup(101244);
        // From here on fields come from message rather than the outer json.
        value = JSONUtil.getString(message, key);
        messageId = value == null ? fallback : value;
        if (!StringUtil.isValid(messageId)) missingKeys.add(key);
        messageContentHash = JSONUtil.getString(message, lookup(101245));
        key = lookup(101246);
        value = JSONUtil.getString(message, key);
        target = value != null ? value : fallback;
        if (!StringUtil.isValid(target)) missingKeys.add(key);
        // A ttl in the message takes precedence over the configured default; both are in seconds.
        Long ttl = JSONUtil.getLong(message, lookup(101247));
        if (ttl == null) {
            ttl = DependencyManager.getConfig().longForKey(lookup(101248));
        }
        // For example a ttl of 3600 gives a time one hour after construction; a missing, zero or
        // negative ttl leaves expirationTime null.
        expirationTime = (ttl != null) && (ttl > 0) ?
                new Date(System.currentTimeMillis() + ttl * 1000) :
                null;
        // Copies only entries that arrayGetJSONObject returns as objects; a null result is logged
        // and skipped, so an array of three with one such entry keeps two.
        JSONArray promotedItemKeysFromJSON = new JSONArray();
        JSONArray jsonArray = JSONUtil.getJSONArray(message, lookup(101249));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = JSONUtil.arrayGetJSONObject(jsonArray, i);
                if (entry == null) {
                    Logger.log(2000, tag, null, lookup(101250));
                    continue;
                }
                JSONUtil.arrayPut(promotedItemKeysFromJSON, entry, true);
            }
        }
        // An empty copy is stored as null, which statForCampaign treats the same as no keys.
        this.promotedItemKeys = promotedItemKeysFromJSON.length() > 0 ? promotedItemKeysFromJSON :
                null;

        if (data == null) {
            // Missing data makes the instance invalid
            missingKeys.add(lookup(101251));
            this.data = new JSONObject();
        } else {
            this.data = data;
        }

        // Any collected key fails construction; the message is the prefix followed by the list in
        // read order, e.g. [k1, k2].
        if (missingKeys.size() > 0) {
            String msg = new StringBuilder(lookup(101252)).append(missingKeys.toString()).toString();
            throw new ConstructionException(1000, tag, null, msg);
        }
    }

    /**
     * Factory method for creating the appropriate {@link CampaignImpl} subclass instance, if any,
     * from the given JSON response.
     * @param json The JSON that will be used to construct the instance.
     * @return The newly constructed instance of a subclass of {@link CampaignImpl}, or {@code null}
     * if an instance could not be constructed.
     */
    static CampaignImpl campaignWithJSON(JSONObject json) {
        // Returns null, after logging, for null or empty input.
        String tag = lookup(101254);
        if (json == null || json.length() < 1) {
            Logger.log(1000, tag, null, lookup(101269));
            return null;
        }
        Logger.log(4000, tag, null, lookup(101255), json.toString());
        JSONArray array = JSONUtil.getJSONArray(json, lookup(101256));
        String keyDotType = lookup(101257);
        // When this first array holds any entries the decision is made here and the second key is
        // never looked at, even if this branch returns null.
        if (array != null && array.length() > 0) {
            // Exactly one message is accepted; two entries, for example, log the count and return
            // null rather than picking one.
            if (array.length() != 1) {
                Logger.log(1000, tag, null, String.valueOf(array.length()), lookup(101258));
                return null;
            }
            JSONObject message = JSONUtil.arrayGetJSONObject(array, 0);
            if (message == null) {
                Logger.log(1000, tag, null, lookup(101259));
                return null;
            }
            String type = JSONUtil.getString(message, keyDotType);
            // Calling equals on the constant keeps a null or absent type on the rejection path.
            if (!lookup(101260).equals(type)) {
                Logger.log(1000, tag, null, lookup(101261), type);
                return null;
            }
            JSONObject data = JSONUtil.getJSONObject(message, lookup(101262));
            if (data == null) {
                data = new JSONObject(); // Unlike IAM, data campaigns can have empty data
            }
            try {
                // Construction failures are swallowed here, so callers see only null.
                return new DataCampaign(json, message, data);
            } catch (ConstructionException e) {
                return null;
            }
        }

        // Reached only when the first array is absent or empty.
        array = JSONUtil.getJSONArray(json, lookup(101263));
        if (array != null && array.length() > 0) {
            if (array.length() != 1) {
                Logger.log(1000, tag, null, String.valueOf(array.length()), lookup(101264));
                return null;
            }
            JSONObject message = JSONUtil.arrayGetJSONObject(array, 0);
            if (message == null) {
                Logger.log(1000, tag, null, lookup(101265));
                return null;
            }
            String type = JSONUtil.getString(message, keyDotType);
            if (!lookup(101266).equals(type)) {
                Logger.log(1000, tag, null, lookup(101267), type);
                return null;
            }
            try {
                // No data object is extracted here; the constructor passes the whole message as
                // data.
                return new InAppMessageCampaign(json, message);
            } catch (ConstructionException e) {
                return null;
            }
        }

        // Neither array had entries.
        Logger.log(2000, tag, null, lookup(101268));
        return null;
    }

    /**
     * Generate a stat for a Campaign and a stat type.
     * @param campaign The Campaign to generate a stat for.
     * @param statType A value indicating which stat to generate.
     * @return A JSONArray of stat objects in proper format for recordStats.
     */
    static JSONArray statsForCampaign(Campaign campaign, String statType) {
        // Always two entries, experience stat first and message stat second, built from the same
        // statType.
        JSONArray result = new JSONArray();
        JSONUtil.arrayPut(result, statForCampaign(campaign, statType, true), true); // Experience
        JSONUtil.arrayPut(result, statForCampaign(campaign, statType, false), true); // Message
        return result;
    }

    private static JSONObject statForCampaign(
            Campaign campaign,
            String statType,
            boolean forExperience
    ) {
        // The experience stat is identified by experienceId; the message stat by messageId and
        // also carries experienceId under its own key. Promoted keys and the user-group key are
        // added only when non-empty or true, so non-control stats omit the user-group key
        // entirely.
        JSONObject result = new JSONObject();
        String keyDotType = lookup(101270);
        String keyDotId = lookup(101271);
        if (forExperience) { // Experience
            JSONUtil.put(result, keyDotId, campaign.getExperienceId());
            JSONUtil.put(result, keyDotType, lookup(101272));
        } else {
            JSONUtil.put(result, keyDotId, campaign.getMessageId());
            JSONUtil.put(result, lookup(101273), campaign.getExperienceId());
            JSONUtil.put(result, keyDotType, lookup(101274));
        }
        if (campaign.getPromotedItemKeys() != null && campaign.getPromotedItemKeys().length() > 0) {
            JSONUtil.put(result, lookup(101275), campaign.getPromotedItemKeys());
        }
        JSONUtil.put(result, lookup(101276), statType);
        if (campaign.isControlGroup()) {
            JSONUtil.put(result, lookup(101277), lookup(101278));
        }
        return result;
    }

    /**
     * Generate a stats payload from previously destructured campaign JSON.
     * @param statType A value indicating which stat to generate.
     * @param messageId The unique identifier of the inner campaign that got rec'd.
     * @param promotedItemsStr A string version of the items that got promoted by the campaign.
     * @param isControlGroup A flag indicating when a campaign is a control group campaign.
     * @return A JSONObject stat object in proper format for recordStats.
     */
    public static JSONObject statsFromDeconstructedCampaign(String statType, String messageId, String promotedItemsStr, boolean isControlGroup) {
        // Builds one message-level stat from saved values rather than a Campaign, so it carries no
        // experience id and returns a single object instead of the two-entry array of
        // statsForCampaign.
        JSONObject result = new JSONObject();
        JSONUtil.put(result, lookup(101279), messageId);
        JSONUtil.put(result, lookup(101280), lookup(101281));
        // A string that is not valid, does not parse, or parses to an empty array leaves the
        // promoted keys out.
        if (StringUtil.isValid(promotedItemsStr)) {
            JSONArray promotedItems = JSONUtil.jsonArrayFromString(promotedItemsStr);

            if (promotedItems != null && promotedItems.length() > 0) {
                JSONUtil.put(result, lookup(101282), promotedItems);
            }
        }
        if (isControlGroup) {
            JSONUtil.put(result, lookup(101283), lookup(101284));
        }
        JSONUtil.put(result, lookup(101285), statType);
        return result;
    }

    /**
     * After the shared constructor succeeds, rejects a target that, lowercased with the fixed
     * POSIX locale, starts with a given prefix; the fixed locale keeps the check independent of
     * the device's default locale.
     */
    static class DataCampaign extends CampaignImpl {
        DataCampaign(JSONObject json, JSONObject message, JSONObject data)
                throws ConstructionException {
            super(json, message, data);
            if (getTarget().toLowerCase(Constants.LOCALE_POSIX).startsWith(lookup(388))) {
                throw new ConstructionException(2000, lookup(390), null, lookup(389) + getTarget());
            }
        }
    }

    static class InAppMessageCampaign extends CampaignImpl {
        InAppMessageCampaign(JSONObject json, JSONObject message) throws ConstructionException {
            // Passes message as both message and data, so getData returns the message itself, then
            // requires the lowercased target to start with a given prefix and contextId to equal a
            // given value.
            super(json, message, message);
            // Validate the target prefix and the experience context.
            String tag = lookup(21044);
            if (!getTarget().toLowerCase(Constants.LOCALE_POSIX).startsWith(lookup(21043))) {
                throw new ConstructionException(2000, tag, null, lookup(21047) + getTarget());
            }
            if (!lookup(21045).equals(contextId)) {
                throw new ConstructionException(2000, tag, null, lookup(21046) + contextId);
            }
        }
    }
}
