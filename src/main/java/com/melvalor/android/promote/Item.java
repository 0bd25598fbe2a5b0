package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Base class of all items. There are multiple specific types of item, such as `Product`,
 * `Article`, or `Blog`.
 */
public abstract class Item {

  /** String ID for your item (required). */
  public String id;

  /**
   * Name of your item.
   */
  public String name;

  /**
   * Description of your item's content.
   */
  public String description;

  /**
   * URL for where the user goes to get your item (for example, the product page for a product).
   */
  public String url;

  /**
   * URL of the main image for your item.
   */
  public String imageUrl;

  /**
   * Date when the item was first made available to the public.
   */
  public Date published;

  /**
   * Date after which the item should be considered inaccessible.
   */
  public Date expiration;

  /**
   * Object representing where the item is located.
   */
  public Location location;

  /**
   * User rating of the item.
   */
  public Double rating;

  /**
   * Number of users who rated the item to comprise the given rating (`rating` property).
   */
  public Integer numRatings;

  /**
   * Tags for the item.
   */
  public List<Tag> tags;

  /**
   * Promotion state of the item. Only one of the two recognized values is sent; any other value is
   * omitted.
   */
  public String promotionState;

  /** Tag used for logging. */
  static final String TAG = null;

  // Static set-up for this class
  static {
    // This registers the class with StringLookup once, when the class loads. It must run before
    // any StringLookup.get call in this class.
    StringLookup.init(Item.class, 1698);
  }

  // Mutators

  /**
   * Initializer for subclasses.
   *
   * @param id value for the ID field
   */
  Item(String id) {

    // An invalid id is only logged. The object is still built with that id, and toJSONObject later
    // returns null for it.
    if (!StringUtil.isValid(id)) {
      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(1000, TAG, e, this.getClass().getSimpleName(), StringLookup.get(36019));
    }

    this.id = id;
  }

  /**
   * Constructs a JSON representation of this `Item`.
   *
   * @return the JSON representation, possibly null on failure
   */
  public JSONObject toJSONObject() {

    // id must not be empty.
    if (!StringUtil.isValid(id)) {
      // Without a valid id nothing is serialized, so every subclass and every LineItem holding
      // this item also gets null.
      Logger.log(
          1000,
          TAG,
          null,
          StringLookup.get(36044),
          this.getClass().getSimpleName(),
          StringLookup.get(36043));
      return null;
    }

    // Determine item type from the subclass; unsupported subclasses fail
    String simpleName = this.getClass().getSimpleName();
    String type;
    // The type is chosen by the runtime simple class name. Renaming a subclass, or subclassing
    // under any other name, makes serialization return null.
    if (simpleName.equals(StringLookup.get(36049))) {
      type = StringLookup.get(36055);
    } else if (simpleName.equals(StringLookup.get(36048))) {
      type = StringLookup.get(36054);
    } else if (simpleName.equals(StringLookup.get(36047))) {
      type = StringLookup.get(36053);
    } else if (simpleName.equals(StringLookup.get(36046))) {
      type = StringLookup.get(36052);
    } else if (simpleName.equals(StringLookup.get(36045))) {
      type = StringLookup.get(36051);
    } else {
      Logger.log(1000, TAG, null, StringLookup.get(36050), simpleName);
      return null;
    }

    JSONObject result = new JSONObject();

    JSONUtil.put(result, StringLookup.get(36056), type);
    JSONUtil.put(result, StringLookup.get(36057), this.id);
    String nameKey = StringLookup.get(36058);
    // Name and description are truncated, each by its own key. The url and imageUrl are written as
    // given.
    JSONUtil.put(result, nameKey, StringUtil.truncate(nameKey, this.name));
    String descriptionKey = StringLookup.get(36059);
    JSONUtil.put(result, descriptionKey, StringUtil.truncate(descriptionKey, this.description));
    JSONUtil.put(result, StringLookup.get(36060), this.url);
    JSONUtil.put(result, StringLookup.get(36061), this.imageUrl);

    if (this.published != null) {
      // JSON representation of date is epoch time in milliseconds.
      Long epochMilliseconds = this.published.getTime();
      JSONUtil.put(result, StringLookup.get(36062), epochMilliseconds);
    }

    if (this.expiration != null) {
      // JSON representation of date is epoch time in milliseconds.
      Long epochMilliseconds = this.expiration.getTime();
      JSONUtil.put(result, StringLookup.get(36063), epochMilliseconds);
    }

    // Convert location.
    if (this.location != null) {

      // location.toJSONObject returns null when none of its fields is valid, and that null is what
      // gets put here.
      JSONUtil.put(result, StringLookup.get(36064), this.location.toJSONObject());
    }

    JSONUtil.put(result, StringLookup.get(36065), rating);
    JSONUtil.put(result, StringLookup.get(36066), numRatings);

    // Convert tags.
    if (this.tags != null) {

      // Build the array of tags
      JSONArray oaTags = new JSONArray();

      // Make a copy in case the list changes underneath us.
      for (Tag frozenTag : new ArrayList<Tag>(tags)) {

        // Null tags and tags that fail to convert are skipped instead of failing the item.
        if (frozenTag == null) {
          continue;
        }

        JSONObject oTag = frozenTag.toJSONObject();
        if (oTag != null) {

          JSONUtil.arrayPut(oaTags, oTag, true);
        }
      }

      // Only if we found at least one good tag.
      if (oaTags.length() > 0) {

        // If no tag converted, the key is left out entirely.
        JSONUtil.put(result, StringLookup.get(36067), oaTags);
      }
    }

    // Send the promotion state only if it is one of the recognized values
    if (this.promotionState != null
        && (this.promotionState.equals(StringLookup.get(36068))
            || this.promotionState.equals(StringLookup.get(36069)))) {

      // Any other value, including one set directly on the public field, is silently not sent.
      JSONUtil.put(result, StringLookup.get(36070), this.promotionState);
    }

    return result;
  }

