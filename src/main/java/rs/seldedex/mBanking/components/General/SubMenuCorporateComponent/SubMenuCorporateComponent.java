/*
 * Lists every child page of the current page and opens the chosen one, or a page that it
 * references, by posting a navigation event. The fragment registers for sticky events in
 * `onCreate` and unregisters in `onDestroy`. In between, `onEvent` stores the latest selected
 * account as JSON in the shared `account` field. The click listener attaches that account to each
 * navigation event. A meta property on a child page can redirect the navigation to another page
 * looked up through `Menu`.
 */
package rs.seldedex.mBanking.components.General.SubMenuCorporateComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.AccountSelectEvent;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class SubMenuCorporateComponent extends BaseComponent {
    private List<Page> pages;
    private LinearLayout llContent = null;
    private View superView = null;

    private ProgressDialog progressDialog = null;
    private SubMenuCorporateAdapter adapter = null;
    private JSONObject account = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.logInfo(StringLookup.lookup(35819), StringLookup.lookup(35818) + getEventData());
        // Sticky registration delivers the most recent posted `AccountSelectEvent` at once, so
        // `account` can be set before the view exists.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        String stateProperty = StringLookup.lookup(35820);
        superView = super.onCreateView(inflater, container,  savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_submenu, llContent, false);
        final ListView listView = view.findViewById(R.id.lvSubMenu);

        ResourceManager.setStyle(listView, CSSProperties.SUBMENU_LIST);

        // Rebuilt on each view creation; the same list backs the adapter and the click lookup, so
        // positions match.
        pages = new ArrayList<>();

        for(int i = 0; i < getPage().getChildPages().size(); i++) {
            pages.add(getPage().getChildPages().get(i));
        }

        adapter = new SubMenuCorporateAdapter(pages, getActivity());
        listView.setAdapter(adapter);
        Helper.setListViewHeightBasedOnChildren(listView);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Page page = pages.get(position);
                    if (page != null) {
                        Page pageSelect;
                        // If a matching meta property names a page, that page becomes the target
                        // instead of the clicked one.
                        String referencePageID = getReferencePageID(page.getMetaProperties());
                        if (referencePageID != null) {
                            pageSelect = Menu.getPage(referencePageID, StringLookup.lookup(95873));
                        } else {
                            pageSelect = page;
                        }

                        GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(95874), pageSelect);
                        // Sends the account stored by the most recent `onEvent` as the event data.
                        event.setEventData(account.toString());
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception ex) {
                    // Any failure during lookup or posting is logged, and no navigation happens.
                    Helper.logError(StringLookup.lookup(95875), ex);
                }
            }
        });

        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());
            Helper.generateViewWidth(view, getComponentWidth());

            JSONObject paramsJSONObject = new JSONObject(getWidgetInstance().getState());

            if(paramsJSONObject.has(stateProperty)) {
                Helper.generateLayoutParams(superView, paramsJSONObject.getJSONObject(stateProperty));
            }
        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(35821), ex);
        }

        llContent.addView(view);
        finishedLoading();
        return superView;
    }

    /**
     * Returns the value of the first meta property whose name matches and whose value is not
     * empty. It returns null for a null or empty list, or when nothing matches. For example, with
     * two matching properties whose values are "" and "X", the empty one is skipped and "X" is
     * returned.
     */
    private String getReferencePageID(ArrayList<MetaProperty> metaProperties) {
        String name = StringLookup.lookup(35817);
        if (metaProperties != null && metaProperties.size() > 0) {
            for (int i = 0; i < metaProperties.size(); i++) {
                MetaProperty metaProperty = metaProperties.get(i);
                if (metaProperty.getName().equals(name) && !metaProperty.getValue().isEmpty()) {
                    return metaProperty.getValue();
                }
            }
        }

        return null;
    }

    /**
     * The stored account is replaced only when both the event and its account are non-null;
     * otherwise the previous account is kept.
     */
    public void onEvent(AccountSelectEvent event){
        if(event != null){
            if(event.getAccount() != null){
                account = event.getAccount().toJSONObject();
            }
        }
    }
}
