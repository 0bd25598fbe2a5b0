package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents a product in your inventory.
 */
public class Product extends CategorizedItem {

  /**
   * The price of the product.
   */
  public Double price;

  /**
   * A description of the product price, if the listed price has a qualifier.
   */
  public String priceDescription;

  /**
   * The list price of the product.
   */
  public Double listPrice;

  /**
   * The three-letter currency code of the pricing.
   */
  public String currency;

  /**
   * The inventory count of the product available.
   */
  public Integer inventoryCount;

  /**
   * An alternative identifier for tracking a product between systems (like an SKU).
   */
  public String alternateId;

  /**
   * Creates a `Product`.
   *
   * @param id the ID for your item (required)
   */
  public Product(String id) {
    super(id);
  }

  /**
   * Constructs a JSON representation of this `Product` instance.
   *
   * @return the JSON representation, or null on failure
   */
  @Override
  public JSONObject toJSONObject() {

    // The superclass writes the item and category fields first. A null from it means the product
    // cannot be serialized.
    JSONObject result = super.toJSONObject();

    // Failure in superclass
    if (result == null) {
      return null;
    }

    // Unlike Item's name and description, the product's string fields are written without
    // truncation.
    JSONUtil.put(result, StringLookup.get(90806), price);
    JSONUtil.put(result, StringLookup.get(90807), priceDescription);
    JSONUtil.put(result, StringLookup.get(90808), listPrice);
    JSONUtil.put(result, StringLookup.get(90809), currency);
    JSONUtil.put(result, StringLookup.get(90810), inventoryCount);
    JSONUtil.put(result, StringLookup.get(90811), alternateId);
    // This constant true is written on every product, and fromJSONObject never reads it back.
    JSONUtil.put(result, StringLookup.get(90812), Boolean.TRUE);

    return result;
  }

  /**
   * Initializes a `Product` from its JSON representation.
   *
   * @param oJSON product JSON
   * @param id the ID for your item, from oJSON
   * @return `Product` instance
   */
  public static Product fromJSONObject(JSONObject oJSON, String id) {
    Product product = new Product(id);

    // The shared item and category fields are read before the product's own fields.
    product.setFieldsFromJson(oJSON);

    product.price = JSONUtil.getDouble(oJSON, StringLookup.get(90800));
    product.priceDescription = JSONUtil.getString(oJSON, StringLookup.get(90801));
    product.listPrice = JSONUtil.getDouble(oJSON, StringLookup.get(90802));
    product.currency = JSONUtil.getString(oJSON, StringLookup.get(90803));
    // inventoryCount is an Integer, so it stays nullable when read back.
    product.inventoryCount = JSONUtil.getInteger(oJSON, StringLookup.get(90804));
    product.alternateId = JSONUtil.getString(oJSON, StringLookup.get(90805));

    return product;
  }
}
