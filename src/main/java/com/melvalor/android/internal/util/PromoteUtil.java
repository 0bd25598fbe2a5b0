/*
 * Validates JSON item, line-item and order objects, pares them to smaller copies, and logs fields
 * that fall outside per-type whitelists. A static block fills unmodifiable key sets once. The
 * required sets drive itemHasRequiredStringFields, the sparse and required sets drive pickFields,
 * and the known sets drive the unknown-field logs. sparsifyLineItemsInOrder calls sparsifyLineItem
 * for each entry, which calls sparsifyItem, which picks fields and rebuilds the category and tag
 * arrays. Each warning logged here also bumps the shared promoteWarnings counter, which
 * resetPromoteWarnings sets back to zero.
 */
package com.melvalor.android.internal.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * All members are static, so callers use the class directly and share its field sets and counter.
 */
public class PromoteUtil
{
    private static final String TAG = null;
    /**
     * Keys that must hold non-empty strings on a plain item; REQUIRED_CATEGORY_FIELDS points at
     * this same set object.
     */
    private static final Set<String> REQUIRED_ITEM_FIELDS;
    private static final Set<String> REQUIRED_CATEGORY_FIELDS;
    /**
     * Holds the two item keys plus one more, so a tag needs three non-empty string values to pass.
     */
    private static final Set<String> REQUIRED_TAG_FIELDS;
    /**
     * Whitelist that pickFields applies to a whole item in sparsifyItem; any key outside it is
     * absent from the sparse copy.
     */
    private static final Set<String> SPARSE_ITEM_FIELDS;
    /**
     * Base whitelist for unknown-field logging; the categorized, category and tag sets each start
     * as a copy of it and add keys.
     */
    private static final Set<String> KNOWN_ITEM_FIELDS;
    private static final Set<String> KNOWN_CATEGORIZED_ITEM_FIELDS;
    private static final Set<String> KNOWN_BLOG_OR_ARTICLE_FIELDS;
    private static final Set<String> KNOWN_PRODUCT_FIELDS;
    private static final Set<String> KNOWN_CATEGORY_FIELDS;
    private static final Set<String> KNOWN_TAG_FIELDS;
    /**
     * The line item, order and review sets are built on their own and do not extend the item sets.
     */
    private static final Set<String> KNOWN_LINE_ITEM_FIELDS;
    private static final Set<String> KNOWN_ORDER_FIELDS;
    private static final Set<String> KNOWN_REVIEW_FIELDS;

    /**
     * Counts every warning this class logs; resetPromoteWarnings is the only place that clears it.
     */
    private static volatile int promoteWarnings = 0;

