/*
 * Renders a form described by the server inside a fragment and runs its round trips through a
 * presenter. EventBus events (start, reload, hide, postback, action) reset the views and call
 * getForm, which builds request parameters from either the event data or the widget's saved state
 * and asks the presenter for a form. The presenter answers through setData, which rebuilds field
 * views and action buttons through the view factories. The field views are held in formFieldViews,
 * and validation, upload, property loading and image capture all walk that list. lastRequestData
 * keeps the most recent start payload for reloads, postbacks and onFormCreateData, while file
 * picking runs through the permission and activity-result callbacks.
 */
package rs.seldedex.mBanking.FormsEngine.Components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Controllers.FormActionViewFactory;
import rs.seldedex.mBanking.FormsEngine.Controllers.FormFieldViewFactory;
import rs.seldedex.mBanking.FormsEngine.Controllers.FormParser;
import rs.seldedex.mBanking.FormsEngine.Events.FormActionEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormExecutionDataEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormHideEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormLoadPropertyDataEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormReloadEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.FormsEngine.Events.FormUpdateOnChangeEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldsContainer;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormFileField;
import rs.seldedex.mBanking.FormsEngine.Interfaces.IFormAction;
import rs.seldedex.mBanking.FormsEngine.Models.FormAction;
import rs.seldedex.mBanking.FormsEngine.Models.FormData;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Models.FormFieldBase;
import rs.seldedex.mBanking.FormsEngine.OpenLoanDetailsEvent;
import rs.seldedex.mBanking.FormsEngine.controls.FormCheckBoxControl;
import rs.seldedex.mBanking.FormsEngine.dialog.LoanDetailsDialog;
import rs.seldedex.mBanking.FormsEngine.event.GetFileEvent;
import rs.seldedex.mBanking.FormsEngine.event.HideEvent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Offers.event.ExitProcess;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.events.FilePickEvent;
import rs.seldedex.mBanking.events.ImageCapturedEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

/**
 * Fragment for one dynamic form. It is both the MVP view for FormPresenter and the IFormAction
 * callback handed to the field and action factories, so taps on fields and buttons come back into
 * onFormAction and onFormCreateData.
 */
public class FormComponent extends MvpLceFragment<ScrollView, FormData, FormView, FormPresenter> implements FormView, IFormAction {

    /**
     * Name of the form now shown. generateForm sets it, addField stamps it onto each field, and
     * uploadForm sends it.
     */
    private String operationName;

    public final static int FILE_PICK_REQUEST = 0;

    /**
     * Field models of the last built form. OpenLoanDetailsEvent searches this list by field name.
     */
    private ArrayList<FormFieldBase> formFields;

    /**
     * One view per created field, in creation order. It is replaced in generateForm and emptied by
     * reset, and every read of user input goes through this list.
     */
    private ArrayList<FormFieldBaseView> formFieldViews;

    @BindView(R.id.llFormContainer)
    LinearLayout llFormContainer;

    @BindView(R.id.llActionsContainer)
    LinearLayout llActionsContainer;

    @BindView(R.id.llStepProgressContainer)
    LinearLayout llStepProgressContainer;

    @BindView(R.id.stepProgress)
    ProgressBar stepProgress;

    @BindView(R.id.tvStepTitle)
    TextView tvStepTitle;

    @BindView(R.id.tvStep)
    TextView tvStep;

    /**
     * Payload of the last FormStartEvent. Reloads, loadData, postbacks and onFormCreateData reuse
     * it. A postback returns early while it is null, and onFormCreateData then fails inside its
     * catch and posts nothing.
     */
    private JSONObject lastRequestData;

    /**
     * Created in onCreate with the current language. It is passed to the presenter both to parse
     * forms and to serialize field values.
     */
    private FormParser formParser;

    /**
     * Outer LCE view returned from onCreateView; the form layout v is inflated into its llContent.
     */
    private View superView = null;
    private LinearLayout llContent = null;
    private View v = null;
    /**
     * Last GetFileEvent. It is kept so createIntent can still read the field name when it runs
     * later from the permission callback.
     */
    private GetFileEvent getFileEvent;
    /**
     * Field that should receive the picked file. createIntent sets it, and onActivityResult sends
     * it in the FilePickEvent.
     */
    private String uploadFieldName = t.a(50728);

    /**
     * Chooses between the two request types in getForm and between the typeID pairs used for
     * actions and postbacks.
     */
    private Boolean workflowtype = false;
    private String formId;
    /**
     * Set by getForm from the method name and forwarded unchanged with every upload until the next
     * getForm.
     */
    boolean newService = false;