  // Static factory methods

  /**
   * Constructs an `Item` instance (and specific subclass) from the item's JSON representation.
   *
   * @param jsonString JSON string
   * @return the new `Item` subclass instance, or null on failure
   */
  public static Item fromJSONString(String jsonString) {

    // A string that yields no object ends at the null check in getItemFromJSONObject.
    return getItemFromJSONObject(JSONUtil.jsonObjectFromString(jsonString));
  }

  /**
   * Constructs an item from its JSON representation.
   *
   * @param oJSON item representation, as JSON object
   * @return `Item` subclass instance, or null on failure
   */
  static Item getItemFromJSONObject(JSONObject oJSON) {

    // Fail on missing parameter
    if (oJSON == null) {

      Logger.log(2000, TAG, null, StringLookup.get(36020));
      return null;
    }

    // The ID is required
    String id = JSONUtil.getString(oJSON, StringLookup.get(36021));
    // The id is checked here, so the subclass constructors never log an invalid id for parsed
    // data.
    if (!StringUtil.isValid(id)) {

      // Fail if none
      Logger.log(2000, TAG, null, StringLookup.get(36022));
      return null;
    }

    // Recreate the subclass from the type field
    String typeType = JSONUtil.getString(oJSON, StringLookup.get(36023));
    if (typeType != null) {

      if (typeType.equals(StringLookup.get(36025))) {
        return Product.fromJSONObject(oJSON, id);

      } else if (typeType.equals(StringLookup.get(36028))) {
        return Article.fromJSONObject(oJSON, id);

      } else if (typeType.equals(StringLookup.get(36027))) {
        return Blog.fromJSONObject(oJSON, id);

      } else if (typeType.equals(StringLookup.get(36026))) {
        return Category.fromJSONObject(oJSON, id);

      } else if (typeType.equals(StringLookup.get(36024))) {
        return Tag.fromJSONObject(oJSON, id);
      }
    }

    // Missing or unrecognized type
    Logger.log(2000, TAG, null, StringLookup.get(36029), typeType);
    return null;
  }

  // Utilities

  /**
   * Sets attributes of this `Item` object from JSON representation. Called by subclasses.
   *
   * @param oPageObjectJSON page object JSON
   */
  void setFieldsFromJson(JSONObject oPageObjectJSON) {

    // Set properties in this object

    this.name = JSONUtil.getString(oPageObjectJSON, StringLookup.get(36030));
    // Each field is assigned unconditionally, replacing any earlier value with whatever JSONUtil
    // returns.
    this.description = JSONUtil.getString(oPageObjectJSON, StringLookup.get(36031));
    this.url = JSONUtil.getString(oPageObjectJSON, StringLookup.get(36032));
    this.imageUrl = JSONUtil.getString(oPageObjectJSON, StringLookup.get(36033));

    // Sub-location
    Location location =
        Location.fromJSONObject(JSONUtil.getJSONObject(oPageObjectJSON, StringLookup.get(36034)));
    // Location.fromJSONObject returns null when no location form could be read.
    this.location = location;

    this.rating = JSONUtil.getDouble(oPageObjectJSON, StringLookup.get(36035));
    this.numRatings = JSONUtil.getInteger(oPageObjectJSON, StringLookup.get(36036));

    Long longValue = JSONUtil.getLong(oPageObjectJSON, StringLookup.get(36037));
    // Dates are stored in JSON as epoch milliseconds.
    this.published = (longValue == null ? null : new Date(longValue));

    longValue = JSONUtil.getLong(oPageObjectJSON, StringLookup.get(36038));
    this.expiration = (longValue == null ? null : new Date(longValue));

    // Set this.promotionState only if the value is one we recognize
    String promotionStateValue =
        JSONUtil.getString(oPageObjectJSON, StringLookup.get(36039));
    // An unrecognized or absent value leaves promotionState as it was; unlike tags, the field is
    // not cleared.
    if (promotionStateValue != null
        && (promotionStateValue.equals(StringLookup.get(36040))
            || promotionStateValue.equals(StringLookup.get(36041)))) {

      this.promotionState = promotionStateValue;
    }

    // Extract and initialize tags anew
    this.tags = null;
    // The tags field was reset just above, so a reused object keeps no tags from an earlier read.
    JSONArray oaTags = JSONUtil.getJSONArray(oPageObjectJSON, StringLookup.get(36042));
    // Only insert non-null objects into this list
    ArrayList<Tag> tagsList = new ArrayList<>();
    if (oaTags != null) {
      for (int i = 0; i < oaTags.length(); ++i) {
        Item tag = getItemFromJSONObject(JSONUtil.arrayGetJSONObject(oaTags, i));
        if (tag != null) {
          // Every entry must parse to the tag type for this cast to hold. Entries that do not
          // parse are dropped.
          tagsList.add((Tag) tag);
        }
      }
      // Only set the list if at least one tag was extracted.
      if (tagsList.size() > 0) {
        // An array with no parseable tags leaves the field null.
        tags = tagsList;
      }
    }
  }
}
