package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents an order.
 */
public class Order {

  /** Your order ID such as a purchase ID. */
  public String orderId;

  /**
   * The total value of the order.
   */
  public Double totalValue;

  /**
   * The `LineItem` objects of this `Order`.
   */
  public List<LineItem> lineItems;

  /**
   * The three-letter currency code of `totalValue`.
   */
  public String totalValueCurrency;

  /**
   * Construct with parameters set on the object.
   *
   * @param orderId applies to `orderId` object property
   * @param lineItems applies to `lineItems` object property
   * @param totalValue applies to `totalValue` object property
   */
  public Order(String orderId, List<LineItem> lineItems, Double totalValue) {
    super();

    this.orderId = orderId;
    // The list is stored by reference, so later changes to it by the caller show up in
    // toJSONObject.
    this.lineItems = lineItems;
    this.totalValue = totalValue;
  }

  /**
   * Constructs a JSON representation for this order.
   *
   * @return the JSON object for order
   */
  public JSONObject toJSONObject() {

    JSONObject result = new JSONObject();

    JSONUtil.put(result, StringLookup.get(3936), this.orderId);
    // Null orderId and totalValue are passed as is. This method has no failure path and never
    // returns null.
    JSONUtil.put(result, StringLookup.get(3937), totalValue);
    // Note this can be null
    JSONUtil.put(result, StringLookup.get(3938), this.totalValueCurrency);

    // Convert line items.
    if (this.lineItems != null) {

      // Build the array of line items
      JSONArray oaLineItems = new JSONArray();
      // Make a copy in case the list changes underneath us
      for (LineItem frozenLineItem : new ArrayList<LineItem>(lineItems)) {

        // Entries of lineItems must be non-null, because each one is dereferenced directly.
        JSONObject oLineItem = frozenLineItem.toJSONObject();
        if (oLineItem != null) {

          // Line items that fail to convert, such as those with a zero quantity or an item that
          // cannot serialize, are dropped while the order is still returned.
          JSONUtil.arrayPut(oaLineItems, oLineItem, true);
        }
      }
      // Only if we found at least one good line item
      if (oaLineItems.length() > 0) {

        // The key is omitted when no line item converted. Read back, that missing key yields an
        // empty list rather than null.
        JSONUtil.put(result, StringLookup.get(3939), oaLineItems);
      }
    }

    return result;
  }

  /**
   * Constructs an `Order` instance from its JSON representation.
   *
   * @param jsonObject JSON object with which to initialize
   * @return the `Order` instance initialized from the JSON, or null if none given
   */
  public static Order fromJSONObject(JSONObject jsonObject) {

    // null in, null out
    if (jsonObject == null) {

      return null;
    }

    String orderId = JSONUtil.getString(jsonObject, StringLookup.get(3932));
    Double totalValue = JSONUtil.getDouble(jsonObject, StringLookup.get(3933));

    // Get line items. If the array is missing, use an empty list; if it yields no line items,
    // use null.
    JSONArray oaLineItems = JSONUtil.getJSONArray(jsonObject, StringLookup.get(3934));
    // Only insert non-null objects into this list.
    List<LineItem> lineItems = new ArrayList<LineItem>();
    if (oaLineItems != null) {
      for (int i = 0; i < oaLineItems.length(); ++i) {

        // Line items that cannot be parsed are skipped.
        LineItem lineItem =
            LineItem.fromJSONObject(JSONUtil.arrayGetJSONObject(oaLineItems, i));
        if (lineItem != null) {

          lineItems.add(lineItem);
        }
      }

      // Only keep the list if we found at least one line item.
      if (lineItems.isEmpty()) {

        // An empty array and an array of only unparseable entries both end up as null.
        lineItems = null;
      }
    }

    // Create the instance with these data
    Order order = new Order(orderId, lineItems, totalValue);

    // The currency is not a constructor parameter, so it is set after construction.
    order.totalValueCurrency = JSONUtil.getString(jsonObject, StringLookup.get(3935));

    return order;
  }
}
