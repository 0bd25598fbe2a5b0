package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents an item that can belong to categories, such as an article, a blog or a product.
 */
public abstract class CategorizedItem extends Item {

  /**
   * The categories to which this item belongs.
   */
  public List<Category> categories;

  /**
   * Initializer for subclasses.
   *
   * @param id the ID for your item (required)
   */
  CategorizedItem(String id) {
    super(id);
  }

  /**
   * Construct a JSON representation of this `CategorizedItem` instance. Invoked by subclasses when
   * converting themselves.
   *
   * @return the equivalent JSON representation, or null on failure
   */
  @Override
  public JSONObject toJSONObject() {

    // Item writes the type, id and shared fields. A null from it means this item cannot be
    // serialized at all.
    JSONObject result = super.toJSONObject();

    // Failure in superclass
    if (result == null) {
      return null;
    }

    // Convert categories
    if (categories != null) {
      JSONArray oaCategories = new JSONArray();

      // Make a copy in case the list changes underneath us.
      for (Category frozenCategory : new ArrayList<Category>(categories)) {

        // Null entries and categories that fail to convert are skipped, so one bad category does
        // not fail the whole item.
        if (frozenCategory == null) {
          continue;
        }

        JSONObject oCat = frozenCategory.toJSONObject();
        if (oCat != null) {
          JSONUtil.arrayPut(oaCategories, oCat, true);
        }
      }

      // Only if we got at least one good item
      if (oaCategories.length() > 0) {
        // If no category converted, the key is left out. A list with nothing usable then looks the
        // same as a null list.
        JSONUtil.put(result, StringLookup.get(22660), oaCategories);
      }
    }

    return result;
  }

  /**
   * Set fields within this object from JSON fields. For use by subclasses in their
   * JSON-representation initializer.
   *
   * @param oPageObjectJSON page JSON from which to get fields
   */
  @Override
  void setFieldsFromJson(JSONObject oPageObjectJSON) {

    super.setFieldsFromJson(oPageObjectJSON);

    // The field is reset first, so a reused object keeps no categories from an earlier read.
    this.categories = null;
    JSONArray oaCats = JSONUtil.getJSONArray(oPageObjectJSON, StringLookup.get(22659));
    ArrayList<Category> categories = new ArrayList<Category>();
    if (oaCats != null) {
      for (int i = 0; i < oaCats.length(); ++i) {
        // Every entry must parse to the category type for this cast to hold. Entries that do not
        // parse at all come back null and are skipped.
        Category category =
            (Category) Item.getItemFromJSONObject(JSONUtil.arrayGetJSONObject(oaCats, i));
        if (category != null) {
          categories.add(category);
        }
      }
      // Only if we got at least one good item
      if (categories.size() > 0) {
        // An array with no parseable categories leaves the field null, not an empty list.
        this.categories = categories;
      }
    }
  }
}
