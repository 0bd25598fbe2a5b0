package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Represents a location or geographic area.
 *
 * <p>A location can be specified in three ways, each with its own constructor:
 *
 * <ol>
 *   <li>geolocation (latitude and longitude), 2) city and state/province code, or 3) postal
 *       code.
 * </ol>
 */
public class Location {

  /**
   * The latitude. Should be provided together with `longitude`.
   */
  public Double latitude;

  /**
   * The longitude. Should be provided together with `latitude`.
   */
  public Double longitude;

  /**
   * The city. Should be provided together with `stateProvinceCode`.
   */
  public String city;

  /**
   * The state or province code. Should be provided together with `city`.
   */
  public String stateProvinceCode;

  /** A postal code for the location. */
  public String postalCode;

  /** Tag used for logging. */
  private static final String TAG = null;

  // Static set-up for this class
  static {
    // This registers the class with StringLookup once, when the class loads, before any lookup in
    // it runs.
    StringLookup.init(Location.class, 1533);
  }

  /**
   * Initializer to use when using geolocation (latitude and longitude).
   *
   * @param latitude latitude, [-90.0,90.0]
   * @param longitude longitude, [-180.0,180.0]
   */
  public Location(double latitude, double longitude) {

    // Validate latitude and longitude arguments
    if (latitude < -90.0 || latitude > 90.0) {

      // An out-of-range value is only logged and still stored. toJSONObject then leaves out both
      // coordinates.
      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(
          1000,
          TAG,
          e,
          StringLookup.get(71672),
          Double.toString(latitude));
    }
    if (longitude < -180.0 || longitude > 180.0) {

      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(
          1000,
          TAG,
          e,
          StringLookup.get(71673),
          Double.toString(longitude));
    }

    // Initialize
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * Initializer to use when using city and province/state.
   *
   * @param city city name
   * @param stateProvinceCode state or province code
   */
  public Location(String city, String stateProvinceCode) {

    // Validate city and stateProvinceCode arguments
    if (!StringUtil.isValid(city)) {

      // An invalid city is logged but still assigned. If it is empty, toJSONObject leaves out both
      // city and state.
      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(1000, TAG, e, StringLookup.get(71675));
    }
    this.city = city;
    if (!StringUtil.isValid(stateProvinceCode)) {

      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(1000, TAG, e, StringLookup.get(71676));
    }
    this.stateProvinceCode = stateProvinceCode;
  }

  /**
   * Initializer to use when using a postal code.
   *
   * @param postalCode postal code
   */
  public Location(String postalCode) {

    // Validate postalCode argument
    if (!StringUtil.isValid(postalCode)) {

      // An invalid postal code is logged but still assigned. toJSONObject leaves out an empty one.
      IllegalArgumentException e = new IllegalArgumentException();
      Logger.log(1000, TAG, e, StringLookup.get(71674));
    }

    this.postalCode = postalCode;
  }

  /**
   * Constructs a JSON representation of this `Location`, leaving out invalid fields.
   *
   * @return the JSON representation, or null if no field is valid
   */
  public JSONObject toJSONObject() {
    // Descriptions of all invalid fields are collected here so they can be logged in a single
    // line.
    StringBuilder invalidFieldNames = new StringBuilder();

    JSONObject result = new JSONObject();

    // Appended after each invalid coordinate value
    String separator = StringLookup.get(71681);

    // The longitude field is allowed [-180.0,180.0].
    boolean hasInvalidField = false;
    if (this.longitude != null
        && (this.longitude < -180.0
            || this.longitude > 180.0)) {

      invalidFieldNames.append(StringLookup.get(71682));
      invalidFieldNames.append(this.longitude);
      invalidFieldNames.append(separator);
      // The coordinates go out only as a pair, so one invalid value suppresses both.
      hasInvalidField = true;
    }

    // The latitude field is allowed [-90.0,90.0].
    if (this.latitude != null
        && (this.latitude < -90.0
            || this.latitude > 90.0)) {

      invalidFieldNames.append(StringLookup.get(71683));
      invalidFieldNames.append(this.latitude);
      invalidFieldNames.append(separator);
      hasInvalidField = true;
    }

    // If both latitude and longitude are set and valid, put them as [longitude, latitude].
    if (this.latitude != null && this.longitude != null && !hasInvalidField) {

      JSONArray oaLocation = new JSONArray();

      // The order is longitude first, then latitude: latitude 45.5 with longitude -122.6 becomes
      // [-122.6, 45.5]. fromJSONObject reads index 0 as longitude, so the two must stay matched.
      JSONUtil.arrayPut(oaLocation, this.longitude, true);
      JSONUtil.arrayPut(oaLocation, this.latitude, true);

      JSONUtil.put(result, StringLookup.get(71684), oaLocation);
    }

    // The city field must be non-empty
    boolean hasInvalidCityOrState = false;
    // Only an empty string is flagged here. A null city simply means this form is not in use.
    if (this.city != null && this.city.isEmpty()) {

      invalidFieldNames.append(StringLookup.get(71685));
      hasInvalidCityOrState = true;
    }

    // The stateProvinceCode field must be non-empty
    if (this.stateProvinceCode != null && this.stateProvinceCode.isEmpty()) {

      invalidFieldNames.append(StringLookup.get(71686));
      hasInvalidCityOrState = true;
    }

    // If both city and stateProvinceCode are set and valid, then put them.
    if (this.city != null && this.stateProvinceCode != null && !hasInvalidCityOrState) {

      JSONUtil.put(result, StringLookup.get(71687), this.city);
      JSONUtil.put(result, StringLookup.get(71688), this.stateProvinceCode);
    }

    // The postalCode must be non-empty
    if (this.postalCode != null) {

      // An empty postal code is logged and left out. A non-empty one is written regardless of the
      // other two forms.
      if (this.postalCode.isEmpty()) {

        invalidFieldNames.append(StringLookup.get(71689));

      } else {

        JSONUtil.put(result, StringLookup.get(71690), this.postalCode);
      }
    }

    // Log any invalid fields.
    if (invalidFieldNames.length() > 0) {
      Logger.log(3000, TAG, null, StringLookup.get(71691), invalidFieldNames.toString());
    }

    // One valid form is enough, and all three forms may appear together.
    if (result.length() > 0) {

      return result;
    }

    // When no form is valid, null is returned, and Item puts that null under its location key.
    Logger.log(1000, TAG, null, StringLookup.get(71692));
    return null;
  }

  /**
   * Constructs a `Location` object from its JSON representation.
   *
   * @param oJSON location JSON
   * @return the location, or null if none could be read
   */
  public static Location fromJSONObject(JSONObject oJSON) {

    // Parsed location object
    Location lob = null;

    // null in, null out
    if (oJSON == null) {

      return null;
    }

    // The coordinates, as [longitude, latitude]
    JSONArray oaLatitudeLongitude = JSONUtil.getJSONArray(oJSON, StringLookup.get(71677));
    // If non-null, make sure it contains two valid values
    if (oaLatitudeLongitude != null && oaLatitudeLongitude.length() == 2) {

      // Extract them
      Double longitude = JSONUtil.arrayGetDouble(oaLatitudeLongitude, 0);
      Double latitude = JSONUtil.arrayGetDouble(oaLatitudeLongitude, 1);

      // If both present and in range, create the location
      if (longitude != null
          && latitude != null
          && longitude >= -180.0
          && longitude <= 180.0
          && latitude >= -90.0
          && latitude <= 90.0) {

        // The range is checked here first, so the constructor's log never fires for parsed data.
        lob = new Location(latitude, longitude);
      }
    }

    // The city and state fields; used only if both are valid
    String city = JSONUtil.getString(oJSON, StringLookup.get(71678));
    String state = JSONUtil.getString(oJSON, StringLookup.get(71679));

    // Both values must pass StringUtil.isValid. A city without a state, or a state without a city,
    // is dropped.
    if (StringUtil.isValid(city) && StringUtil.isValid(state)) {

      if (lob == null) {

        lob = new Location(city, state);

      } else {

        // The fields are set directly so that coordinates parsed earlier are kept.
        lob.city = city;
        lob.stateProvinceCode = state;
      }
    }

    // The postal code field.
    String postalCode = JSONUtil.getString(oJSON, StringLookup.get(71680));

    if (StringUtil.isValid(postalCode)) {

      if (lob == null) {

        // Returning early is only safe here because nothing else was parsed yet.
        return new Location(postalCode);

      } else {

        lob.postalCode = postalCode;
      }
    }

    // Return whatever we got, which could be null
    return lob;
  }
}