    static
    {
        // Runs before the lookups below that fill the field sets.
        StringLookup.initClass(PromoteUtil.class, 1882);

        {
            final Set<String> promoteItemRequiredFields = new HashSet<String>();
            promoteItemRequiredFields.add(StringLookup.get(98997));
            promoteItemRequiredFields.add(StringLookup.get(98998));
            // The unmodifiable wrapper keeps the shared set from being changed through the field;
            // derived sets copy it into a new HashSet before adding keys.
            REQUIRED_ITEM_FIELDS = Collections.unmodifiableSet(promoteItemRequiredFields);
        }
        
        // Same set object as the item one, so categories and plain items are checked identically.
        REQUIRED_CATEGORY_FIELDS = REQUIRED_ITEM_FIELDS;
        
        {
            final Set<String> promoteTagRequiredFields = new HashSet<String>();
            promoteTagRequiredFields.add(StringLookup.get(98997));
            promoteTagRequiredFields.add(StringLookup.get(98998));
            promoteTagRequiredFields.add(StringLookup.get(98999));
            REQUIRED_TAG_FIELDS = Collections.unmodifiableSet(promoteTagRequiredFields);
        }
        
        {
            final Set<String> promoteItemSparseFields = new HashSet<String>();
            promoteItemSparseFields.add(StringLookup.get(98997));
            promoteItemSparseFields.add(StringLookup.get(98998));
            promoteItemSparseFields.add(StringLookup.get(99000));
            promoteItemSparseFields.add(StringLookup.get(99001));
            promoteItemSparseFields.add(StringLookup.get(99002));
            promoteItemSparseFields.add(StringLookup.get(99003));
            promoteItemSparseFields.add(StringLookup.get(98999));
            SPARSE_ITEM_FIELDS = Collections.unmodifiableSet(promoteItemSparseFields);
        }
        
        {
            final Set<String> promoteItemKnownFields = new HashSet<String>();
            promoteItemKnownFields.add(StringLookup.get(98997));
            promoteItemKnownFields.add(StringLookup.get(98998));
            promoteItemKnownFields.add(StringLookup.get(99004));
            promoteItemKnownFields.add(StringLookup.get(99005));
            promoteItemKnownFields.add(StringLookup.get(99006));
            promoteItemKnownFields.add(StringLookup.get(99007));
            promoteItemKnownFields.add(StringLookup.get(99003));
            promoteItemKnownFields.add(StringLookup.get(99008));
            promoteItemKnownFields.add(StringLookup.get(99009));
            promoteItemKnownFields.add(StringLookup.get(99010));
            promoteItemKnownFields.add(StringLookup.get(99011));
            promoteItemKnownFields.add(StringLookup.get(99012));
            promoteItemKnownFields.add(StringLookup.get(99013));
            KNOWN_ITEM_FIELDS = Collections.unmodifiableSet(promoteItemKnownFields);
        }
        
        {
            // Copies KNOWN_ITEM_FIELDS, so this block must stay after the block that assigns it;
            // the same holds for every derived set below.
            final Set<String> promoteCategorizedItemKnownFields = new HashSet<String>(KNOWN_ITEM_FIELDS);
            promoteCategorizedItemKnownFields.add(StringLookup.get(99002));
            KNOWN_CATEGORIZED_ITEM_FIELDS = Collections.unmodifiableSet(promoteCategorizedItemKnownFields);
        }
        
        {
            // Blog and article items share this one set, which extends the categorized set;
            // HashSet drops any key that is already present.
            final Set<String> promoteBlogOrArticleKnownFields = new HashSet<String>(KNOWN_CATEGORIZED_ITEM_FIELDS);
            promoteBlogOrArticleKnownFields.add(StringLookup.get(99014));
            promoteBlogOrArticleKnownFields.add(StringLookup.get(99015));
            KNOWN_BLOG_OR_ARTICLE_FIELDS = Collections.unmodifiableSet(promoteBlogOrArticleKnownFields);
        }
        
        {
            // Products also extend the categorized set, so they accept its extra key as well as
            // their own.
            final Set<String> promoteProductKnownFields = new HashSet<String>(KNOWN_CATEGORIZED_ITEM_FIELDS);
            promoteProductKnownFields.add(StringLookup.get(99000));
            promoteProductKnownFields.add(StringLookup.get(99016));
            promoteProductKnownFields.add(StringLookup.get(99017));
            promoteProductKnownFields.add(StringLookup.get(99001));
            promoteProductKnownFields.add(StringLookup.get(99018));
            promoteProductKnownFields.add(StringLookup.get(99019));
            promoteProductKnownFields.add(StringLookup.get(99020));
            KNOWN_PRODUCT_FIELDS = Collections.unmodifiableSet(promoteProductKnownFields);
        }
        
        {
            // Categories and tags extend the plain item set directly, not the categorized one.
            final Set<String> promoteCategoryKnownFields = new HashSet<String>(KNOWN_ITEM_FIELDS);
            promoteCategoryKnownFields.add(StringLookup.get(99021));
            KNOWN_CATEGORY_FIELDS = Collections.unmodifiableSet(promoteCategoryKnownFields);
        }
        
        {
            final Set<String> promoteTagKnownFields = new HashSet<String>(KNOWN_ITEM_FIELDS);
            promoteTagKnownFields.add(StringLookup.get(98999));
            KNOWN_TAG_FIELDS = Collections.unmodifiableSet(promoteTagKnownFields);
        }
        
        {
            final Set<String> lineItemFields = new HashSet<String>();
            lineItemFields.add(StringLookup.get(99022));
            lineItemFields.add(StringLookup.get(99023));
            lineItemFields.add(StringLookup.get(99024));
            KNOWN_LINE_ITEM_FIELDS = Collections.unmodifiableSet(lineItemFields);
        }
        
        {
            final Set<String> orderFields = new HashSet<String>();
            orderFields.add(StringLookup.get(99025));
            orderFields.add(StringLookup.get(99026));
            orderFields.add(StringLookup.get(99027));
            orderFields.add(StringLookup.get(99028));
            KNOWN_ORDER_FIELDS = Collections.unmodifiableSet(orderFields);
        }
        
        {
            final Set<String> reviewFields = new HashSet<String>();
            reviewFields.add(StringLookup.get(99029));
            reviewFields.add(StringLookup.get(99030));
            reviewFields.add(StringLookup.get(99012));
            reviewFields.add(StringLookup.get(99031));
            reviewFields.add(StringLookup.get(99032));
            reviewFields.add(StringLookup.get(99033));
            reviewFields.add(StringLookup.get(99034));
            KNOWN_REVIEW_FIELDS = Collections.unmodifiableSet(reviewFields);
        }
    }
    
