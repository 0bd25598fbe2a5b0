package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents a blog.
 */
public class Blog extends CategorizedItem {

  /**
   * The last-modified date of the blog.
   */
  public Date modifiedDate;

  /** A sub-title to the blog. */
  public String subTitle;

  /**
   * Creates a `Blog`.
   *
   * @param id the ID for your item (required)
   */
  public Blog(String id) {
    super(id);
  }

  /**
   * Constructs a JSON representation of this `Blog` instance.
   *
   * @return the JSON representation, or null on failure
   */
  @Override
  public JSONObject toJSONObject() {

    // The superclass writes the shared item and category fields first. A null from it means the
    // blog could not be serialized, so null is passed on.
    JSONObject result = super.toJSONObject();

    // Failure in superclass
    if (result == null) {
      return null;
    }

    // A missing date stays null rather than being converted. A set date is sent as epoch
    // milliseconds.
    Long modifiedDatetime = null;
    if (modifiedDate != null) {

      modifiedDatetime = modifiedDate.getTime();
    }
    JSONUtil.put(result, StringLookup.get(70990), modifiedDatetime);
    // The subtitle is truncated before it is stored.
    String truncatedSubTitle = StringUtil.truncate(StringLookup.get(70991), subTitle);
    JSONUtil.put(result, StringLookup.get(70992), truncatedSubTitle);

    return result;
  }

  /**
   * Constructs a `Blog` instance from a JSON representation.
   *
   * @param oJSON JSON representation
   * @param id the ID for your item, from oJSON
   * @return `Blog` instance
   */
  public static Blog fromJSONObject(JSONObject oJSON, String id) {
    Blog blog = new Blog(id);

    // The shared item and category fields are read before the blog's own fields.
    blog.setFieldsFromJson(oJSON);

    Long longValue = JSONUtil.getLong(oJSON, StringLookup.get(70988));
    // The value is read back as epoch milliseconds. If the value is absent, modifiedDate is left
    // null.
    blog.modifiedDate = (longValue == null ? null : new Date(longValue));
    blog.subTitle = JSONUtil.getString(oJSON, StringLookup.get(70989));

    return blog;
  }
}
