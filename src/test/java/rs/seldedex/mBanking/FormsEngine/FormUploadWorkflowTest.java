package rs.seldedex.mBanking.FormsEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.FormsEngine.Components.FormComponent;
import rs.seldedex.mBanking.FormsEngine.Controllers.FormParser;
import rs.seldedex.mBanking.FormsEngine.Events.FormHideEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.FormsEngine.Models.FormData;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.controls.FormFileTypeControl;
import rs.seldedex.mBanking.FormsEngine.controls.FormUploadControl;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.models.Page;
import ypncmcas.t;

/**
 * A form's file upload and the end of a workflow, in FormComponent as the page resolver creates it. Its presenter's
 * service only sends request types that equal one of two hidden strings and is handed two others (a path that
 * stays as written), so the form reaches the component the way FormPresenterImpl hands on a server answer: parsed
 * by FormParser, then setData; the workflow's end through onWorkflowResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormUploadWorkflowTest {

    private final MockWebServer countly = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        countly.shutdown();
    }

    private FormComponent form(FragmentActivity activity) throws Exception {
        // what SplashScreenActivity starts before any form is shown (the form reports to Countly)
        Countly.sharedInstance().init(new CountlyConfig(activity.getApplication(), "app-key", countly.url("/").toString()));
        // the page's state defers the first load, as a form opened by an event does
        Page page = ComponentHost.page("documents", new JSONObject().put(t.a(50853), false).toString());
        return ComponentHost.add(activity, new FormComponent(), page, ComponentHost.element(page));
    }

    /** A server answer with one upload field, as FormPresenterImpl.setResponse turns it into form data. */
    private static FormData answer(FormParser parser) throws Exception {
        JSONObject schema = new JSONObject().put("statement",
                new JSONObject().put(StringLookup.StringLookup.lookup(4028), StringLookup.StringLookup.lookup(4051)));
        JSONObject content = new JSONObject()
                .put(t.a(50746), "{}")
                .put(strings.StringLookup.get(86819), schema.toString())
                .put(strings.StringLookup.get(86820), new JSONObject().put("statement", new JSONObject()).toString())
                .put(strings.StringLookup.get(86821), "{}");
        JSONObject json = new JSONObject().put("Id", 7).put("InstanceId", "op-7").put("Name", "documents")
                .put("Content", content.toString())
                .put("Actions", new JSONArray().put(new JSONObject().put("Id", "send").put("Name", "Send")))
                .put("Messages", new JSONArray());
        FormData data = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json.toString(), FormData.class);
        data.setFormFields(parser.getFormFields(data));
        data.setLayoutTemplate(parser.getLayoutTemplate());
        return data;
    }

    // Tapping the upload field opens the file picker; the picked file becomes the field's value and goes with
    // the form as an upload (name and document name), not as a plain value.
    @Test
    public void pickedFileIsSentAsAnUpload() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        FormComponent component = form(activity);
        FormParser parser = new FormParser();
        FormData data = answer(parser);
        component.setData(data);
        ComponentHost.idle();
        // the field views the form hands to its presenter's upload (it shows each field in a FormFieldsContainer, whose
        // constructor asks for a hidden-string service name, so the view is not laid out here)
        java.lang.reflect.Field views = FormComponent.class.getDeclaredField("formFieldViews");
        views.setAccessible(true);
        @SuppressWarnings("unchecked") ArrayList<FormFieldBaseView> fields = (ArrayList<FormFieldBaseView>) views.get(component);
        FormUploadControl upload = (FormUploadControl) fields.get(0);

        editText(upload).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(t.a(50729), picker.getAction());
        component.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///storage/docs/statement.pdf")));

        assertEquals("file:///storage/docs/statement.pdf", upload.getInputedValue());
        assertEquals("statement.pdf", upload.getDocumentName());
        JSONObject sent = parser.getFormParameters(fields, "documents", "op-7", null, "send", null, null);
        JSONObject item = sent.getJSONArray(strings.StringLookup.get(86839)).getJSONObject(0);
        assertEquals("statement.pdf", item.getString(strings.StringLookup.get(86826)));
        assertEquals("file:///storage/docs/statement.pdf", item.getString(strings.StringLookup.get(86829)));
        assertFalse(sent.getJSONObject(strings.StringLookup.get(86838)).has(upload.getField().getFieldName()));
    }

    // Of two file fields on a shown form, only the one whose chooser was opened (a tap on its icon) takes the file.
    @Test
    public void pickedFileGoesOnlyToTheFileFieldThatAskedForIt() throws Exception {
        FragmentActivity activity = ComponentHost.activity(true);
        FormComponent component = form(activity);
        FormFileTypeControl[] files = new FormFileTypeControl[2];
        for (int i = 0; i < 2; i++) {
            FormField field = new FormField("file" + i, new JSONObject(), new JSONObject(), null, null, "en");
            field.setPreselectedValue("");
            files[i] = new FormFileTypeControl(activity, field, component);
            activity.addContentView(files[i], new ViewGroup.LayoutParams(200, 100));
        }
        ComponentHost.idle();
        editText(files[1]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 199, 10, 0));
        component.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///storage/docs/id.pdf")));

        assertNotNull(files[1].getInputedValue());
        assertNull(files[0].getInputedValue());
    }

    // A finished workflow clears the form and tells its state message, or a default text when it has none.
    @Test
    public void finishedWorkflowClearsTheFormAndTellsItsMessage() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        FormComponent component = form(activity);
        component.setData(answer(new FormParser()));
        ComponentHost.idle();
        LinearLayout actions = component.getView().findViewById(R.id.llActionsContainer);
        assertTrue(actions.getChildCount() > 0);

        FormData done = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(new JSONObject().put("IsWorkflowComplete", true).put("StateMessage", "Request accepted").toString(), FormData.class);
        component.onWorkflowResult(true, done);
        assertEquals(0, actions.getChildCount());
        assertEquals(0, ((LinearLayout) component.getView().findViewById(R.id.llFormContainer)).getChildCount());
        assertEquals("Request accepted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        component.onWorkflowResult(true, new FormData());
        assertEquals(t.a(50854), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // A form whose view is rebuilt, as on return from the back stack, still follows its events.
    @Test
    public void rebuiltFormStillFollowsItsEvents() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        FormComponent component = form(activity);
        activity.getSupportFragmentManager().beginTransaction().detach(component).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(component).commitNow();

        EventBus.getDefault().post(new FormHideEvent("documents"));
        assertEquals(View.GONE, component.getView().getVisibility());
    }

    /** The upload field's text box, which asks the form for a file when tapped. */
    private static View editText(View view) {
        if (view instanceof android.widget.EditText) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