    // Returns a new "sparse" JSONObject copy of the given item holding only the sparse item fields.
    // Its categories and tags, when present, are kept as lists of "sparse" JSONObjects holding only
    // their required fields; empty lists are dropped. All other fields are lost in the sparse copy.
    //
    // Returns null if the input item is null or invalid.
    public static JSONObject sparsifyItem(final JSONObject item)
    {
        if (item == null) { return null; }
        // The class check compares exact classes, so a JSONObject subclass is also rejected and
        // logged here.
        if (isWrongKindOfClass(item, StringLookup.get(99069), JSONObject.class)) { return null; }
        
        // Validation runs on this picked copy, so a required key is only seen if it is also in
        // SPARSE_ITEM_FIELDS.
        final JSONObject sparseItem = pickFields(item, SPARSE_ITEM_FIELDS);
        if (!itemHasRequiredStringFields(sparseItem, StringLookup.get(99070))) { return null; } // invalid data
        
        // Categories.
        final String categoriesKey = StringLookup.get(99071);
        // An absent key gives null, which passes the class check, makes the removal a no-op and
        // skips the rebuild.
        final Object categoriesValue = JSONUtil.get(sparseItem, categoriesKey);
        if (isWrongKindOfClass(categoriesValue, categoriesKey, JSONArray.class)) { return null; } // invalid data
        final JSONArray categories = (JSONArray) categoriesValue;
        // The raw array is removed from the copy and comes back only in rebuilt form, so no
        // unchecked category survives.
        sparseItem.remove(categoriesKey);
        if (categories != null)
        {
            final JSONArray sparseCategories = new JSONArray();
            // One bad entry aborts the whole item rather than being skipped; with three categories
            // where the second lacks a required string, sparsifyItem returns null.
            for (int i = 0; i < categories.length(); i++)
            {
                final JSONObject category = JSONUtil.arrayGetJSONObject(categories, i);
                if (isWrongKindOfClass(category, StringLookup.get(99072), JSONObject.class)) { return null; } // invalid data
                
                // For a null category pickFields returns an empty object, which then fails the
                // required-field check.
                final JSONObject sparseCategory = pickFields(category, REQUIRED_CATEGORY_FIELDS);
                // No need for sparseCategory==null check; null goes into invalid argument below:
                if (!itemHasRequiredStringFields(sparseCategory, StringLookup.get(99073))) { return null; } // invalid data
                
                // Logging only; unknown fields never cause the entry to be rejected.
                logUnknownItemFields(sparseCategory);
                
                JSONUtil.arrayPut(sparseCategories, sparseCategory, true);
            }
            // An input of an empty array therefore leaves no categories key at all in the result.
            if (0 < sparseCategories.length())
            {
                JSONUtil.put(sparseItem, categoriesKey, sparseCategories);
            }
        }
        
        // Tags.
        final String tagsKey = StringLookup.get(99074);
        final Object tagsValue = JSONUtil.get(sparseItem, tagsKey);
        if (isWrongKindOfClass(tagsValue, tagsKey, JSONArray.class)) { return null; } // invalid data
        final JSONArray tags = (JSONArray) tagsValue;
        // Tags follow the same remove-then-rebuild steps as categories.
        sparseItem.remove(tagsKey);
        if (tags != null)
        {
            final JSONArray sparseTags = new JSONArray();
            for (int i = 0; i < tags.length(); i++)
            {
                final JSONObject tag = JSONUtil.arrayGetJSONObject(tags, i);
                if (isWrongKindOfClass(tag, StringLookup.get(99075), JSONObject.class)) { return null; } // invalid data
                
                // Tags are pared to the larger tag set, so each one needs the extra tag key as
                // well as the item keys.
                final JSONObject sparseTag = pickFields(tag, REQUIRED_TAG_FIELDS);
                // No need for sparseTag==null check; null goes into invalid argument below:
                if (!itemHasRequiredStringFields(sparseTag, StringLookup.get(99076))) { return null; } // invalid data
                
                logUnknownItemFields(sparseTag);
                
                JSONUtil.arrayPut(sparseTags, sparseTag, true);
            }
            // As with categories, an empty rebuilt array is left out instead of being stored.
            if (0 < sparseTags.length())
            {
                JSONUtil.put(sparseItem, tagsKey, sparseTags);
            }
        }
        
        return sparseItem;
    }
    
