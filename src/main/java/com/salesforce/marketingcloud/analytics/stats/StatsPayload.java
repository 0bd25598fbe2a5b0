/*
 * Builds the JSON body of a single stats record. Each static create overload starts from the app
 * id, device id and formatted date, then adds the fields one kind of event needs through private
 * put helpers. parse rebuilds an instance from a stored string. StatsManager.buildPayloads embeds
 * the json field directly in upload requests, and toJson gives its serialized form.
 */
package com.salesforce.marketingcloud.analytics.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.marketingcloud.util.JsonUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ypncmcas.t;

class StatsPayload {

  /**
   * The live object: callers read and embed it directly, so later put calls change what they see.
   */
  final JSONObject json;

  private StatsPayload(@NonNull String json) throws JSONException {
    // Throws JSONException when the string is not a JSON object, and that exception passes
    // straight out of parse.
    this.json = new JSONObject(json);
  }

  private StatsPayload(String appId, String deviceId, Date date) throws JSONException {
    this.json = new JSONObject();
    json.put(t.a(74346), appId);
    json.put(t.a(74347), deviceId);
    // These three keys are present in every payload built through the static factories.
    json.put(t.a(74348), JsonUtils.formatDate(date));
  }

  @NonNull
  public static StatsPayload parse(@NonNull String json) throws JSONException {
    return new StatsPayload(json);
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @NonNull String id,
      @NonNull String value)
      throws JSONException {
    // Minimal form: the id is always written and the value only when it is non-null.
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putId(id);
    payload.putValue(value);
    return payload;
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @NonNull String id,
      @NonNull String value,
      long time,
      int code,
      String name)
      throws JSONException {
    // Adds the time, the integer code and the name after the id and value; a null name leaves that
    // key out.
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putId(id);
    payload.putValue(value);
    payload.putTime(time);
    payload.putCount(code);
    payload.putName(name);
    return payload;
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @Nullable String id,
      @Nullable String value,
      @Nullable String source,
      String label)
      throws JSONException {
    // Every field is optional: a null id, source or label simply adds no key, and putValue skips
    // null itself.
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putId(id);
    payload.putValue(value);
    payload.putSource(source);
    payload.putLabel(label);
    return payload;
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @NonNull String id,
      @Nullable String value,
      @NonNull List<String> list)
      throws JSONException {
    // The tags are copied into a JSON array and the fixed type marker is added.
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putId(id);
    payload.putValue(value);
    payload.putList(list);
    payload.putType();
    return payload;
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @Nullable String id,
      @Nullable String value,
      @NonNull JSONObject event)
      throws JSONException {
    // The event is written first, and id and value only when they are given, so callers can pass
    // nulls to get a pure event payload.
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putEvent(event);
    payload.putType();
    if (id != null) {
      payload.putId(id);
    }
    if (value != null) {
      payload.putValue(value);
    }
    return payload;
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @NonNull String url,
      @NonNull JSONObject payload,
      @NonNull JSONObject result)
      throws JSONException {
    // All three values are written without null checks.
    final StatsPayload p = new StatsPayload(appId, deviceId, date);
    p.putUrl(url);
    p.putPayload(payload);
    p.putResult(result);
    return p;
  }

  @NonNull
  static StatsPayload create(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @NonNull JSONObject value)
      throws JSONException {
    // Same as the JSONObject-event overload with both id and value null.
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putEvent(value);
    payload.putType();
    return payload;
  }

  @NonNull
  static StatsPayload createInteraction(
      @NonNull String appId,
      @NonNull String deviceId,
      @NonNull Date date,
      @NonNull String id,
      String value)
      throws JSONException {
    final StatsPayload payload = new StatsPayload(appId, deviceId, date);
    payload.putId(id);
    payload.putValue(value);
    return payload;
  }

  private void putUrl(String url) throws JSONException {
    json.put(t.a(74359), url);
  }

  private void putLabel(String label) throws JSONException {
    json.put(t.a(74360), label);
  }

  private void putSource(String source) throws JSONException {
    json.put(t.a(74361), source);
  }

  private void putId(String id) throws JSONException {
    // org.json removes the key when put is given null, so a null id leaves no id entry.
    json.put(t.a(74358), id);
  }

  private void putType() throws JSONException {
    // Writes a constant marker; only the list and event overloads call it.
    json.put(t.a(74352), t.a(74353));
  }

  private void putValue(String value) throws JSONException {
    // Null values are skipped explicitly, so the value key exists only for real values.
    if (value != null) {
      json.put(t.a(74354), value);
    }
  }

  /**
   * Package-visible, so code in this package can call it on an existing payload.
   */
  void putTime(long time) throws JSONException {
    json.put(t.a(74362), time);
  }

  void putCode(int code) throws JSONException {
    json.put(t.a(74363), code);
  }

  private void putEvent(JSONObject event) throws JSONException {
    // Even a single event is stored as a one-element array.
    json.put(t.a(74355), new JSONArray().put(event));
  }

  private void putName(String name) throws JSONException {
    json.put(t.a(74356), name);
  }

  private void putPayload(JSONObject payload) throws JSONException {
    json.put(t.a(74351), payload);
  }

  private void putResult(JSONObject result) throws JSONException {
    json.put(t.a(74357), result);
  }

  private void putCount(int count) throws JSONException {
    json.put(t.a(74349), count);
  }

  private void putList(List<String> list) throws JSONException {
    json.put(t.a(74350), new JSONArray(list));
  }

  public String toJson() {
    // Serializes the current contents, including anything put after creation.
    return json.toString();
  }
}
