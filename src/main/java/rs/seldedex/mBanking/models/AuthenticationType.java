/*
 * Describes one authentication method that Gson reads or writes as JSON. Each field carries
 * @Expose and a @SerializedName equal to its own name, so the JSON keys match the field names
 * exactly. It groups a type code, a detail type code and an application index with a list of
 * AuthenticationTypeDetail entries describing individual input fields.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationType {

  @Expose
  @SerializedName("AuthenticationApplicationIndex")
  private String             AuthenticationApplicationIndex;
@Expose
  @SerializedName("AuthenticationTypeCode")
  private String             AuthenticationTypeCode;
  @Expose
  @SerializedName("AuthenticationDetailTypeCode")
  private String             AuthenticationDetailTypeCode;
  @Expose
  @SerializedName("AuthenticationTypeDetails")
  private List<AuthenticationTypeDetail> AuthenticationTypeDetails = new ArrayList<AuthenticationTypeDetail>();

  public AuthenticationType(String AuthenticationTypeCode) {
    setAuthenticationTypeCode(AuthenticationTypeCode);
  }

  public String getAuthenticationTypeCode() {
    return AuthenticationTypeCode;
  }

  public void setAuthenticationTypeCode(String authenticationTypeCode) {
    this.AuthenticationTypeCode = authenticationTypeCode;
  }

  public String getAuthenticationDetailTypeCode() {
    return AuthenticationDetailTypeCode;
  }

  public void setAuthenticationDetailTypeCode(String authenticationDetailTypeCode) {
    this.AuthenticationDetailTypeCode = authenticationDetailTypeCode;
  }

  public List<AuthenticationTypeDetail> getAuthenticationTypeDetails() {
    return AuthenticationTypeDetails;
  }

  /**
   * Replaces the list reference outright; after passing null, getAuthenticationTypeDetails returns
   * null.
   */
  public void setAuthenticationTypeDetails(List<AuthenticationTypeDetail> authenticationTypeDetails) {
    this.AuthenticationTypeDetails = authenticationTypeDetails;
  }

  public String getAuthenticationApplicationIndex() {
    return AuthenticationApplicationIndex;
  }

  public void setAuthenticationApplicationIndex(String authenticationApplicationIndex) {
    this.AuthenticationApplicationIndex = authenticationApplicationIndex;
  }

}
