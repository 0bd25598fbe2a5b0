/*
 * Hosts the currency exchange list as a loading/content/error fragment. It reads the wanted
 * currency codes from the widget state in onCreate, sets up the RecyclerView in onViewCreated, and
 * asks the presenter for the rate list. When rates arrive, setData keeps the full list, builds a
 * filtered list of just the configured codes, and installs a fresh adapter that shows the full
 * list. Footer taps in the adapter call back into showMoreCurrencies, which swaps the adapter
 * between those two lists.
 */
package rs.seldedex.mBanking.components.General.CurrencyExchangeComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.CurrencyRetail;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;

import StringLookup.StringLookup;

public class CurrencyExchangeComponent extends MvpLceFragment<LinearLayout, List<CurrencyRetail>, CurrencyExchangeView, CurrencyExchangePresenter>  implements CurrencyExchangeView, CurrencyExchangeAdapter.IShowMoreCurrencies {
    //View variables
    private LinearLayout llContent = null;
    private View superView = null;
    private RecyclerView cardList;
    /**
     * data is the full list from the presenter; currencies is the subset whose codes appear in
     * currenciesCode, rebuilt on every setData.
     */
    private List<CurrencyRetail> data, currencies;
    private CurrencyExchangeAdapter adapter;
    /**
     * Starts empty, so unless the widget state supplies codes, the filtered list is empty.
     */
    private List<String> currenciesCode = new ArrayList<>();

    @Override
    public CurrencyExchangePresenter createPresenter() {
        return new CurrencyExchangePresenterImpl();
    }

    @Override
    public void setData(List<CurrencyRetail> data) {
        this.data = data;

        currencies = new ArrayList<>();
        // The filter keeps data's order and adds a currency once per matching code, so a code
        // listed twice in the state adds that currency twice.
        for (CurrencyRetail cr : data) {
            for (int i = 0; i < currenciesCode.size(); i++) {
                if (cr.getCurrencyCode().equals(currenciesCode.get(i))) {
                    currencies.add(cr);
                }
            }
        }

        // A new adapter on every delivery resets its footer toggle; cardList must already be set
        // by onViewCreated.
        adapter = new CurrencyExchangeAdapter(this, getActivity(), data);
        cardList.setAdapter(adapter);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        this.getPresenter().getExchangeList(getGridName(),pullToRefresh);
    }

    @Override
    protected String getErrorMessage(String errorMessage, boolean pullToRefresh) {
        return errorMessage;
    }

    /**
     * The key is looked up before super.onCreate, and the codes are read from the widget
     * instance's JSON state. If the state is not valid JSON, or has no array under the key, the
     * codes are left empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String stateKey = StringLookup.get(72019);
        super.onCreate(savedInstanceState);

        try {
            JSONObject stateJSON = new JSONObject(getWidgetInstance().getState());

            if (stateJSON.has(stateKey)) {
                currenciesCode = new ArrayList<>();
                for (int i = 0; i < stateJSON.getJSONArray(stateKey).length(); i++) {
                    currenciesCode.add(stateJSON.getJSONArray(stateKey).getString(i));
                }
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View variable which represents View with which this component is currently viewed
        superView = super.onCreateView(inflater, container, savedInstanceState);
        //Root View which is defined in xml layout of this component
        View view = inflater.inflate(R.layout.fragment_component_currency_exchange, llContent = (LinearLayout) superView.findViewById(R.id.llContent), false);

        //Styling this component to have a background color of components
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);

        invalidateSize(view);

        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardList = view.findViewById(R.id.contentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(layoutManager);
        // The first fetch starts here, after cardList is assigned, because setData writes its
        // adapter into cardList.
        getPresenter().getExchangeList(getGridName(), false);

    }

    @Override
    public void showMoreCurrencies(Boolean showMore) {
        // true restores the full list and false shows only the configured codes; the adapter used
        // is the one set by the latest setData.
        if(showMore){
            adapter.updateList(data);
        }else{
            adapter.updateList(currencies);
        }
    }
}
