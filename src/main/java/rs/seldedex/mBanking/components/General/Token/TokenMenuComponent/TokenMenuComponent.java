/*
 * Shows a token menu as a two-column grid of child pages inside the base component's content area.
 * Token types come from a network request, which also caches them, or from that cache when
 * offline. createVascoTypes matches each child page shown in the menu against those types.
 * createMenuData filters the pages against the device's active token licence and appends them to
 * tokenMenuData, which the adapter displays. A TokenMenuRefreshEvent on EventBus repeats the load;
 * the component registers for it in onCreateView and unregisters in onDestroy.
 */
package rs.seldedex.mBanking.components.General.Token.TokenMenuComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.events.TokenMenuRefreshEvent;
import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.VascoData;
import rs.seldedex.mBanking.models.VascoType;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class TokenMenuComponent extends BaseComponent {

    private View inflatedView, superView;
    private TokenHeader tokenHeader;

    private RecyclerView rvTokenMenu;
    private ViewGroup llMenuContainer;
    private LinearLayout llContent = null;

    private ProgressDialog progressDialog;
    private TokenMenuRecyclerViewAdapter adapter;
    /**
     * The adapter is given this same list object, so entries are added and cleared in place. Only
     * getVascoTypes clears it, and the offline path relies on the page URL check in createMenuData
     * to avoid duplicates.
     */
    private List<VascoData> tokenMenuData = new ArrayList<>();

    private LinearLayout llStandardTokenActivation, llCrontoActivation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base component supplies the outer view, and this component's layout goes into its
        // llContent container.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // The layout is inflated without being attached, configured first, and then added to
        // llContent further down.
        inflatedView = inflater.inflate(R.layout.fragment_component_token_menu, llContent, false);
        llMenuContainer = (ViewGroup) inflatedView.findViewById(R.id.llMenuContainer);
        if (SystemThemeUtil.isDarkMode(getContext())) {
            llMenuContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        tokenHeader = (TokenHeader) inflatedView.findViewById(R.id.tokenHeader);
        llStandardTokenActivation = (LinearLayout) inflatedView.findViewById(R.id.llStandardTokenActivation);
        llCrontoActivation = (LinearLayout) inflatedView.findViewById(R.id.llCrontActivation);
        llStandardTokenActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageController.getInstance().goToPage(StringLookup.get(91138));
            }
        });
        // When the user is logged in the header is hidden; otherwise it shows an icon and the page
        // title.
        if (Helper.LOGGED_IN) {
            tokenHeader.setVisibility(View.GONE);
        } else {
            tokenHeader.setIcon(StringLookup.get(21655));
            tokenHeader.setTitle(getPage().getPageTitle());
        }

        rvTokenMenu = (RecyclerView) inflatedView.findViewById(R.id.rvTokenMenu);
        // Positions 0 and 1 take both columns and later items take one each, so five items lay out
        // as rows [0], [1], [2,3], [4].
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // the first two items span the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position > 1) {
                    return 1;
                }
                return 2;
            }
        });
        rvTokenMenu.setLayoutManager(manager);
        rvTokenMenu.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.token_item_spacing));

        llContent.addView(inflatedView);

        //METADATA START
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            Helper.generateViewWidth(inflatedView, getComponentWidth());

            // Extra layout parameters are applied only when the widget state contains that key.
            JSONObject jso = new JSONObject(getWidgetInstance().getState());
            if (jso.has(StringLookup.get(21654))) {
                Helper.generateLayoutParams(superView, jso.getJSONObject(StringLookup.get(21654)));
            }
        } catch (Exception e) {
            Helper.logError(StringLookup.get(21656), e);
        }
        //METADATA END

        retrieveVascoTypes();

        // The guard keeps onCreateView from registering the same instance twice when it runs again
        // before onDestroy, because EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return superView;
    }

    /**
     * With no network and no cached array, nothing is loaded and the current list stays as it is.
     */
    private void retrieveVascoTypes() {
        if (Helper.networkAvailable(getActivity())) {
            getVascoTypes();
        } else {
            JSONArray jso = ThemeController.loadCachedVascoTypes();
            if (jso != null) {
                createVascoTypes(jso);
            }
        }
    }

    /**
     * A child page is handled only if it is marked for display in the menu. If its type property
     * matches a type code, it is added with that type and its own title. If the property is set
     * but matches no type, the page is skipped. If the property is absent, the page is added with
     * a null type. The adapter is rebuilt after each addition, and any exception ends the loop
     * silently, keeping the pages added so far.
     */
    private void createVascoTypes(JSONArray jsonArray) {

        try {
            Gson gson = new Gson();
            Type vascoType = new TypeToken<ArrayList<VascoType>>() {
            }.getType();
            ArrayList<VascoType> vt = gson.fromJson(jsonArray.toString(), vascoType);

            for (int i = 0; i < getPage().getChildPages().size(); i++) {

                if (getPage().getChildPages().get(i).getDisplayInMenu()) {
                    // This is null when the page lacks the property, and matchVascoType then
                    // returns null, which sends the page to the else branch.
                    String type = getMetaProperty(StringLookup.get(21652), getPage().getChildPages().get(i));
                    VascoType vascoType1 = matchVascoType(type, vt);
                    if (vascoType1 != null) {

                        // If several types share the code, createMenuData is called for each one,
                        // but the page URL check lets only the first add an entry.
                        for (int j = 0; j < vt.size(); j++) {
                            if (type.equals(vt.get(j).getCode())) {
                                String title = getPage().getChildPages().get(i).getPageTitle();

                                createMenuData(vt.get(j), getPage().getChildPages().get(i), title);
                                adapter = new TokenMenuRecyclerViewAdapter(getActivity(), tokenMenuData);
                                rvTokenMenu.setAdapter(adapter);

                            }
                        }
                    } else {
                        // The page is added only when the property is missing entirely, not when
                        // it holds an unknown code.
                        String typeCode = hasCodeMetaProperty(StringLookup.get(21652), getPage().getChildPages().get(i));
                        if (typeCode == null) {
                            createMenuData(vascoType1, getPage().getChildPages().get(i), null);
                            adapter = new TokenMenuRecyclerViewAdapter(getActivity(), tokenMenuData);
                            rvTokenMenu.setAdapter(adapter);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * The progress dialog is created on the first call and reused after that. The list is emptied
     * and the adapter notified before the request, so old entries disappear while loading.
     */
    private void getVascoTypes() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);
        }
        progressDialog.show();

        tokenMenuData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        final AnonymousRetailLoginService loginService = new AnonymousRetailLoginService();
        Promise promise = loginService.getPromise();
        loginService.execute(StringLookup.get(21653));
        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {

                try {
                    JSONArray jsonArray = new JSONArray(result.toString());
                    // Caching the array here is what gives retrieveVascoTypes and the fail
                    // callback something to fall back on.
                    ThemeController.cacheVascoTypes(jsonArray);

                    createVascoTypes(jsonArray);

                } catch (JSONException e) {
                }

            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {

                try {
                    // On failure the cached types are used if there are any. Otherwise the
                    // rejection text is parsed as JSON to show its message, and a parse failure is
                    // only printed.
                    JSONArray jso = ThemeController.loadCachedVascoTypes();
                    if (jso != null) {
                        createVascoTypes(jso);
                    } else {
                        JSONObject jsonObject1 = new JSONObject(rejection.toString());
                        Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), jsonObject1.getString(StringLookup.get(91245)));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Runs whether the request succeeded or failed, so the dialog shown at the start
                // is closed on both paths.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * When a token exists on the device, entries that match the active licence are dropped: a
     * standard code while the licence is not Cronto, or a Cronto code while it is. With a type,
     * the type code is tested with contains. Without one, a separate page meta property is
     * compared for equality. A page whose URL is already listed is also skipped. An explicit title
     * wins; a null title falls back to the page title.
     */
    private void createMenuData(VascoType vascoType, Page page, String title) {

        if (VascoController.getInstance().vascoTokenExist(getActivity())) {
            String licenceContoCode = StringLookup.get(21647);
            String licenceStandardCode = StringLookup.get(21648);
            if (vascoType != null) {
                if (vascoType.getCode().contains(licenceStandardCode) && !VascoController.getInstance().isCrontoLicence(getActivity()) ||
                        vascoType.getCode().contains(licenceContoCode) && VascoController.getInstance().isCrontoLicence(getActivity())) {
                    return;
                }
            } else {
                String code = getMetaProperty(StringLookup.get(21649), page);
                if (licenceStandardCode.equals(code) && !VascoController.getInstance().isCrontoLicence(getActivity()) ||
                        licenceContoCode.equals(code) && VascoController.getInstance().isCrontoLicence(getActivity())) {
                    return;
                }
            }
        }

        for (int i = 0; i < tokenMenuData.size(); i++) {

            if (tokenMenuData.get(i).getPage().getPageUrl().equals(page.getPageUrl())) {
                return;
            }
        }

        // The map only holds the page id and title, and the title is read back from it as the
        // default.
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put(StringLookup.get(21650), page.getPageId());
        mapData.put(StringLookup.get(21651), page.getPageTitle());
        String tmpTitle = mapData.get(StringLookup.get(21651));

        if (title != null) {
            tmpTitle = title;
        }
        VascoData vascoData = new VascoData();
        vascoData.setPage(page);
        vascoData.setTitle(tmpTitle);
        vascoData.setVascoType(vascoType);

        tokenMenuData.add(vascoData);
    }

    /**
     * Returns the value of the first meta property with the given name, or null when the page has
     * no properties or none match.
     */
    private String hasCodeMetaProperty(String metaProperty, Page page) {
        if (page.getMetaProperties() != null) {
            for (int i = 0; i < page.getMetaProperties().size(); i++) {
                if (page.getMetaProperties().get(i).getName().equals(metaProperty)) {
                    return page.getMetaProperties().get(i).getValue();
                }
            }
        }

        return null;
    }

    /**
     * Uses the same first-match rule. Here a null result means the property is absent.
     */
    private String getMetaProperty(String metaProperty, Page page) {
        if (page.getMetaProperties() != null) {
            for (int i = 0; i < page.getMetaProperties().size(); i++) {
                if (page.getMetaProperties().get(i).getName().equals(metaProperty)) {
                    return page.getMetaProperties().get(i).getValue();
                }
            }
        }

        return null;
    }

    /**
     * Returns the first type whose code equals the given value. A null value never matches, so the
     * result is null.
     */
    private VascoType matchVascoType(String type, ArrayList<VascoType> vascoTypes) {
        for (int i = 0; i < vascoTypes.size(); i++) {
            if (vascoTypes.get(i).getCode().equals(type)) {
                return vascoTypes.get(i);
            }
        }
        return null;
    }

    /**
     * Called by EventBus for each posted TokenMenuRefreshEvent, and reloads the types through the
     * same network-or-cache path as the first load.
     */
    public void onEvent(TokenMenuRefreshEvent tokenMenuRefreshEvent) {
        retrieveVascoTypes();
    }

    /**
     * Unregistering here pairs with the registration in onCreateView, so the destroyed fragment
     * stops receiving refresh events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
