package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents a category of items.
 */
public class Category extends Item {

  /** If true, this `Category` represents a department. */
  public Boolean isDepartment;

  /**
   * Creates a `Category`.
   *
   * @param id the ID for your category (required)
   */
  public Category(String id) {
    super(id);
  }

  /**
   * Converts this `Category` instance to its JSON representation.
   *
   * @return the equivalent JSON representation, or null on failure
   */
  @Override
  public JSONObject toJSONObject() {

    // Item writes the shared fields. A null from it is passed on unchanged.
    JSONObject result = super.toJSONObject();

    if (result == null) {
      return null;
    }

    // isDepartment is a Boolean, so it may be null when it was never set.
    JSONUtil.put(result, StringLookup.get(10740), isDepartment);

    return result;
  }

  /**
   * Constructs a `Category` instance from its JSON representation.
   *
   * @param oJSON `Category` object to initialize from
   * @param id the ID for your item, from oJSON
   * @return `Category` instance
   */
  public static Category fromJSONObject(JSONObject oJSON, String id) {
    Category category = new Category(id);

    category.setFieldsFromJson(oJSON);

    // The flag is read after the shared item fields have been set.
    category.isDepartment = JSONUtil.getBoolean(oJSON, StringLookup.get(10739));

    return category;
  }
}
