/*
 * Holds the rules for one input field of an authentication type, mapped to and from JSON by Gson
 * under keys identical to the field names. The field name, priority and direction stay strings,
 * while the character limits are ints.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticationTypeDetail {

  @Expose
  @SerializedName("FieldName")
  private String FieldName;
  @Expose
  @SerializedName("FieldPriority")
  private String FieldPriority;
  @Expose
  @SerializedName("FieldDirection")
  private String FieldDirection;
  /**
   * The three character counts are primitive ints, so a value missing from the JSON leaves 0
   * rather than null.
   */
  @Expose
  @SerializedName("FieldCharMin")
  private int    FieldCharMin;
  @Expose
  @SerializedName("FieldCharMax")
  private int    FieldCharMax;
  @Expose
  @SerializedName("FieldCharCount")
  private int    FieldCharCount;

  public String getFieldName() {
    return FieldName;
  }

  public void setFieldName(String name) {
    this.FieldName = name;
  }

  public String getFieldPriority() {
    return FieldPriority;
  }

  public void setFieldPriority(String priority) {
    this.FieldPriority = priority;
  }

  public String getFieldDirection() {
    return FieldDirection;
  }

  public void setFieldDirection(String direction) {
    this.FieldDirection = direction;
  }

  public int getFieldCharMin() {
    return FieldCharMin;
  }

  public void setFieldCharMin(int charMin) {
    this.FieldCharMin = charMin;
  }

  public int getFieldCharMax() {
    return FieldCharMax;
  }

  public void setFieldCharMax(int charMax) {
    this.FieldCharMax = charMax;
  }

  public int getFieldCharCount() {
    return FieldCharCount;
  }

  public void setFieldCharCount(int charCount) {
    this.FieldCharCount = charCount;
  }
}
