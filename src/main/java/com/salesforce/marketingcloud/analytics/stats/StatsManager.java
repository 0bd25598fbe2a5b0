/*
 * Collects analytics and in-app message events as stats records, stores them through the event DAO
 * on a background executor, and uploads them in batches as device stats requests. Each track
 * method builds a StatsPayload from the app id, device id and a timestamp, wraps it in a
 * StatsRecord with a numeric type, and queues a StatsInsertTask. A DEVICE_STATS alarm triggers
 * sendDeviceStats, which reads pending records and groups them into pages of up to 1000. It sends
 * one request per page, tagged with that page's record ids. onResponse uses the tag to delete the
 * sent records on success, or to mark them failed and schedule a retry otherwise.
 */
package com.salesforce.marketingcloud.analytics.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.alarms.AlarmManager;
import com.salesforce.marketingcloud.alarms.AlarmManager.AlarmListener;
import com.salesforce.marketingcloud.alarms.Alarms.AlarmType;
import com.salesforce.marketingcloud.analytics.AnalyticsEvents.EventSource;
import com.salesforce.marketingcloud.analytics.AnalyticsUtils;
import com.salesforce.marketingcloud.analytics.BaseAnalytics;
import com.salesforce.marketingcloud.analytics.EventOrigin;
import com.salesforce.marketingcloud.http.HttpManager;
import com.salesforce.marketingcloud.http.HttpRequest;
import com.salesforce.marketingcloud.http.RequestType;
import com.salesforce.marketingcloud.http.Response;
import com.salesforce.marketingcloud.internal.InAppMessageJson;
import com.salesforce.marketingcloud.internal.NamedRunnable;
import com.salesforce.marketingcloud.internal.TaskExecutor;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.messages.iam.InAppMessageEvent;
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event;
import com.salesforce.marketingcloud.storage.EventStorage;
import com.salesforce.marketingcloud.storage.MarketingCloudStorage;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ypncmcas.t;

/**
 * Records stats events and sends them in batches as device stats.
 */