    /**
     * Widget state parsed in onViewCreated. When no event data is present, getForm reads the
     * method and the workflow flag from it.
     */
    private JSONObject state;
    Unbinder mUnbinder;
    /**
     * Array of objects that map ids to page URLs. onFormAction uses it to resolve navigation
     * actions that carry the prefix.
     */
    JSONArray pageUrlArray = new JSONArray();
    String url;
    String creditAccount;
    /**
     * Checkbox value carried by the last HideEvent. setData applies it again to the matching
     * checkbox after each rebuild, so the choice survives a form refresh.
     */
    private String eInvoiceOldValue = t.a(50728);
    /**
     * Data object of the last parsed form content. OpenLoanDetailsEvent reads the dialog values
     * from it.
     */
    private JSONObject objectData;

    static {
        t.a(FormComponent.class, 2135);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        // onCreate may already have registered this fragment. The check keeps registerSticky from
        // running twice, which EventBus rejects with an exception. Any pending sticky events are
        // delivered on registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }


        try {
            // The form loads at once when the state lacks the flag key or has it set to true; when
            // the flag is false, the fragment waits for a FormStartEvent. If the state JSON is
            // invalid, the empty catch leaves the form unloaded and pageUrlArray empty.
            state = new JSONObject(this.getWidgetInstance().getState());

            if (!state.has(t.a(50853))) {
                getForm(null);
            } else {
                if (state.has(t.a(50853)) && state.getBoolean(t.a(50853))) {
                    getForm(null);
                }
            }

            if (state.has(t.a(50852))) {
                pageUrlArray = state.getJSONArray(t.a(50852));
            }

        } catch (JSONException e) {

        }
    }

