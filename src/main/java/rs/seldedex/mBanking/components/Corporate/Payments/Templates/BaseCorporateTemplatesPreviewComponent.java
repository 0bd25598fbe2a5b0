/*
 * Fragment that lists a corporate user's saved payment templates and runs edit, delete and pay
 * actions on them. onCreateView reads the order-type filter from the widget state. onViewCreated
 * then sets up the RecyclerView and asks the presenter for templates, and the presenter delivers
 * them to setData. Context-menu choices arrive as ClickOnContextMenuEvent on EventBus: action 1
 * edits, 2 deletes and 3 starts a payment. Templates of one looked-up type instead fetch accounts
 * and open ForeignPaymentsEntryActivity. Each completion callback from the presenter reloads the
 * list with the same order types.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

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

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.api.domain.AccountPreviewAlt;
import rs.seldedex.mBanking.components.Retail.Payments.Templates.SearchTemplatesDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivity;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class BaseCorporateTemplatesPreviewComponent extends MvpLceFragment<LinearLayout, ArrayList<PredefinedCreditor>, TemplatesPreviewViewCorporate, TemplatesPreviewPresenterCorporate> implements TemplatesPreviewViewCorporate, IModifyTemplate, IFragmentInvalidate, SearchTemplatesDialog.IDismissDialog {

    private RecyclerView templates;
    private EditTemplateDialog editTemplateDialog;
    private SearchTemplatesDialog searchTemplatesDialog;
    private TemplatesAdapter adapter;
    private LinearLayout llContent = null;
    /**
     * Filled by getOrderTypes and sent with every list request; it stays null if the widget state
     * is not valid JSON.
     */
    private JSONArray orderTypes;
    private View superView = null;
    /**
     * Toggled by pause and resume and read when the options menu is built.
     */
    private Boolean showOptionsMenu = true;

    /**
     * Every row as delivered, with several rows per template ID; getCreditorTemplates filters this
     * list.
     */
    private ArrayList<PredefinedCreditor> templateList;
    /**
     * One row per template ID; this list backs the adapter and the search dialog.
     */
    private ArrayList<PredefinedCreditor> creditorList;

    @Override
    public TemplatesPreviewPresenterCorporate createPresenter() {
        return new BaseCorporateTemplatesPreviewPresenterImpl();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Uses the same grid name and order types as every other reload.
        getPresenter().getUserOrderTemplateList(getGridName(), orderTypes, pullToRefresh);
    }

    @Override
    public void setData(ArrayList<PredefinedCreditor> creditorTms) {
        // An empty first result leaves the lists unset; an empty reload clears them.
        if (!creditorTms.isEmpty() || templateList != null) {
            templateList = creditorTms;

            // Keeps the first row per template ID, ignoring case, in arrival order.
            Set<String> hashSet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

            // Rebuilt on each result, so rows from an earlier load do not carry over.
            creditorList = new ArrayList<>();
            for (PredefinedCreditor creditorTm : creditorTms) {
                // TreeSet.add returns false for a case-insensitive repeat; for example, IDs T1,
                // t1, T2 keep only the T1 and T2 rows. IDs must be non-null for the comparator.
                if (hashSet.add(creditorTm.getUserOrderTemplateID()))
                    creditorList.add(creditorTm);
            }

            // Each result gets a new adapter rather than an update of the old one.
            adapter = new TemplatesAdapter(getActivity(), creditorList);
            templates.setAdapter(adapter);
            // Registering the context menu lets a long press on a row open it.
            registerForContextMenu(templates);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes onEvent receive context-menu events; onDestroy unregisters to balance
        // it.
        EventBus.getDefault().register(this);
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       superView = super.onCreateView(inflater, container, savedInstanceState);
       llContent = superView.findViewById(R.id.llContent);
       View aboutViews = inflater.inflate(R.layout.fragment_component_templates, llContent, false);
       invalidateSize(aboutViews);
       // Runs in onCreateView, before onViewCreated makes the first request, so orderTypes is
       // already set when that request uses it.
       getOrderTypes();
       llContent.addView(aboutViews);
       return superView;
   }

    /**
     * If the state has the looked-up array key, the string field of each element is collected; for
     * two elements holding A and B, orderTypes becomes [A, B]. If the key is absent the array
     * stays empty. A JSONException leaves it null or only partly filled.
     */
    private void getOrderTypes() {
        String WidgetStr = StringLookup.lookup(20787);
        try {
            final JSONObject stateInfo = new JSONObject(this.getWidgetInstance().getState());
            orderTypes = new JSONArray();
            if (stateInfo.has(WidgetStr)) {
                final JSONArray optionalOrderTypes = stateInfo.getJSONArray(WidgetStr);
                for (int i = 0; i < optionalOrderTypes.length(); i++) {
                    final JSONObject optionalOrderType = optionalOrderTypes.getJSONObject(i);
                    orderTypes.put(optionalOrderType.getString(StringLookup.lookup(20788)));
                }
            }
        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the options menu while the fragment is paused.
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

        // RecyclerView
        templates = (RecyclerView) view.findViewById(R.id.contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        templates.setLayoutManager(linearLayoutManager);

        // First load, made without pull-to-refresh.
        getPresenter().getUserOrderTemplateList(getGridName(), orderTypes, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_template_search) {
            // The search dialog opens only after setData has built creditorList; before that,
            // false lets other handlers take the item.
            if (creditorList != null) {
                searchTemplatesDialog = new SearchTemplatesDialog(creditorList, this);
                searchTemplatesDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(20799));

                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_template_menu, menu);

        Drawable searchTemplateIcon = ResourceManager.loadImage(StringLookup.lookup(20791));
        Drawable secondIcon = ResourceManager.loadImage(StringLookup.lookup(20792));
        Drawable thirdIcon = ResourceManager.loadImage(StringLookup.lookup(20793));

        if(SystemThemeUtil.isDarkMode(getContext())){
            searchTemplateIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            secondIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            thirdIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        menu.findItem(R.id.menu_template_search).setIcon(searchTemplateIcon);
        menu.findItem(R.id.menu_template_search).setTitle(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.MENU_OPTIONS_TITLE));

        // Every item, including those from the inflated menu resource, follows showOptionsMenu.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(showOptionsMenu);
            menu.getItem(i).setEnabled(showOptionsMenu);
        }
    }

    /**
     * greenrobot EventBus finds this method by its onEvent name; action values other than 1, 2 and
     * 3 do nothing.
     */
    public void onEvent(ClickOnContextMenuEvent clickOnContextMenuEvent) {
        if (clickOnContextMenuEvent != null) {
            final PredefinedCreditor creditor = clickOnContextMenuEvent.getCreditor();

            switch (clickOnContextMenuEvent.getAction()) {
                case 1:
                    // Templates of the looked-up type skip the edit dialog and go to the foreign
                    // payment screen with the first action flag.
                    if (clickOnContextMenuEvent.getCreditor().getTemplateTypeCode() != null
                            && clickOnContextMenuEvent.getCreditor().getTemplateTypeCode().equals(StringLookup.lookup(20794))) {
                        // For this type the template type name, order type name and order type
                        // code are passed on as template, currency and country.
                        final String templateId = clickOnContextMenuEvent.getCreditor().getTemplateTypeName();
                        final String currency = clickOnContextMenuEvent.getCreditor().getOrderTypeName();
                        final String country = clickOnContextMenuEvent.getCreditor().getOrderTypeCode();
                        getAllAccounts(StringLookup.lookup(20798), templateId, currency, country);
                    } else {
                        // Other templates open the edit dialog with every row that shares this ID.
                        getCreditorTemplates(creditor.getUserOrderTemplateID());
                    }
                    break;
                case 2:
                    // Not cancelable, so only Yes or No closes it.
                    AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_BENEFICIARY_MESSAGE))
                            .setTitle(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_MESSAGE_TITLE))
                            .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), (dialog, which) -> {
                                if (clickOnContextMenuEvent.getCreditor().getTemplateTypeCode() != null
                                        && clickOnContextMenuEvent.getCreditor().getTemplateTypeCode().equals(StringLookup.lookup(20789))) {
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
                    // The search dialog is closed first, because the action leaves this list.
                    if (searchTemplatesDialog != null)
                        searchTemplatesDialog.dismiss();

                    if (clickOnContextMenuEvent.getCreditor().getTemplateTypeCode() != null
                            && clickOnContextMenuEvent.getCreditor().getTemplateTypeCode().equals(StringLookup.lookup(20794))) {
                        final String templateId = clickOnContextMenuEvent.getCreditor().getTemplateTypeName();
                        final String currency = clickOnContextMenuEvent.getCreditor().getOrderTypeName();
                        final String country = clickOnContextMenuEvent.getCreditor().getOrderTypeCode();
                        getAllAccounts(StringLookup.lookup(20795), templateId, currency, country);
                    } else {
                        // If no page matches the looked-up name, nothing happens.
                        final Page page = rs.seldedex.mBanking.util.Menu.getPage(StringLookup.lookup(20796));

                        if (page != null) {
                            JSONArray params = new JSONArray();
                            JSONObject paramObj = new JSONObject();
                            try {
                                // params ends up as a one-element array holding the template ID
                                // under a looked-up key, and it is passed to the page as a string.
                                paramObj.put(StringLookup.lookup(20797), creditor.getUserOrderTemplateID());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            params.put(paramObj);

                            PageController.getInstance().goToPage(page, params.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Requests the user's accounts with one fixed parameter pair, then opens
     * ForeignPaymentsEntryActivity with those accounts, the action flag and the three template
     * values. An empty account list or a parse error opens nothing.
     */
    private void getAllAccounts(String isBeneficiaryAction, String template, String currency, String country) {
        JSONObject params = new JSONObject();

        try {
            params.put(StringLookup.lookup(20783), StringLookup.lookup(20784));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CorporateMobileService corporateMobileService = new CorporateMobileService();
        // The promise is taken before execute; jdeferred runs callbacks even when they are
        // attached after the promise has resolved.
        Promise promise = corporateMobileService.getPromise();
        corporateMobileService.execute(StringLookup.lookup(20785), params.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                JSONArray jsonArray;
                try {
                    // The reply must be a JSON array whose element at index 3 is the account
                    // array.
                    jsonArray = new JSONArray(result.toString()).getJSONArray(3);

                    if (jsonArray.length() > 0) {
                        ArrayList<AccountPreviewAlt> accounts = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            accounts.add(new AccountPreviewAlt(jsonArray.getJSONObject(i)));
                        }

                        Intent intent = new Intent(getActivity(), ForeignPaymentsEntryActivity.class);
                        intent.putParcelableArrayListExtra(StringLookup.lookup(45379), accounts);
                        intent.putExtra(StringLookup.lookup(45380), isBeneficiaryAction);
                        intent.putExtra(StringLookup.lookup(45381), template);
                        intent.putExtra(StringLookup.lookup(45382), currency);
                        intent.putExtra(StringLookup.lookup(45383), country);
                        // Started through the activity, so the result with request code
                        // SESSION_EXPIRED goes to the host activity's onActivityResult, not to
                        // this fragment.
                        getActivity().startActivityForResult(intent, LoginActivity.SESSION_EXPIRED);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {

            }
        });
    }

    private void getCreditorTemplates(String templateId) {
        ArrayList<PredefinedCreditor> creditorTemplates = new ArrayList<>();

        // Matches by exact, case-sensitive equals, unlike the case-insensitive grouping in
        // setData; templateList must already be set.
        for (int i = 0; i < templateList.size(); i++) {
            if (templateList.get(i).getUserOrderTemplateID().equals(templateId))
                creditorTemplates.add(templateList.get(i));
        }

        editTemplateDialog = new EditTemplateDialog(creditorTemplates, this);
        editTemplateDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(20786));
    }

    @Override
    protected String getErrorMessage(String s, boolean b) {
        // Shows the error text unchanged, whatever the flag.
        return s;
    }

    @Override
    public void modifyTemplate(ArrayList<PredefinedCreditor> creditorTm) {
        // Hands the edited rows to the presenter; modifyTemplateCompleted follows once the save
        // finishes.
        this.getPresenter().editCreditor(creditorTm);
    }

    @Override
    public void deleteTemplate(final PredefinedCreditor template) {
        // Deletion waits for a confirmation; only Yes calls the presenter.
        AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_MESSAGE))
                .setTitle(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.DELETE_MESSAGE_TITLE))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getPresenter().deleteCreditor(template);
                    }
                })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nothing
                    }
                })
                .show();
    }

    @Override
    public void modifyTemplateCompleted(String templateName) {
        String marker = StringLookup.lookup(20790);
        // The looked-up marker is put on both sides of the template name within the formatted
        // message.
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.BENEFICIARY_SAVED),
                String.format(ResourceManager.getString(ResourceConstants.BENEFICIARY, ResourceConstants.BENEFICIARY_SAVED_MESSAGE), marker + templateName + marker));

        // isVisible stops a dialog that is not showing from being dismissed again.
        if (searchTemplatesDialog != null && searchTemplatesDialog.isVisible())
            searchTemplatesDialog.dismiss();

        getPresenter().getUserOrderTemplateList(getGridName(), orderTypes, false);
    }

    @Override
    public void deleteTemplateCompleted() {
        if (searchTemplatesDialog != null && searchTemplatesDialog.isVisible())
            searchTemplatesDialog.dismiss();

        // Expects the edit dialog that getCreditorTemplates opened to exist.
        editTemplateDialog.dismiss();
        getPresenter().getUserOrderTemplateList(getGridName(), orderTypes, false);
    }

    @Override
    public void deleteBeneficiaryCompleted() {
        // Only reloads, because beneficiary deletes come from a confirm dialog and no edit dialog
        // is open.
        getPresenter().getUserOrderTemplateList(getGridName(), orderTypes, false);
    }

    @Override
    public void invalidateOnPause() {
        showOptionsMenu = false;
        // setHasOptionsMenu asks the host to rebuild the menu, so onCreateOptionsMenu runs again
        // with the new flag.
        setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {
        showOptionsMenu = true;
        setHasOptionsMenu(true);
    }

    @Override
    public void dismissDialog() {
        // Expects both adapter and dialog to be set, which holds when the dialog was opened from
        // the search menu after data loaded.
        adapter.refresh();
        searchTemplatesDialog.dismiss();
    }
}