    // Assumes the given JSONObject is item-like: takes the item from it, pares the item to a
    // "sparse" JSONObject with a subset of the original fields, and returns a shallow copy of the
    // item-like JSONObject containing the sparse item instead.
    // Returns null if the input item-like JSONObject or its item is null or invalid.
    // The given JSONObject is unchanged.
    public static JSONObject sparsifyLineItem(final JSONObject lineItemJSON)
    {
        if (lineItemJSON == null) { return null; }
        if (isWrongKindOfClass(lineItemJSON, StringLookup.get(99077), JSONObject.class)) { return null; }
        // The copy is what gets the new item at the end, so the caller's object keeps its original
        // item.
        JSONObject newLineItemJSON = JSONUtil.shallowCopy(lineItemJSON);
        if (newLineItemJSON == null) { return null; }
        final String itemKey = StringLookup.get(99078);
        JSONObject itemJSON = JSONUtil.getJSONObject(newLineItemJSON, itemKey);
        // A missing item, or one that JSONUtil.getJSONObject does not return, ends the call with
        // null.
        if (itemJSON == null) { return null; }
        itemJSON = sparsifyItem(itemJSON);
        if (itemJSON == null) { return null; }
        // Replaces the item only in the copy; sparsifyItem built a new object, so the original
        // nested item is not modified.
        JSONUtil.put(newLineItemJSON, itemKey, itemJSON);
        return newLineItemJSON;
    }
    
    // Assumes the given JSONObject is an order-like JSONObject, and takes the line items from the
    // given JSONObject, pares them to "sparse" items, and returns a shallow copy of the JSONObject
    // containing the sparse line items instead. Line items that can't be pared are dropped.
    // Returns null if the order could not be determined to have valid structure (i.e. having a
    // line items array when present and valid).
    // The given JSONObject is unchanged.
    public static JSONObject sparsifyLineItemsInOrder(final JSONObject orderJSON)
    {
        // No null check of its own; a null result from JSONUtil.shallowCopy ends the call with
        // null.
        JSONObject newOrderJSON = JSONUtil.shallowCopy(orderJSON);
        if (newOrderJSON == null) { return null; }
        final String lineItemsKey = StringLookup.get(99079);
        final Object lineItemsValue = JSONUtil.get(newOrderJSON, lineItemsKey);
        // A present value that is not a JSONArray is the only case that fails the whole order; an
        // absent key passes.
        if (isWrongKindOfClass(lineItemsValue, lineItemsKey, JSONArray.class)) { return null; }
        final JSONArray lineItemsJSON = (JSONArray) lineItemsValue;
        // The array is removed from the copy and put back only if at least one line item survives.
        newOrderJSON.remove(lineItemsKey);
        if (lineItemsJSON != null)
        {
            final JSONArray newLineItemsJSON = new JSONArray();
            for (int i = 0; i < lineItemsJSON.length(); i++)
            {
                final Object lineItemValue = JSONUtil.arrayGet(lineItemsJSON, i);
                // Entries that are not JSONObjects are logged and skipped instead of failing the
                // order. A null entry passes this check, but sparsifyLineItem returns null for it,
                // so it is dropped too. For example, [valid, "x", null] becomes a one-entry array.
                if (isWrongKindOfClass(lineItemValue, lineItemsKey, JSONObject.class)) { continue; }
                final JSONObject lineItemJSON = (JSONObject) lineItemValue;
                JSONObject newLineItemJSON = sparsifyLineItem(lineItemJSON);
                
                if (newLineItemJSON != null)
                {
                    JSONUtil.arrayPut(newLineItemsJSON, newLineItemJSON, true);
                }
            }
            // When every line item is dropped, the result has no line items key at all.
            if (0 < newLineItemsJSON.length())
            {
                JSONUtil.put(newOrderJSON, lineItemsKey, newLineItemsJSON);
            }
        }
        return newOrderJSON;
    }
    