public class StatsManager extends BaseAnalytics
    implements HttpManager.ResponseListener, AlarmListener {

  static final String TAG;
  private static final int DEFAULT_FLAG = 0;
  private static final int DEFAULT_MODE = 0;

  static {
    t.a(StatsManager.class, 1858);
    // Log tag used by every message this class writes.
    TAG = Logger2.createTag(t.a(74305));
  }

  /**
   * Gates only trackInAppMessageAction, trackMessage and trackInAppMessageOpen; the other track
   * methods store records whatever its value.
   */
  public final boolean enabled;

  final String deviceId;

  final HttpManager httpManager;

  final MarketingCloudConfig config;

  final MarketingCloudStorage storage;

  final AlarmManager alarmManager;

  /**
   * Runs every DAO read, write and upload off the caller's thread; track methods capture their
   * timestamp before they hand work to it.
   */
  protected final TaskExecutor taskExecutor;

  public StatsManager(
      @NonNull MarketingCloudConfig config,
      String deviceId,
      boolean enabled,
      @NonNull MarketingCloudStorage storage,
      @NonNull HttpManager httpManager,
      @NonNull AlarmManager alarmManager,
      @NonNull TaskExecutor taskExecutor) {
    this.config = config;
    this.deviceId = deviceId;
    this.enabled = enabled;
    this.storage = storage;
    this.httpManager = httpManager;
    this.alarmManager = alarmManager;
    this.taskExecutor = taskExecutor;

    // These registrations route DEVICE_STATS responses to onResponse and DEVICE_STATS alarms to
    // onAlarm; resetSchedule undoes both.
    this.httpManager.registerListener(RequestType.DEVICE_STATS, this);
    this.alarmManager.registerListener(this, AlarmType.DEVICE_STATS);
  }

  /**
   * Deletes all stored event records, but only when force is true; with false the call does
   * nothing.
   */
  public static void clearStats(@NonNull MarketingCloudStorage storage, boolean force) {
    if (force) {
      storage.getEventDao().clear();
    }
  }

  /**
   * Splits the records into batches of at most 1000; each batch is keyed by the comma-joined
   * record ids.
   */
  @VisibleForTesting
  Map<String, JSONArray> buildPayloads(@NonNull List<StatsRecord> records) {
    int limit = records.size();
    // Pages are rounded up: 2500 records give ceil(2.5) = 3 pages at offsets 0, 1000 and 2000, and
    // an empty list gives zero pages and an empty map.
    int pageCount = (int) Math.ceil((double) limit / (double) 1000);
    Map<String, JSONArray> payloads =
        new ArrayMap<>(pageCount);
    StringBuilder idSb;
    JSONArray array;
    for (int outerIdx = 0, maxIdx = pageCount; outerIdx < maxIdx; outerIdx++) {
      idSb = new StringBuilder();
      array = new JSONArray();
      int offset = outerIdx * 1000;
      // The loop stops at the page end or the list end, whichever comes first, so the last page
      // holds the remainder: 500 records on page three of a 2500-record list.
      for (int i = offset; i < limit && i < offset + 1000; i++) {
        StatsRecord record = records.get(i);
        // A comma goes before every id except a page's first, giving keys such as "4,5,6" that
        // AnalyticsUtils.splitIds turns back into an id array in onResponse.
        if (i == offset) {
          // first one
        } else {
          idSb.append(',');
        }
        idSb.append(record.id());
        JSONObject statObj = new JSONObject();
        try {
          statObj.put(t.a(74306), record.type());
          // The stored payload object is embedded as is, next to the record's type, as one element
          // of the page array.
          statObj.put(t.a(74307), record.payload().json);
          array.put(statObj);
        } catch (JSONException e) {
          Logger2.error(TAG, e, t.a(74308));
        }
      }
      // The key later becomes the request tag, which is how onResponse knows which records a reply
      // covers.
      payloads.put(idSb.toString(), array);
    }
    return payloads;
  }

  /**
   * Uploads the records the DAO reports as ready to send, one HTTP request per page built by
   * buildPayloads.
   */
  public void sendDeviceStats() {
    taskExecutor.executor()
        .execute(
            new NamedRunnable(t.a(74309)) {
              @Override
              protected void execute() {
                final EventStorage dao = storage.getEventDao();
                final StringCipher cipher = storage.getCredentials();
                // Records are read through the storage credentials cipher.
                List<StatsRecord> recordList = dao.getStatsToSend(cipher);
                if (!recordList.isEmpty()) {

                  Logger2.info(TAG, t.a(2490));

                  try {

                    // One envelope holds the app id, the device id and a one-element array whose
                    // single entry is reused for every page.
                    JSONObject message = new JSONObject();
                    message.put(t.a(2491), config.applicationId());
                    message.put(t.a(2492), deviceId);

                    JSONObject response;

                    JSONArray array = new JSONArray();
                    response = new JSONObject();
                    array.put(response);
                    message.put(t.a(2493), array);

                    JSONObject entry = response;
                    entry.put(t.a(2494), 1);
                    entry.put(t.a(2495), t.a(2496));

                    Map<String, JSONArray> payloads = buildPayloads(recordList);

                    for (Map.Entry<String, JSONArray> payloadEntry : payloads.entrySet()) {

                      // The entry's payload key is overwritten and the message is serialized right
                      // afterwards, so each request body carries only this page even though the
                      // same JSON objects are shared across iterations.
                      entry.put(t.a(2497), payloadEntry.getValue());

                      HttpRequest r =
                          RequestType.DEVICE_STATS.createRequest(
                              config, storage.getPreferences(), message.toString());

                      // The comma-joined ids let onResponse delete, or mark failed, exactly this
                      // page's records.
                      r.setRequestTag(payloadEntry.getKey());

                      httpManager.send(r);
                    }
                  } catch (Exception e) {
                    // Any failure while building or sending skips the remaining pages; no records
                    // are deleted here.
                    Logger2.error(
                        TAG, e, t.a(2498));
                  }
                } else {
                  // With nothing pending, the upload alarm is cancelled so it stops firing.
                  alarmManager.cancel(AlarmType.DEVICE_STATS);
                }
              }
            });
  }

  @Override
  public void flush(long timestamp) {
    taskExecutor.executor()
        .execute(
            new NamedRunnable(t.a(74310)) {
              @Override
              protected void execute() {
                final EventStorage dao = storage.getEventDao();
                final StringCipher cipher = storage.getCredentials();
                List<StatsRecord> failed = dao.getStatsToUpdate(cipher);
                if (!failed.isEmpty()) {
                  Date date = new Date();
                  for (StatsRecord sr : failed) {
                    sr.setDate(date);
                    try {
                      // A failed update is logged with the record type, and the loop moves on to
                      // the next record.
                      dao.update(sr, cipher);
                    } catch (Exception e) {
                      Logger2.error(
                          TAG, e, t.a(2455), sr.type());
                    }
                  }
                }

                Logger2.info(TAG, t.a(2456));
              }
            });
  }

  @Override
  public void onAlarm(AlarmType type) {
    // Only DEVICE_STATS alarms start an upload, and the constructor registers for that type alone.
    if (type == AlarmType.DEVICE_STATS) {
      Logger2.info(TAG, t.a(74311));
      sendDeviceStats();
    }
  }

  @Override
  public void trackEvents(@NonNull final EventOrigin source, @NonNull final Event... events) {
    try {
      // The date is taken once on the caller thread, so every event in the call shares one
      // timestamp, and it reflects call time rather than the time the executor runs.
      final Date date = new Date();
      taskExecutor.executor()
          .execute(
              new NamedRunnable(t.a(74312)) {
                @Override
                protected void execute() {
                  // Each event has its own try, so an event that fails to convert is logged and
                  // the rest are still recorded.
                  for (Event event : events) {
                    try {
                      Logger2.info(
                          TAG, t.a(2349), event.getClass().getSimpleName(), event.name(), event.attributes());

                      // The event name, the nested object under a fixed key of the event's JSON
                      // and the origin's JSON go to the url/payload/result overload; getJSONObject
                      // throws if that key is missing, which lands in the catch below.
                      final StatsPayload payload =
                          StatsPayload.create(
                              config.applicationId(),
                              deviceId,
                              date,
                              event.name(),
                              event.toJson().getJSONObject(t.a(2350)),
                              source.toJson());

                      // Insertion is queued as a separate task on the same executor rather than
                      // run inline.
                      taskExecutor
                          .executor()
                          .execute(
                              new StatsInsertTask(
                                  storage.getEventDao(),
                                  storage.getCredentials(),
                                  StatsRecord.create(105, date, payload, true)));

                    } catch (Exception e) {
                      Logger2.error(TAG, t.a(2351), e);
                    }
                  }
                }
              });
    } catch (Exception e) {
      // Reached only if scheduling itself throws, and then no event from this call is recorded.
      Logger2.error(TAG, e, t.a(74313));
    }
  }

  @Override
  public void trackEvent(@NonNull EventSource source, @NonNull JSONObject event) {
    try {
      final Date d = new Date();
      // The whole event object becomes the payload's one-element event array, and the fixed type
      // marker is added.
      final StatsPayload payload =
          StatsPayload.create(config.applicationId(), deviceId, d, event);
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(107, d, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74314), source.name());
    }
  }

  @Override
  public void trackInAppMessageSent(@NonNull InAppMessage message) {
    try {
      Logger2.info(TAG, t.a(74317), message.id());
      final Date date = new Date();
      // Stores the message id together with the message serialized to a JSON string.
      final StatsPayload payload =
          StatsPayload.create(
              config.applicationId(), deviceId, date, message.id(), InAppMessageJson.toJson(message).toString());
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(104, date, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74318));
    }
  }

  @Override
  public void trackInAppMessageAction(
      @NonNull InAppMessage message, @NonNull InAppMessageEvent event) {
    // Returns before building anything when stats are disabled.
    if (!enabled) {
      Logger2.debug(TAG, t.a(74319));
      return;
    }
    try {

      Logger2.info(TAG, t.a(74320), message.id());

      final InAppMessage.Button button = event.button();
      // Code 3 is the default for any reason that matches neither comparison below.
      int buttonIndex = 3;
      String buttonId = null;

      // Maps the event reason to an action code; only the second case reports the button id.
      final String reason = event.reason();
      // reason is dereferenced directly, so a null reason throws and is logged by the catch, and
      // nothing is recorded.
      if (reason.equals(t.a(74322))) {
        buttonIndex = 1;
      } else if (reason.equals(t.a(74321))) {
        // A null button leaves buttonId null, and the name key is then absent from the payload.
        if (button != null) {
          buttonId = button.id();
        }
        buttonIndex = 2;
      }

      // The record is dated at the end of the display, start plus duration in milliseconds, not at
      // call time.
      final Date date =
          new Date(event.startDate().getTime() + event.duration());
      // Duration is stored as whole seconds rounded up: 1500 ms gives ceil(1.5) = 2, and 0 ms
      // gives 0.
      final StatsPayload payload =
          StatsPayload.create(
              config.applicationId(),
              deviceId,
              date,
              message.id(),
              InAppMessageJson.toJson(message).toString(),
              (long) Math.ceil(event.duration() / 1000d),
              buttonIndex,
              buttonId);
      // This record is created with false as its last flag, while the other track methods pass
      // true.
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(100, date, payload, false)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74323));
    }
  }

  @Override
  public void trackInAppMessageData(@NonNull InAppMessage message, @NonNull JSONObject data) {
    try {
      Logger2.info(TAG, t.a(74324), message.id());
      final Date date = new Date();
      final StatsPayload payload =
          StatsPayload.create(
              config.applicationId(),
              deviceId,
              date,
              message.id(),
              InAppMessageJson.toJson(message),
              data);
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(106, date, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74325));
    }
  }

  @Override
  public void trackMessage(
      @NonNull String messageId,
      @Nullable String eventName,
      @Nullable String eventValue,
      @Nullable String eventSource) {
    // Like trackInAppMessageAction, skipped entirely when stats are disabled.
    if (!enabled) {
      Logger2.debug(TAG, t.a(74326));
      return;
    }

    Logger2.info(TAG, t.a(74327), messageId);
    try {
      final Date date = new Date();
      // This fills the id/value/source/label overload, and null event fields leave their keys out:
      // putValue skips null, and org.json drops a key put with null.
      final StatsPayload payload =
          StatsPayload.create(
              config.applicationId(),
              deviceId,
              date,
              eventName,
              eventSource,
              messageId,
              eventValue);
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(102, date, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74328));
    }
  }

  @Override
  public void trackTags(
      @NonNull String action,
      @Nullable String name,
      @NonNull List<String> tags) {
    Logger2.info(TAG, t.a(74329), action);
    try {
      final Date date = new Date();
      // The list overload turns the tags into a JSON array and also adds the fixed type marker.
      final StatsPayload payload =
          StatsPayload.create(
              config.applicationId(), deviceId, date, action, name, tags);
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(103, date, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74330));
    }
  }

  @Override
  public void trackCustom(@NonNull JSONObject payload) {
    try {
      final Date date = new Date();
      // Null id and value are cast to String so the call resolves to the JSONObject-event
      // overload, which then skips both keys.
      final StatsPayload stPayload =
          StatsPayload.create(
              config.applicationId(), deviceId, date, (String) null, (String) null, payload);
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(106, date, stPayload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74331));
    }
  }

  @Override
  public void resetSchedule(boolean clearHistory) {
    // Detaches from both DEVICE_STATS channels, so later responses and alarms no longer reach this
    // instance; stored records are not touched.
    httpManager.unregisterListener(RequestType.DEVICE_STATS);
    alarmManager.unregisterListeners(AlarmType.DEVICE_STATS);
    if (clearHistory) {
      // Only a history reset also cancels the scheduled alarm.
      alarmManager.cancel(AlarmType.DEVICE_STATS);
    }
  }

  @Override
  public void trackInAppMessageOpen(@NonNull InAppMessage message) {
    if (!enabled) {
      Logger2.debug(TAG, t.a(74332));
      return;
    }
    try {
      Logger2.info(TAG, t.a(74333), message.id());
      final Date date = new Date();
      // createInteraction writes the same id and value keys as the two-string create overload.
      final StatsPayload payload =
          StatsPayload.createInteraction(
              config.applicationId(),
              deviceId,
              date,
              message.id(),
              InAppMessageJson.toJson(message).toString());
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(101, date, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74334));
    }
  }

  @Override
  public void trackAttributes(@NonNull JSONObject attributes) {
    try {
      final Date date = new Date();
      // Same shape as trackCustom, with the attributes object as the single event.
      final StatsPayload payload =
          StatsPayload.create(
              config.applicationId(), deviceId, date, (String) null, (String) null, attributes);
      taskExecutor.executor()
          .execute(
              new StatsInsertTask(
                  storage.getEventDao(),
                  storage.getCredentials(),
                  StatsRecord.create(106, date, payload, true)));
    } catch (Exception e) {
      Logger2.error(TAG, e, t.a(74335));
    }
  }

  @Override
  public void onResponse(@NonNull HttpRequest httpRequest, @NonNull Response response) {
    // A success resets the DEVICE_STATS alarm and deletes the page's records; any other reply
    // schedules a retry and marks them failed.
    if (response.isSuccessful()) {
      alarmManager.reset(AlarmType.DEVICE_STATS);
      // A request with no tag carries no ids, so nothing is deleted.
      if (httpRequest.getRequestTag() != null) {
        @SuppressWarnings("ConstantConditions")
        final String[] ids = AnalyticsUtils.splitIds(httpRequest.getRequestTag());
        Logger2.info(TAG, t.a(74315), Arrays.toString(ids));
        storage.getEventDao().delete(ids);
      }
    } else {
      Logger2.info(TAG, t.a(74316), response.getCode(), response.getMessage());
      alarmManager.scheduleRetry(AlarmType.DEVICE_STATS);

      if (httpRequest.getRequestTag() != null) {
        @SuppressWarnings("ConstantConditions")
        final String[] ids = AnalyticsUtils.splitIds(httpRequest.getRequestTag());
        // Failed records are flagged rather than removed.
        storage.getEventDao().markFailed(ids);
      }
    }
  }
}
