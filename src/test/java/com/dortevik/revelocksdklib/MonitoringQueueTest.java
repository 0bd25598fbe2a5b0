package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import org.json.JSONObject;

import com.dortevik.revelocksdklib.models.BaseEvent;
import com.dortevik.revelocksdklib.models.DeviceInfoRecord;
import com.dortevik.revelocksdklib.models.EventType2;
import com.dortevik.revelocksdklib.models.PayloadBuffer;
import com.dortevik.revelocksdklib.services.DeviceInfo;
import com.dortevik.revelocksdklib.services.EventQueue;
import com.dortevik.revelocksdklib.services.HttpRequester;
import com.dortevik.revelocksdklib.services.KeystrokeMonitor;
import com.dortevik.revelocksdklib.services.SessionState;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Typing events become keystroke reports in the event queue. (A send is not reached here: HttpRequester.postJson
 * encodes the body with a charset named by a hidden string, a path that stays as written.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitoringQueueTest {
    private static final String KEYSTROKES = EventType2.MOBILE_KEYSTROKES.code;
    private EventQueue queue;
    private KeystrokeMonitor keystrokes;

    @Before
    public void setUp() throws Exception {
        EventQueue.Companion.resetState();
        setUp(DependencyInjector.builder());
    }

    private void setUp(DependencyInjector.InjectorBuilder di) {
        Application app = RuntimeEnvironment.getApplication();
        di.register(Context.class, app);
        di.register(CoroutineContext.class, Dispatchers.getDefault());
        SessionState session = di.get(SessionState.class);
        session.setDeviceId("device-1");
        session.setUserId("user-1");
        session.setAccessToken("token-1");
        session.setRegion("region-1");
        queue = di.get(EventQueue.class);
        keystrokes = di.get(KeystrokeMonitor.class);
    }

    // A typing event as the app hands it on (SdkManager.handleCordovaTypingEvent); its keys are the SDK's own.
    private void typing(String after) throws Exception {
        keystrokes.handleEvent(new JSONObject().put(ypncmcas.t.a(15288), "iban").put(ypncmcas.t.a(15289), 0)
                .put(ypncmcas.t.a(15290), ypncmcas.t.a(15292) + "k").put(ypncmcas.t.a(15291), after));
    }

    @After
    public void tearDown() throws Exception {
        EventQueue.Companion.resetState();
    }

    private BaseEvent awaitRows(int rows) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            BaseEvent event = queue.getPendingEvents().get(KEYSTROKES);
            if (event != null && event.getRows().size() >= rows) return event;
            Thread.sleep(20);
        }
        throw new AssertionError("no keystroke report with " + rows + " rows queued");
    }

    // Each edit adds a row to the field's one report: a typed key adds a timing pair, a jump of more than one
    // character is flagged as pasted without one; a batch numbers the rows in order.
    @Test
    public void keystrokeReportRows() throws Exception {
        typing("R");
        typing("RS");
        typing("RS35160");
        BaseEvent report = awaitRows(3);

        List<Object> typed = report.getRows().get(1);
        assertEquals("iban", typed.get(2));
        assertEquals(4, ((Object[]) typed.get(3)).length);
        assertEquals(2, typed.get(4));
        assertEquals(2, typed.get(6));
        assertEquals(false, typed.get(10));
        List<Object> pasted = report.getRows().get(2);
        assertEquals(2, pasted.get(4));
        assertEquals(7, pasted.get(6));
        assertEquals(true, pasted.get(10));

        List<BaseEvent> batch = new ArrayList<>();
        batch.add(report);
        queue.buildBatch(batch);
        assertEquals(0, report.getRows().get(0).get(0));
        assertEquals(2, report.getRows().get(2).get(0));
    }

    // A first change with no touch before it (start -1), typed into a watched field or handed on as a typing event,
    // spans from its own end, not from -1. (The clipboard is the one start() would look up by a hidden-string name.)
    @Test
    public void firstChangeWithoutATouchSpansFromItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        keystrokes.clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        EditText field = new EditText(app);
        keystrokes.attachWatcher(field, "name");
        field.setText("R");
        typing("R");
        BaseEvent report = awaitRows(2);
        assertEquals(0, report.getRows().get(0).get(5));
        assertEquals(0, report.getRows().get(1).get(5));
    }

    // Rows queued while a batch is on its way stay pending once that batch is accepted; only the sent rows go.
    @Test
    public void rowsQueuedWhileABatchIsSentStayPending() throws Exception {
        BaseEvent late = new BaseEvent(KEYSTROKES);
        late.addRow(new PayloadBuffer<Object>().addInt(-1));
        DependencyInjector.InjectorBuilder di = DependencyInjector.builder();
        di.register(DeviceInfo.class, new DeviceInfo(null) {
            @Override
            public void send(String endpoint, DeviceInfoRecord body, SendCallback callback) {
                queue.addEvent(late);
                callback.onResponse(new HttpRequester.HttpResponse().setStatusCode(200));
            }
        });
        setUp(di);
        typing("R");
        awaitRows(1);

        queue.flush();
        BaseEvent pending = queue.getPendingEvents().get(KEYSTROKES);
        assertEquals(1, pending.getRows().size());
        assertEquals(-1, pending.getRows().get(0).get(0));
    }
}