    // Logs each field found in promoteItemJSONObj whose key is outside the given knownFields.
    private static void logUnknownFields(final JSONObject promoteItemJSONObj, final String errorKey, final Set<String> knownFields)
    {
        // A null object logs nothing and adds nothing to the counter.
        if (promoteItemJSONObj == null) { return; }
        for (final Iterator<String> it = promoteItemJSONObj.keys();
             it.hasNext();
            )
        {
            final String fieldName = it.next();
            // Each unknown key counts as one warning, so an object with three unknown keys adds
            // three.
            if (!knownFields.contains(fieldName))
            {
                promoteWarnings++;
                
                // Looked up again for each unknown key and logged as is, even when it is null
                // because the object lacks that key.
                final String value = JSONUtil.getString(promoteItemJSONObj, StringLookup.get(99047));
                Logger.log(2000,
                    StringLookup.get(99052),
                    null,
                    StringLookup.get(99050),
                    value,
                    StringLookup.get(99051),
                    fieldName,
                    StringLookup.get(99048),
                    errorKey,
                    StringLookup.get(99049));
            }
        }
    }
    
    // Picks the fields, --with values that are non-null according to JSONUtil.get()--, in the given
    // set and returns a new JSONObject holding only those fields and their non-null values.
    // If jsonObj is null, returns an empty & valid JSONObject.
    private static JSONObject pickFields(final JSONObject jsonObj, final Set<String> fields)
    {
        // A new object is created before the null check, so callers never get null from this
        // method.
        final JSONObject newObj = new JSONObject();
        if (jsonObj == null) { return newObj; }
        // Loops over the whitelist rather than the object's keys, so the work scales with the set
        // size and keys are added in HashSet order.
        for (final String field : fields)
        {
            final Object val = JSONUtil.get(jsonObj, field);
            // Keys whose value JSONUtil.get reports as null are left out entirely. Values are
            // stored as returned, without being rebuilt.
            if (val != null)
            {
                JSONUtil.put(newObj, field, val);
            }
        }
        return newObj;
    }
    
    // Checks that the given promote item JSONObject has non-empty String values for the required
    // fields of its kind. Logs and returns false if promoteItemJSONObj is null or any of the
    // required fields is missing, empty or not a String. Otherwise returns true.
    public static boolean itemHasRequiredStringFields(final JSONObject promoteItemJSONObj, final String errorKey)
    {
        final String tag = StringLookup.get(99041);
        
        if (promoteItemJSONObj == null)
        {
            promoteWarnings++;
            
            Logger.log(1000,
                tag,
                null,
                errorKey,
                StringLookup.get(99042));
            return false;
        }
        
        // The type value picks the required set; if it is missing or matches neither known type,
        // the plain item set is used.
        final String typeName = JSONUtil.getString(promoteItemJSONObj, StringLookup.get(99043));
        Set<String> requiredFields = REQUIRED_ITEM_FIELDS;
        if (typeName != null)
        {
            if (typeName.equals(StringLookup.get(99044)))
            {
                // This is the same set object as the default, so for now a category is checked
                // exactly like a plain item.
                requiredFields = REQUIRED_CATEGORY_FIELDS;
            }
            else if (typeName.equals(StringLookup.get(99045)))
            {
                requiredFields = REQUIRED_TAG_FIELDS;
            }
        }
        
        for (final String field : requiredFields)
        {
            final Object valObj = JSONUtil.get(promoteItemJSONObj, field);
            // A wrong class is logged inside isWrongKindOfClass and returns false without a second
            // log. A missing value is null and passes this check.
            if (isWrongKindOfClass(valObj, field, String.class))
            {
                return false;
            }
            
            final String str = (String) valObj;
            // Null and empty strings fail here and log the field name. A string of spaces passes,
            // because isValid only checks the length.
            if (!StringUtil.isValid(str))
            {
                promoteWarnings++;
                
                Logger.log(1000,
                    tag,
                    null,
                    errorKey,
                    StringLookup.get(99046),
                    field);
                return false;
            }
        }
        return true;
    }
    
