/*
 * Shows a user's saved payment templates in a list and lets the user search, edit, delete or pay
 * from them. onCreateView registers on the EventBus, adds the templates layout into the base
 * layout and reads the order types from the widget state. onViewCreated then sets up the list and
 * starts the first load through the presenter. The presenter answers through setData, which fills
 * templateList and creditorList. Context-menu taps arrive as ClickOnContextMenuEvent in onEvent,
 * and each edit or delete that the presenter reports as done ends with a reload using the same
 * grid name and order types.
 */
package rs.seldedex.mBanking.components.General.Payments.Templates;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.EditTemplateDialog;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.IModifyTemplate;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.SearchTemplatesDialog;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.TemplatesAdapter;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.mobrix.payments.PaymentsEntryActivity;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class BaseTemplatesPreviewComponent extends MvpLceFragment<LinearLayout, ArrayList<PredefinedCreditor>, TemplatesPreviewView, TemplatesPreviewPresenter> implements TemplatesPreviewView, IModifyTemplate, IFragmentInvalidate, SearchTemplatesDialog.IDismissDialog {

    /**
     * Container from the base layout that receives the inflated templates layout.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Both lists stay null until setData accepts a result. Search opens only once creditorList is
     * set, and the edit dialog is filled from templateList.
     */
    private ArrayList<PredefinedCreditor> templateList, creditorList;
    private TemplatesAdapter adapter;
    private RecyclerView templates;
    /**
     * Set once in getOrderTypes and passed to every load. It stays null if the widget state lacks
     * the key or cannot be parsed.
     */
    private JSONArray orderTypes;
    /**
     * Kept in fields so the completion callbacks and dismissDialog can close the dialogs later.
     */
    private EditTemplateDialog editTemplateDialog;
    private SearchTemplatesDialog searchTemplatesDialog;
    /**
     * Read by onCreateOptionsMenu and switched by invalidateOnPause and invalidateOnResume.
     */
    private Boolean showOptionsMenu = true;

    @Override
    public TemplatesPreviewPresenter createPresenter() {
        return new BaseTemplatesPreviewPresenterImpl();
    }

    /**
     * The presenter's message is shown unchanged, for pull-to-refresh and plain loads alike.
     */
    @Override
    protected String getErrorMessage(String message, boolean pullToRefresh) {
        return message;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Passing pullToRefresh through lets the presenter choose the loading style.
        getPresenter().getPredefinedCreditors(getGridName(), orderTypes, pullToRefresh);
    }

    /**
     * An empty first result is ignored; a later empty result replaces the list on screen.
     * templateList keeps every row, while creditorList keeps one row per UserOrderTemplateID for
     * display and search.
     */
    @Override
    public void setData(ArrayList<PredefinedCreditor> data) {
        if (!data.isEmpty() || templateList != null) {
            templateList = data;
            // One row per UserOrderTemplateID, ignoring case: the first one met, in the order of
            // data.
            Set<String> ids = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            creditorList = new ArrayList<>();
            for (PredefinedCreditor creditor : data) {
                // add returns false for an ID already seen in any case. For example, IDs "A1",
                // "a1", "B2" leave rows 1 and 3 in creditorList, while templateList keeps all
                // three.
                if (ids.add(creditor.getUserOrderTemplateID()))
                    creditorList.add(creditor);
            }

            // A new adapter is built on every accepted load, and dismissDialog later refreshes
            // whichever adapter is current.
            adapter = new TemplatesAdapter(getActivity(), creditorList);
            templates.setAdapter(adapter);

            // Runs on every load that updates the list, after the new adapter is attached.
            registerForContextMenu(templates);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration lasts from onCreateView to onDestroyView, which unregisters.
        EventBus.getDefault().register(this);
        // The base view must exist first, because llContent is looked up inside it.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // llContent is passed only for layout parameters; the view is attached by hand once it is
        // sized and the order types are read.
        View view = inflater.inflate(R.layout.fragment_component_templates, llContent, false);
        invalidateSize(view);
        // Must run here, before onViewCreated issues the first load that sends orderTypes.
        getOrderTypes();
        llContent.addView(view);

        return superView;
    }

    /**
     * Parses the widget state as a JSON object and takes the array under the looked-up key. A
     * missing key or invalid JSON leaves orderTypes as it was.
     */
    private void getOrderTypes() {
        String orderTypesKey = StringLookup.get(92822);

        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(orderTypesKey)) {
                orderTypes = state.getJSONArray(orderTypesKey);
            }

        } catch (JSONException e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no events reach a fragment without a
        // view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the fragment drops its options menu; onResume restores it.
        invalidateOnPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        invalidateOnResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The RecyclerView must be assigned before any setData call, which is why the first load
        // starts only after this step.
        templates = view.findViewById(R.id.contentView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        templates.setLayoutManager(linearLayoutManager);

        // First load, shown as a normal load rather than pull-to-refresh.
        getPresenter().getPredefinedCreditors(getGridName(), orderTypes, false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_template_search) {
            // Before any list has loaded, the method returns false so the selection is handled
            // elsewhere. The dialog gets the deduplicated list and calls back through
            // dismissDialog.
            if (creditorList != null) {

                searchTemplatesDialog = new SearchTemplatesDialog(creditorList, this);
                searchTemplatesDialog.show(getActivity().getFragmentManager(), StringLookup.get(92835));
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_template_menu, menu);
        String iconPath = StringLookup.get(92825);
        Drawable image = ResourceManager.loadImage(iconPath);
        // In dark mode the icon is tinted white; SRC_ATOP keeps its shape and replaces its colour.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            image.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        menu.findItem(R.id.menu_template_search).setIcon(image);
        menu.findItem(R.id.menu_template_search).setTitle(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.MENU_OPTIONS_TITLE));

        // Applies to every item in the menu, not only the search item, so pausing hides them all.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(showOptionsMenu);
            menu.getItem(i).setEnabled(showOptionsMenu);
        }
    }

    /**
     * @param event context menu action on a list item; on edit, the dialog shows the template attributes in edit text fields
     */
    public void onEvent(ClickOnContextMenuEvent event) {
        // Null events are ignored, and an action other than 1, 2 or 3 matches no case and does
        // nothing.
        if (event != null) {
            PredefinedCreditor creditor = event.getCreditor();
            int action = event.getAction();

            // Keys are looked up once per event and shared by cases 1 and 3.
            String orderTypeCodeKey = StringLookup.get(92826);
            String orderTypeNameKey = StringLookup.get(92827);
            String templateTypeNameKey = StringLookup.get(92828);
            String actionKey = StringLookup.get(92829);
            String templateTypeCodeValue = StringLookup.get(92830);

            switch (action) {
                case 1:

                    // Templates whose type code matches the looked-up value open the payment
                    // wizard with their type and order type. Any other template opens the edit
                    // dialog with all rows sharing its template ID.
                    if (event.getCreditor().getTemplateTypeCode() != null && event.getCreditor().getTemplateTypeCode().equals(templateTypeCodeValue)) {

                        Intent wizardIntent = new Intent(getActivity(), PaymentsEntryActivity.class);
                        wizardIntent.putExtra(actionKey, StringLookup.get(92834));
                        wizardIntent.putExtra(templateTypeNameKey, event.getCreditor().getTemplateTypeName());
                        wizardIntent.putExtra(orderTypeNameKey, event.getCreditor().getOrderTypeName());
                        wizardIntent.putExtra(orderTypeCodeKey, event.getCreditor().getOrderTypeCode());

                        // Started from the activity, so the result goes to the activity's
                        // onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(wizardIntent, LoginActivity.SESSION_EXPIRED);

                    } else {
                        getCreditorTemplates(creditor.getUserOrderTemplateID());
                    }
                    break;
                case 2:
                    // The user must answer Yes or No, because the dialog cannot be cancelled; No
                    // does nothing.
                    AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
                    deleteDialog.setCancelable(false);
                    deleteDialog.setMessage(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_BENEFICIARY_MESSAGE))
                            .setTitle(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_MESSAGE_TITLE))
                            .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), (dialog, which) -> {
                                // One template type is deleted by its type name through
                                // deleteBeneficiaryWISE, any other by its UserOrderTemplateID.
                                // Both end in deleteBeneficiaryCompleted, which reloads.
                                if (event.getCreditor().getTemplateTypeCode() != null && event.getCreditor().getTemplateTypeCode().equals(StringLookup.get(92823))) {
                                    getPresenter().deleteBeneficiaryWISE(creditor.getTemplateTypeName());
                                } else {
                                    getPresenter().deleteBeneficiary(creditor.getUserOrderTemplateID());
                                }
                            })
                            .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), (dialog, which) -> {
                            })
                            .show();

                    break;
                case 3:
                    // Closes an open search dialog first, since this action leaves the list
                    // screen.
                    if (searchTemplatesDialog != null) {
                        searchTemplatesDialog.dismiss();
                    }
                    if (event.getCreditor().getTemplateTypeCode() != null && event.getCreditor().getTemplateTypeCode().equals(templateTypeCodeValue)) {

                        Intent wizardIntent = new Intent(getActivity(), PaymentsEntryActivity.class);
                        // Same wizard launch as action 1, but with a different action value.
                        wizardIntent.putExtra(actionKey, StringLookup.get(92831));
                        wizardIntent.putExtra(templateTypeNameKey, event.getCreditor().getTemplateTypeName());
                        wizardIntent.putExtra(orderTypeNameKey, event.getCreditor().getOrderTypeName());
                        wizardIntent.putExtra(orderTypeCodeKey, event.getCreditor().getOrderTypeCode());

                        getActivity().startActivityForResult(wizardIntent, LoginActivity.SESSION_EXPIRED);

                    } else {
                        Page createPayment = rs.seldedex.mBanking.util.Menu.getPage(StringLookup.get(92832));
                        // If no page is found for the looked-up name, the tap does nothing.
                        if (createPayment != null) {

                            JSONArray receivedParameters = new JSONArray();
                            JSONObject templateID = new JSONObject();
                            try {
                                // If put fails, the exception is printed and the empty object is
                                // still sent.
                                templateID.put(StringLookup.get(92833), creditor.getUserOrderTemplateID());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            receivedParameters.put(templateID);
                            // The target page receives a one-element JSON array whose object holds
                            // the template ID.
                            PageController.getInstance().goToPage(createPayment, receivedParameters.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Matches IDs exactly, unlike the case-insensitive grouping in setData. For example, with rows
     * "A1", "A1", "B2", selecting "A1" passes both "A1" rows to the dialog.
     */
    private void getCreditorTemplates(String selectedId) {
        ArrayList<PredefinedCreditor> selectedCreditors = new ArrayList<>();

        for (int i = 0; i < templateList.size(); i++) {
            if (templateList.get(i).getUserOrderTemplateID().equals(selectedId)) {
                selectedCreditors.add(templateList.get(i));
            }
        }

        editTemplateDialog = new EditTemplateDialog(selectedCreditors, this);
        editTemplateDialog.show(getActivity().getFragmentManager(), StringLookup.get(92821));
    }

    /**
     * @param modifiedCreditors templates edited in the edit template dialog
     */
    @Override
    public void modifyTemplate(ArrayList<PredefinedCreditor> modifiedCreditors) {
        // Success comes back through modifyTemplateCompleted.
        getPresenter().editCreditor(modifiedCreditors);
    }

    /**
     * @param creditorToDelete template to delete once the user confirms
     */
    @Override
    public void deleteTemplate(final PredefinedCreditor creditorToDelete) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());

        deleteDialog.setCancelable(false);
        // Non-cancellable: on Yes only this single template row is deleted, and success arrives at
        // deleteTemplateCompleted.
        deleteDialog.setMessage(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_MESSAGE))
                .setTitle(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_MESSAGE_TITLE))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().deleteCreditor(creditorToDelete);
                    }
                })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }

    @Override
    public void modifyTemplateCompleted(String modifiedTemplateName) {
        String divider = StringLookup.get(92824);
        // The template name is wrapped in the divider on both sides and placed into the localised
        // message through String.format.
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.BENEFICIARY_SAVED), String.format(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.BENEFICIARY_SAVED_MESSAGE), divider + modifiedTemplateName + divider));

        if (searchTemplatesDialog != null && searchTemplatesDialog.isVisible()) {
            searchTemplatesDialog.dismiss();
        }
        // Reloads after the search dialog is closed, so the next search is built from the fresh
        // list.
        getPresenter().getPredefinedCreditors(getGridName(), orderTypes, false);
    }

    @Override
    public void deleteTemplateCompleted() {
        if (searchTemplatesDialog != null && searchTemplatesDialog.isVisible()) {
            searchTemplatesDialog.dismiss();
        }
        // Dismisses the edit dialog without a null check, so it expects getCreditorTemplates to
        // have opened one.
        editTemplateDialog.dismiss();
        getPresenter().getPredefinedCreditors(getGridName(), orderTypes, false);
    }

    @Override
    public void deleteBeneficiaryCompleted() {
        // The confirmation dialog has already closed, so a reload is all that is left to do.
        getPresenter().getPredefinedCreditors(getGridName(), orderTypes, false);
    }

    @Override
    public void invalidateOnPause() {
        showOptionsMenu = false;
        // setHasOptionsMenu(false) removes the fragment's menu, and the flag keeps its items
        // hidden if the menu is built anyway.
        setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {
        showOptionsMenu = true;
        setHasOptionsMenu(true);
    }

    @Override
    public void dismissDialog() {
        // The adapter exists here, because search opens only after setData has built one.
        adapter.refresh();
        searchTemplatesDialog.dismiss();
    }
}
