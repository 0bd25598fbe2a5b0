package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents an article (a news article, blog, or other publication).
 */
public class Article extends CategorizedItem {

  /**
   * The last-modified date of the article.
   */
  public Date modifiedDate;

  /** A sub-title to the article. */
  public String subTitle;

  /**
   * Creates an `Article`.
   *
   * @param id the ID for your item (required)
   */
  public Article(String id) {
    super(id);
  }

  /**
   * Constructs a JSON representation of this `Article` instance.
   *
   * @return the JSON representation, or null on failure
   */
  @Override
  public JSONObject toJSONObject() {

    // The superclass writes the shared item and category fields first, and this method only adds
    // to that object. A null from it means the item could not be serialized, so null is passed on.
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
    JSONUtil.put(result, StringLookup.get(30970), modifiedDatetime);
    // The subtitle is truncated before it is stored.
    String truncatedSubTitle = StringUtil.truncate(StringLookup.get(30971), subTitle);
    JSONUtil.put(result, StringLookup.get(30972), truncatedSubTitle);

    return result;
  }

  /**
   * Constructs an `Article` instance from a JSON representation.
   *
   * @param oJSON JSON representation
   * @param id the ID for your item, from oJSON
   * @return `Article` instance
   */
  public static Article fromJSONObject(JSONObject oJSON, String id) {
    Article article = new Article(id);

    // The shared item and category fields are read before the article's own fields.
    article.setFieldsFromJson(oJSON);

    Long longValue = JSONUtil.getLong(oJSON, StringLookup.get(30968));
    // The value is read back as epoch milliseconds. If the value is absent, modifiedDate is left
    // null.
    article.modifiedDate = (longValue == null ? null : new Date(longValue));
    article.subTitle = JSONUtil.getString(oJSON, StringLookup.get(30969));

    return article;
  }
}