    // If promoteItemJSONObj is null, logs a warning and returns true. Returns false otherwise.
    public static boolean isRequiredObjectMissing(final JSONObject promoteItemJSONObj, final String fieldName)
    {
        // Only the null case is checked; the object's contents are not inspected.
        if (promoteItemJSONObj == null)
        {
            promoteWarnings++;
            
            Logger.log(1000,
                StringLookup.get(99037),
                null,
                StringLookup.get(99035),
                fieldName,
                StringLookup.get(99036));
            return true;
        }
        return false;
    }
    
    // Logs unknown fields against the known fields for the item's type; logs the type itself when
    // it isn't recognized.
    public static void logUnknownItemFields(final JSONObject promoteItemJSONObj)
    {
        // A null object gives a null type, which reaches the unrecognized-type log at the end.
        final String sel = (promoteItemJSONObj != null)
            ? JSONUtil.getString(promoteItemJSONObj, StringLookup.get(99053))
            : null;
        
        if (sel != null)
        {
            // Each branch returns early, so only the first match picks a set and logs against it.
            if (sel.equals(StringLookup.get(99054)))
            {
                logUnknownFields(promoteItemJSONObj, StringLookup.get(99059), KNOWN_TAG_FIELDS);
                return;
            }
            if (sel.equals(StringLookup.get(99055)))
            {
                logUnknownFields(promoteItemJSONObj, StringLookup.get(99060), KNOWN_PRODUCT_FIELDS);
                return;
            }
            if (sel.equals(StringLookup.get(99056)))
            {
                logUnknownFields(promoteItemJSONObj, StringLookup.get(99061), KNOWN_CATEGORY_FIELDS);
                return;
            }
            if (sel.equals(StringLookup.get(99057)))
            {
                logUnknownFields(promoteItemJSONObj, StringLookup.get(99062), KNOWN_BLOG_OR_ARTICLE_FIELDS);
                return;
            }
            // Uses the same known set as the previous branch but logs under a different error key.
            if (sel.equals(StringLookup.get(99058)))
            {
                logUnknownFields(promoteItemJSONObj, StringLookup.get(99063), KNOWN_BLOG_OR_ARTICLE_FIELDS);
                return;
            }
        }
        
        // Reached when the type is null or matches none of the branches above; the type is logged
        // as is, even when it is null.
        promoteWarnings++;
        
        Logger.log(2000,
            StringLookup.get(99065),
            null,
            StringLookup.get(99064),
            sel);
    }
    
    /**
     * Null input logs nothing, because logUnknownFields returns early; the same holds for the line
     * item and order variants below.
     */
    public static void logUnknownReviewFields(final JSONObject reviewObj)
    {
        logUnknownFields(reviewObj, StringLookup.get(99068), KNOWN_REVIEW_FIELDS);
    }
    
    public static void logUnknownLineItemFields(final JSONObject lineItemObj)
    {
        logUnknownFields(lineItemObj, StringLookup.get(99066), KNOWN_LINE_ITEM_FIELDS);
    }
    
    public static void logUnknownOrderFields(final JSONObject orderObj)
    {
        logUnknownFields(orderObj, StringLookup.get(99067), KNOWN_ORDER_FIELDS);
    }
    
    /**
     * Null counts as the right kind and returns false without logging. Otherwise the exact runtime
     * class must equal knownSubclass. On a mismatch it logs both class names, bumps the counter
     * and returns true.
     */
    private static boolean isWrongKindOfClass(final Object obj,
                                              final String errorKey,
                                              final Class<?> knownSubclass)
    {
        if (obj != null &&
            knownSubclass != obj.getClass())
        {
            promoteWarnings++;
            
            Logger.log(1000,
                StringLookup.get(99040),
                null,
                errorKey,
                StringLookup.get(99038),
                knownSubclass.getCanonicalName(),
                StringLookup.get(99039),
                obj.getClass().getCanonicalName());
            return true;
        }
        return false;
    }
    
    /**
     * Only resets the counter; the field sets are untouched.
     */
    public static void resetPromoteWarnings()
    {
        promoteWarnings = 0;
    }
}
