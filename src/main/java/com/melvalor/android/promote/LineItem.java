package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents an item (for example, a product) and its quantity in an order.
 */
public class LineItem {

  /** Creates a line item for an item and quantity. */
  public LineItem(Item item, Integer quantity) {

    // Problems with the parameters are logged.

    if (item == null) {
      // A null item is only logged. The line item is still built, and toJSONObject returns null
      // for it.
      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(1000, TAG, e, StringLookup.get(61915));
    }
    // Zero is the only rejected quantity. Null and negative values pass without a log.
    if (quantity != null && quantity == 0) {
      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(1000, TAG, e, StringLookup.get(61916));
    }

    this.item = item;
    this.quantity = quantity;
  }

  /** The quantity of the item in the order. */
  public Integer quantity;

  /**
   * The item represented in the order; for a product, it is a `Product` instance of the given
   * product.
   */
  public Item item;

  /**
   * The search term attributed to the purchase. Optional.
   */
  public String attributedTerm;

  /** Tag used for logging. */
  private static final String TAG = null;

  // Static set-up for this class
  static {
    // This registers the class with StringLookup once, when the class loads, before any lookup in
    // it runs.
    StringLookup.init(LineItem.class, 1361);
  }

  /**
   * Constructs a JSON representation of this `LineItem`.
   *
   * @return JSON representation of this `LineItem`, or null on failure
   */
  public JSONObject toJSONObject() {

    // The quantity field must not be zero.
    if (quantity != null && quantity == 0) {
      // The check is repeated because quantity is a public field and can be set to zero after
      // construction.
      Logger.log(1000, TAG, null, StringLookup.get(61920));
      return null;
    }

    // Convert the line item. Fail if it doesn't work.
    if (this.item == null) {
      return null;
    }
    // If the item cannot serialize, for example because of an invalid id, the whole line item
    // fails.
    JSONObject oItem = this.item.toJSONObject();
    if (oItem == null) {
      return null;
    }

    JSONObject result = new JSONObject();
    // A null quantity or attributedTerm is passed to put as is.
    JSONUtil.put(result, StringLookup.get(61921), this.quantity);
    JSONUtil.put(result, StringLookup.get(61922), oItem);
    JSONUtil.put(result, StringLookup.get(61923), this.attributedTerm);

    return result;
  }

  /**
   * Constructs a `LineItem` instance from its JSON representation.
   *
   * @param jsonObject JSON object with which to initialize
   * @return the `LineItem` instance initialized from the JSON, or null on failure
   */
  static LineItem fromJSONObject(JSONObject jsonObject) {

    // null in, null out
    if (jsonObject == null) {

      return null;
    }

    // A line item without a recognizable item is discarded.
    Item item =
        Item.getItemFromJSONObject(JSONUtil.getJSONObject(jsonObject, StringLookup.get(61917)));
    // A line item whose item is missing, has no valid id, or has an unrecognized type is dropped.
    if (item == null) {

      return null;
    }

    Integer quantity = JSONUtil.getInteger(jsonObject, StringLookup.get(61918));
    // The constructor runs its checks again. A zero quantity read from JSON is logged but kept.
    LineItem result = new LineItem(item, quantity);

    result.attributedTerm = JSONUtil.getString(jsonObject, StringLookup.get(61919));

    return result;
  }
}