    @Override
    public FormPresenter createPresenter() {
        return new FormPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parser must exist before registerSticky. Sticky events are delivered during
        // registration, and their handlers call getForm, which hands formParser to the presenter.
        formParser = new FormParser();
        formParser.setCurrentLanguage(Helper.getCurrentLanguage(getActivity()));

        try {
            EventBus.getDefault().registerSticky(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view may not be bound yet, because resume can come before binding.
        if (llFormContainer != null) {
            llFormContainer.requestFocus();
        }
    }

    /**
     * Picks the request type and builds the parameters, then asks the presenter for a form. Event
     * data, when present, wins, and its command selects one of three branches. Otherwise the saved
     * state supplies the method and the workflow flag. requestData is read only in the state path
     * for non-workflow forms. Any missing key throws, is logged by the catch, and no request is
     * made.
     */
    private void getForm(JSONObject requestData) {
        JSONObject requestParams = new JSONObject();

        try {
            String type = "";
            String method;
            // Event data equal to the fixed marker means none was supplied, so the saved state is
            // used instead.
            if (!getEventData().equals(t.a(50766))) {
                JSONObject objectData2 = new JSONObject(getEventData());
                method = objectData2.getString(t.a(50770));
                String cmd = objectData2.getString(t.a(50771));
                if (cmd.equals(t.a(50775))) {
                    type = t.a(50777);
                    requestParams.put(t.a(50776), method);
                    workflowtype = true;
                } else if (cmd.equals(t.a(50772))) {
                    type = t.a(50768);
                    requestParams.put(t.a(50769), method);
                    requestParams.put(t.a(50767), objectData2.getJSONObject(t.a(50773)));
                    workflowtype = true;
                } else if (cmd.equals(t.a(50774))) {
                    type = t.a(50765);
                    requestParams.put(t.a(50770), method);
                    workflowtype = false;
                } else {
                    type = t.a(50765);
                    workflowtype = false;
                }
            } else {
                method = state.getString(t.a(50770));
                workflowtype = state.getBoolean(t.a(50769));


                if (workflowtype) {
                    type = t.a(50768);
                    requestParams.put(t.a(50769), method);
                    requestParams.put(t.a(50767), t.a(50778));
                } else {
                    type = t.a(50765);
                    requestParams.put(t.a(50770), method);

                    // The non-workflow state path copies the nested object from requestData and
                    // overrides the method with requestData's own method. Postbacks use this to
                    // resubmit the current field values.
                    if (requestData != null) {
                        if (requestData.has(t.a(50764))) {
                            try {
                                requestParams.put(t.a(50764), requestData.getJSONObject(t.a(50764)));
                                requestParams.put(t.a(50770), requestData.getString(t.a(50770)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
            // These six method names mark the form as served by the newer endpoint. The flag is
            // passed to the presenter here and remembered for uploadForm.
            if (method.equals(t.a(50779)) ||
                    method.equals(t.a(50780)) ||
                    method.equals(t.a(50781)) ||
                    method.equals(t.a(50782)) ||
                    method.equals(t.a(50783)) ||
                    method.equals(t.a(50784))) {
                getPresenter().getForm(type, requestParams, formParser, false, true);
                newService = true;
            } else {
                getPresenter().getForm(type, requestParams, formParser, false, false);
                newService = false;
            }

        } catch (Exception ex) {
            Helper.logError(t.a(50765), ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the LCE layout, and the form layout is placed inside its
        // llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        v = inflater.inflate(R.layout.fragment_component_form, llContent, false);
        // The id is offset by the widget's order number so each widget instance gets its own id;
        // for example, order 2 gives 3000002.
        v.setId(this.getWidgetInstance().getOrderNo() + 3000000);
        invalidateSize(v);
        llContent.addView(v);

        return superView;
    }

    /**
     * Works in two phases. The first parses the content, handles the step header and records
     * analytics; if it fails, the method returns with the containers emptied and formFields and
     * formFieldViews untouched. The second builds the field views and the action buttons. A
     * failure on one field is logged and the remaining fields are still added.
     */
    private void generateForm(FormData dynamicForm) {
        llFormContainer.removeAllViews();

        // A new form starts scrolled to the top, even when the previous form was scrolled down.
        contentView.scrollTo(0, 0);

        try {
            JSONObject obj = new JSONObject(dynamicForm.getContent());

            objectData = new JSONObject(obj.get(t.a(50746)).toString());


            // The step header is shown only when the nested state object has both required keys;
            // otherwise it is hidden.
            if (objectData.has(t.a(50745))) {
                JSONObject stateData = new JSONObject(objectData.get(t.a(50745)).toString());
                if (stateData.has(t.a(50747)) && stateData.has(t.a(50748))) {
                    createStepProgress(stateData, dynamicForm.getName());
                } else {
                    llStepProgressContainer.setVisibility(View.GONE);
                }
            } else {
                llStepProgressContainer.setVisibility(View.GONE);
            }

            // A view event with the form name is recorded every time a form is built.
            HashMap<String, Object> segments2 = new HashMap<String, Object>();
            segments2.put(t.a(50749), dynamicForm.getName());
            Countly.sharedInstance().events().recordEvent(t.a(50750), segments2);

            // For one form name, a timed analytics event is ended with count 1 and sum 0. Its
            // segments are read from objectData, with a default used for each missing key.
            if(dynamicForm.getName().equals(t.a(50744))) {
                HashMap<String, Object> segments = new HashMap<String, Object>();
                String cnNo = t.a(50751);
                if (objectData.has(t.a(50743))) {
                    cnNo = objectData.getString(t.a(50743));
                }
                segments.put(t.a(50752), cnNo);

                String status = t.a(50751);
                if (objectData.has(t.a(50742))) {
                    status = objectData.getString(t.a(50742));
                }
                segments.put(t.a(50753), status);

                String state = t.a(50751);
                if (objectData.has(t.a(50741))) {
                    state = objectData.getString(t.a(50741));
                }
                segments.put(t.a(50754), state);
                segments.put(t.a(50755), t.a(50756));

                Countly.sharedInstance().events().endEvent(t.a(50757), segments, 1, 0);
            }

        } catch (Exception e) {
            Helper.logError(t.a(50763), e);
            return;
        }

        try {
            this.operationName = dynamicForm.getName();
            this.formId = dynamicForm.getId().toString();

            this.formFields = dynamicForm.getFormFields();
            this.formFieldViews = new ArrayList<FormFieldBaseView>();

            ArrayList<FormFieldsContainer> containers = new ArrayList<>();

            // fieldID goes up even when addField throws, so ids follow the position in formFields
            // rather than in formFieldViews.
            int fieldID = 0;
            for (FormFieldBase field : formFields) {
                try {
                    addField(field, containers, fieldID++);
                } catch (Exception e) {
                    Helper.logError(t.a(50758), e);
                }
            }

            generateActions(dynamicForm.getActions());

            // For these five forms, the container takes focus and consumes the back key. Returning
            // true stops the hardware back button while the container holds focus.
            if (dynamicForm.getName().equals(t.a(50744)) ||
                    dynamicForm.getName().equals(t.a(50759)) ||
                    dynamicForm.getName().equals(t.a(50760)) ||
                    dynamicForm.getName().equals(t.a(50761)) ||
                    dynamicForm.getName().equals(t.a(50762))) {
                llFormContainer.setFocusableInTouchMode(true);
                llFormContainer.requestFocus();

                llFormContainer.setOnKeyListener((v, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                });
            }
        } catch (Exception ex) {
            Helper.logError(t.a(50763), ex);
        }
    }

    /**
     * Sets the bar maximum to the total number of steps and finds the status entry whose name
     * equals the form. Its zero-based position plus one becomes the shown step; for example,
     * position 2 of 5 shows "3" and progress 3 of 5. If no entry matches, the index stays 0 and
     * the bar is blue. A JSON error skips making the header visible.
     */
    private void createStepProgress(JSONObject stateData, String formName) {
        int totalNumberSteps;
        JSONArray statusSteps;

        try {
            totalNumberSteps = stateData.getInt(t.a(50731));
            statusSteps = stateData.getJSONArray(t.a(50732));

            stepProgress.setMax(totalNumberSteps);

            int index = 0;
            for (int i = 0; i < statusSteps.length(); i++) {
                if (statusSteps.getJSONObject(i).getString(t.a(50733)).equals(formName)) {
                    index = (Integer) statusSteps.getJSONObject(i).get(t.a(50734)) + 1;
                    stepProgress.setProgress(index);
                    // Under one state value, one specific form takes its title from the resource
                    // key formed by its name plus a suffix.
                    if (stateData.getString(t.a(50735)).equals(t.a(50736))) {
                        if (formName.equals(t.a(50738))) {
                            tvStepTitle.setText(index + t.a(50737) + ResourceManager.getString(ResourceConstants.FORMS_ENGINE, formName + t.a(50739)));
                        } else {
                            tvStepTitle.setText(index + t.a(50737) + ResourceManager.getString(ResourceConstants.FORMS_ENGINE, formName));
                        }
                    } else {
                        tvStepTitle.setText(index + t.a(50737) + ResourceManager.getString(ResourceConstants.FORMS_ENGINE, formName));
                    }
                    tvStep.setText(index + t.a(50740) + totalNumberSteps);

                    if (SystemThemeUtil.isDarkMode(getContext())) {
                        tvStep.setTextColor(getResources().getColor(R.color.white));
                    }

                }
            }

            // The bar and title turn green on the last step and blue otherwise. When several
            // entries match, the index from the last matching one is used.
            if (index == totalNumberSteps) {
                stepProgress.getProgressDrawable().setColorFilter(getResources().getColor(R.color.green_alb), PorterDuff.Mode.MULTIPLY);
                tvStepTitle.setTextColor(getResources().getColor(R.color.green_alb));
            } else {
                stepProgress.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                tvStepTitle.setTextColor(getResources().getColor(R.color.blue));
            }

            llStepProgressContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the view through the factory, with this fragment as callback, and records it. A
     * field whose container title is new opens a container at its own place in the form. Later
     * fields with the same title join that container, even if untitled fields sit between them.
     */
    private void addField(FormFieldBase field, ArrayList<FormFieldsContainer> containers, int fieldID) {
        field.setFormName(this.operationName);

        FormFieldBaseView v = FormFieldViewFactory.createField(getActivity(), field, this);
        v.setFieldID(fieldID);

        field.setFormFieldView(v);
        formFieldViews.add(v);
        if (!field.getContainerTitle().isEmpty()) {
            FormFieldsContainer container = getFieldContainer(containers, field.getContainerTitle());
            if (container == null) {
                // create new
                container = new FormFieldsContainer(getActivity());
                containers.add(container);
                container.init(v);
                llFormContainer.addView(container);
            } else {
                // add to the existing one
                container.addField(v);
            }
        } else {
            llFormContainer.addView(v);
        }
    }

    /**
     * Linear search that compares the title with the container title of the field view each
     * container reports. It returns null when nothing matches, which makes addField create a new
     * container.
     */
    private FormFieldsContainer getFieldContainer(ArrayList<FormFieldsContainer> containers, String name) {
        for (int i = 0; i < containers.size(); i++) {
            if (containers.get(i).getFormFieldView().getField().getContainerTitle().equals(name))
                return containers.get(i);
        }
        return null;
    }



    /**
     * The first pass reads the checkbox with the given name; if no such field exists, eInvoice
     * stays true. The second pass validates every view except one named field, which is skipped
     * while that checkbox is unchecked. Validation does not stop at the first failure, so every
     * field runs its own validate call.
     */
    private Boolean validateFormFields() {
        int validateErrorCount  = 0;
        boolean eInvoice = true;
        for (FormFieldBaseView formField : formFieldViews) {
            if (formField.getField().getFieldName().equals(t.a(50785))) {
                eInvoice = ((FormCheckBoxControl)formField).isChecked();
            }
        }

        for (FormFieldBaseView formField : formFieldViews) {
            if (formField.getField().getFieldName().equals(t.a(50786)) && !eInvoice) {

            } else {
                if (!formField.validate()) {
                    validateErrorCount++;
                }
            }
        }

        if (validateErrorCount != 0)
            return false;
        else
            return true;
    }

    /**
     * The factory returns a single view for all actions, and it replaces any earlier buttons.
     */
    private void generateActions(ArrayList<FormAction> actions) {
        llActionsContainer.removeAllViews();
        View view = FormActionViewFactory.createActionView(getActivity().getApplicationContext(), actions, this);
        llActionsContainer.addView(view);
    }

    /**
     * The typeID follows workflowtype, and nothing is uploaded unless every field validates.
     */
    public void onEvent(FormActionEvent event) {
        if (event == null)
            return;

        FormAction formAction = event.getAction();
        String typeID = "";

        if (workflowtype) {
            typeID = t.a(50788);
        } else {
            typeID = t.a(50789);
        }

        if (!validateFormFields())
            return;

        uploadForm(formAction.getId(), null, null, typeID);
    }

    /**
     * A NO_DATA state hides the widget. The sticky event is removed so a later registerSticky does
     * not deliver it again.
     */
    public void onEvent(EmptyStateEvent event) {
        if (event == null)
            return;

        if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
            setVisibility(false);
        }

        EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
    }

    /**
     * The presenter reads the current values from formFieldViews, so uploading needs no separate
     * collection step.
     */
    public void uploadForm(String actionID, String postbackID, String fileName, String typeID) {
        getPresenter().uploadForm(typeID, formParser, formFieldViews, operationName, actionID, postbackID, fileName, newService);
    }

    /**
     * For each external dependency, builds parameters from the current field values and asks the
     * presenter for data. The results come back through onLoadPropertyResult.
     */
    public void onEvent(FormLoadPropertyDataEvent event) {
        if (event.getExternalDependencies().size() > 0) {
            for (int i = 0; i < event.getExternalDependencies().size(); i++) {
                JSONObject param = formParser.getLoadPropertyParams(formFieldViews, event.getExternalDependencies().get(i), event.getInitPostbackID());
                getPresenter().loadPropertyData(param, formId, event.getExternalDependencies().get(i));
            }
        }
    }

    /**
     * Pushes the value to every view whose field name equals the event's field id; several views
     * with the same name all receive it.
     */
    public void onEvent(FormUpdateOnChangeEvent event) {
        if (event == null) {
            return;
        } else {
            for (int i = 0; i < formFieldViews.size(); i++) {
                FormFieldBaseView view = formFieldViews.get(i);
                if (view.getField().getFieldName().equals(event.getFieldId())) {
                    view.setUpdatePropertyValue(event.getValue());
                }
            }
        }
    }

    /**
     * Takes one of two paths. The matching action type uploads the form with the postback id. Any
     * other type requests the form again with the current values plus two added entries and the
     * postback id. For one postback id, the amount string is replaced by a double; if parsing
     * fails, the amount entry stays removed.
     */
    public void onEvent(FormPostbackEvent event) {
        String typeID = "";

        if (event.getActionType() != null && event.getActionType().equals(t.a(50793))) {
            if (workflowtype) {
                typeID = t.a(50794);
            } else {
                typeID = t.a(50795);
            }

            uploadForm(event.getActionType(), event.getPostbackId(), null, typeID);
        } else {

            if (lastRequestData == null)
                return;

            try {
                JSONObject formData = formParser.getFormData(formFieldViews);
                formData.getJSONObject(t.a(50792)).put(t.a(50796), t.a(50797));
                formData.getJSONObject(t.a(50792)).put(t.a(50798), event.getPostbackId());

                if (event.getPostbackId().equals(t.a(50799))) {
                    String amount = formData.getJSONObject(t.a(50792)).getString(t.a(50791));
                    formData.getJSONObject(t.a(50792)).remove(t.a(50791));
                    try{
                        formData.getJSONObject(t.a(50792)).put(t.a(50791), Double.parseDouble(amount));
                    }
                    catch (Exception e){

                    }
                }

                // Copies one top-level value from the start payload. getForm uses this request
                // data only on the non-workflow state path.
                formData.put(t.a(50790), lastRequestData.getString(t.a(50790)));
                getForm(formData);
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Null data is ignored. Both branches show the widget, store the payload, clear the views and
     * request the form. Only the second branch stores the payload as event data, so a payload with
     * the checked key leaves getForm on the earlier event data or on the state path.
     */
    public void onEvent(FormStartEvent event) {
        if (event == null)
            return;
        else if (event.getData() != null && event.getData().has(t.a(50800))) {
            setVisibility(true);
            this.lastRequestData = event.getData();
            this.reset();
            getForm(event.getData());
        } else if (event.getData() != null) {
            setVisibility(true);
            this.lastRequestData = event.getData();
            this.reset();
            this.setEventData(event.getData().toString());
            getForm(event.getData());
        }
    }

    /**
     * The widget is shown even when no payload was stored; without one, the form stays empty.
     */
    public void onEvent(FormReloadEvent event) {
        setVisibility(true);
        this.reset();

        if (this.lastRequestData != null) {
            getForm(this.lastRequestData);
        }
    }

    public void onEvent(FormHideEvent event) {
        setVisibility(false);
        this.reset();
    }

    /**
     * Finds the view whose fieldID equals the control id and reads the image path from its
     * description text. The image is scaled to 1/2.5 of each side, for example 2000x1500 to
     * 800x600, then encoded as JPEG at quality 100 in Base64. On any failure the default output is
     * set instead, and only the first matching view is handled.
     */
    public void onEvent(ImageCapturedEvent event) {
        if (event == null)
            return;

        Helper.logInfo(t.a(50834), t.a(50835));
        for (FormFieldBaseView fvb : formFieldViews) {
            if (fvb.getFieldID() == event.getControlID()) {
                String FilePath = fvb.getField().getDescriptionText();

                FormFileField ff = (FormFileField) fvb;

                String output = t.a(50836);
                try {
                    Bitmap bm = BitmapFactory.decodeFile(FilePath);
                    Bitmap resizedbitmap = scaleBitmap(bm, bm.getWidth() / 2.5f, bm.getHeight() / 2.5f);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    resizedbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    output = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    resizedbitmap.recycle();
                } catch (Exception e) {
                    Helper.logError(t.a(50837), e);
                }

                ff.setValue(output);

                break;
            }
        }
    }

    /**
     * Returns null for null input. The scale factors are the target size over the current size;
     * for example, 800/2000 gives 0.4. Filtering is on, for smoother downscaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
        if (bitmapToScale == null)
            return null;
        //get the original width and height
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newWidth / width, newHeight / height);

        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
    }

    /**
     * After rebuilding, the remembered checkbox value is applied again. For one stored value the
     * box is checked; for any other value it is unchecked, a HideEvent(false) is posted, and the
     * value is preselected. When nothing was stored, the box's own value decides whether to post
     * HideEvent(false). That event also reaches this fragment's HideEvent handler and updates
     * eInvoiceOldValue.
     */
    @Override
    public void setData(FormData forms) {
        generateForm(forms);

        for (FormFieldBaseView fieldView : formFieldViews) {
            if (fieldView.getField().getFieldName().equals(t.a(50856))) {
                if (!eInvoiceOldValue.equals(t.a(50857))) {
                    if(eInvoiceOldValue.equals(t.a(50858))) {
                        ((FormCheckBoxControl) fieldView).setChecked(true);
                    }
                    else {
                        ((FormCheckBoxControl) fieldView).setChecked(false);
                        EventBus.getDefault().post(new HideEvent(false));
                    }
                    ((FormCheckBoxControl) fieldView).getField().setPreselectedValue(eInvoiceOldValue);

                } else {
                    if(((FormCheckBoxControl) fieldView).getInputedValue().equals(t.a(50859))) {
                        EventBus.getDefault().post(new HideEvent(false));
                    }
                }
            }
        }
    }

    /**
     * Shows the presenter's message unchanged.
     */
    @Override
    protected String getErrorMessage(String error, boolean pullToRefresh) {
        return error;
    }

    /**
     * LCE reload entry point. With no stored payload, getForm falls back to the state path without
     * request data.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

        this.getForm(this.lastRequestData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Registration ends with the view, and onViewCreated registers again when the view is
        // recreated.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Clears the form and shows the state message, or a default text when the message is empty.
     * The success flag does not change the dialog.
     */
    @Override
    public void onWorkflowResult(boolean success, FormData d) {
        this.reset();

        String content = d.getStateMessage() != null && !d.getStateMessage().isEmpty() ? d.getStateMessage() : t.a(50854);

        Helper.showDialog(getActivity(), t.a(50855), content);
    }

    /**
     * Routes the loaded data to every view whose field name matches the property.
     */
    @Override
    public void onLoadPropertyResult(String propertyName, JSONObject data) {
        for (int i = 0; i < formFieldViews.size(); i++) {
            FormFieldBaseView view = formFieldViews.get(i);
            if (view.getField().getFieldName().equals(propertyName)) {
                view.setLoadPropertyValue(propertyName, data);
            }
        }
    }

    /**
     * Views may be unbound when events arrive, hence the null checks. formFields and objectData
     * are kept until the next generateForm.
     */
    private void reset() {
        if (formFieldViews != null) {
            formFieldViews.clear();
        }

        if (llActionsContainer != null) {
            llActionsContainer.removeAllViews();
        }

        if (llFormContainer != null)
            llFormContainer.removeAllViews();
    }

    /**
     * One id uploads without validation, and another goes to a fixed page. Ids with the prefix
     * have it replaced, and the first pageUrlArray entry holding the result is opened; with no
     * match, nothing happens. Every other id validates and then uploads. Exceptions are swallowed.
     */
    @Override
    public void onFormAction(FormAction action) {
        try {
            String typeID = t.a(50839);
            if (workflowtype) {
                typeID = t.a(50840);
            }
            if (action.getId().equals(t.a(50841))) {
                uploadForm(action.getId(), null, null, typeID);
            } else if (action.getId().equals(t.a(50842))) {
                PageController.getInstance().goToPage(t.a(50843));
            } else if (action.getId().startsWith(t.a(50838))) {
                String idFromPage = action.getId().replace(t.a(50838), t.a(50844));

                for (int i = 0; i < pageUrlArray.length(); i++) {
                    if (pageUrlArray.getJSONObject(i).has(idFromPage) && pageUrlArray.getJSONObject(i).get(idFromPage) != null) {
                        url = String.valueOf(pageUrlArray.getJSONObject(i).get(idFromPage));
                        PageController.getInstance().goToPage(url);
                        break;
                    }
                }
            }
            else {
                if (!validateFormFields())
                    return;

                uploadForm(action.getId(), null, null, typeID);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Validates, serializes the fields, copies values from the nested object of lastRequestData,
     * attaches that whole object and an optional second one, then posts the result in a
     * FormExecutionDataEvent. Nothing is posted if validation or any JSON step fails.
     */
    @Override
    public void onFormCreateData() {
        try {
            if (!validateFormFields())
                return;

            JSONObject formData = formParser.getFormData(formFieldViews);

            if (!formData.has(t.a(50848)) && lastRequestData.has(t.a(50849))) {
                if (lastRequestData.getJSONObject(t.a(50849)).has(t.a(50848))) {
                    formData.getJSONObject(t.a(50849)).put(t.a(50848), lastRequestData.getJSONObject(t.a(50849)).getString(t.a(50848)));
                }
            }
            if (!formData.has(t.a(50848)) && lastRequestData.has(t.a(50849)) && lastRequestData.getJSONObject(t.a(50849)).has(t.a(50848))) {
                formData.getJSONObject(t.a(50849)).put(t.a(50848), lastRequestData.getJSONObject(t.a(50849)).getString(t.a(50848)));
            }

            if (lastRequestData.has(t.a(50849)) && lastRequestData.getJSONObject(t.a(50849)).has(t.a(50847))) {
                formData.getJSONObject(t.a(50849)).put(t.a(50847), lastRequestData.getJSONObject(t.a(50849)).getString(t.a(50847)));
            }

            formData.put(t.a(50850), lastRequestData.getJSONObject(t.a(50849)));

            if (lastRequestData.has(t.a(50846))) {
                formData.put(t.a(50846), lastRequestData.getJSONObject(t.a(50846)));
            }

            EventBus.getDefault().post(new FormExecutionDataEvent(t.a(50851), formData));
        } catch (Exception e) {

        }
    }

    /**
     * Only the picker request code 100 is handled. The result code is not checked, but a null
     * intent (no data returned) stops here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;

        if (requestCode == 100) {
            EventBus.getDefault().post(new FilePickEvent(t.a(50787), data.getData(), uploadFieldName));
        }
    }

    /**
     * Below Android 13 the storage permission is checked first. A missing permission is requested
     * with code 107, and the answer arrives in onRequestPermissionsResult.
     */
    public void onEvent(GetFileEvent event) {
        this.getFileEvent = event;
        if (event != null) {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion < android.os.Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(getContext(), t.a(50830)) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{t.a(50830)}, 107);
                } else {
                    createIntent();
                }
            } else {
                createIntent();
            }
        }
    }

    /**
     * The target field is recorded before launch so that onActivityResult can tag the picked URI
     * with it.
     */
    private void createIntent() {
        Intent getContentIntent = new Intent(t.a(50729));
        getContentIntent.setType(t.a(50730));
        uploadFieldName = getFileEvent.getFieldName();
        startActivityForResult(getContentIntent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial leaves the field without a file and shows nothing.
        if (requestCode == 107) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createIntent();
            }
        }
    }

    /**
     * Fills the dialog arguments with twelve strings from objectData, each with a default when the
     * key is missing. The offer flag is added only when a field matches the name, ignoring case. A
     * JSONException stops the filling, but the dialog still opens with what was set.
     */
    public void onEvent(OpenLoanDetailsEvent event) {
        LoanDetailsDialog dialog = new LoanDetailsDialog(true);
        Bundle b = new Bundle();

        int pos = -1;

        try {
            for (int i = 0; i < formFields.size(); i++) {
                if (formFields.get(i).getFieldName().equalsIgnoreCase(t.a(50813))) {
                    pos = i;
                    break;
                }
            }
            b.putString(t.a(50814), objectData.has(t.a(50812)) ? objectData.getString(t.a(50812)) : t.a(50815));
            b.putString(t.a(50816), objectData.has(t.a(50811)) ? objectData.getString(t.a(50811)) : t.a(50817));
            b.putString(t.a(50818), objectData.has(t.a(50810)) ? objectData.getString(t.a(50810)) : t.a(50815));
            b.putString(t.a(50819), objectData.has(t.a(50809)) ? objectData.getString(t.a(50809)) : t.a(50815));
            b.putString(t.a(50820), objectData.has(t.a(50808)) ? objectData.getString(t.a(50808)) : t.a(50817));
            b.putString(t.a(50821), objectData.has(t.a(50807)) ? objectData.getString(t.a(50807)) : t.a(50815));
            b.putString(t.a(50822), objectData.has(t.a(50806)) ? objectData.getString(t.a(50806)) : t.a(50817));
            b.putString(t.a(50823), objectData.has(t.a(50805)) ? objectData.getString(t.a(50805)) : t.a(50815));
            b.putString(t.a(50824), objectData.has(t.a(50804)) ? objectData.getString(t.a(50804)) : t.a(50817));
            b.putString(t.a(50825), objectData.has(t.a(50803)) ? objectData.getString(t.a(50803)) : t.a(50815));
            b.putString(t.a(50826), objectData.has(t.a(50802)) ? objectData.getString(t.a(50802)) : t.a(50817));
            b.putString(t.a(50827), objectData.has(t.a(50801)) ? objectData.getString(t.a(50801)) : t.a(50815));
            if (pos >= 0) {
                b.putBoolean(t.a(50828), ((FormField) formFields.get(pos)).getIsOffer());
            }

        } catch (JSONException e) {
        }

        dialog.setArguments(b);
        dialog.show(getActivity().getSupportFragmentManager(), t.a(50829));
    }

    /**
     * Leaves the process by going to a fixed page.
     */
    public void onEvent(ExitProcess event) {
        PageController.getInstance().goToPage(t.a(50833));
    }

    @Override
    public void showError(String message, boolean forceRefresh) {
        Helper.showDialog(getActivity(), t.a(50860), message);

        // Returns the LCE state to content so the form stays usable behind the dialog.
        showContent();
    }

    @Override
    public void showSpecificError(String message, boolean forceRefresh) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setMessage(message);
        // The positive button navigates to a fixed page; its label comes from ResourceManager.
        dialog.setPositiveButton(ResourceManager.getString(t.a(50861), t.a(50862)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PageController.getInstance().goToPage(t.a(31245));
            }
        });

        AlertDialog mDialog = dialog.create();
        mDialog.show();
    }

    /**
     * Stores one of two values, which the next setData applies to the checkbox.
     */
    public void onEvent(HideEvent event) {
        this.eInvoiceOldValue = event.isShow() ? t.a(50831) : t.a(50832);
    }
}
