/*
 * Shows the detail rows for one investment product chosen elsewhere. The fragment listens on the
 * event bus from view creation until view destruction. A ProductSelectedEvent makes the content
 * visible and asks the presenter to load details for that product id, and an EmptyStateEvent of
 * type NO_DATA hides the content. The presenter answers through setData, which fills the
 * RecyclerView or shows the no-data text for an empty list, and through dismissLoader. Only events
 * start loading; loadData does nothing.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.adapter.InvestmentDetailsAdapter;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

public class InvestmentDetailsComponent extends MvpLceFragment<LinearLayout, List<InvestmentDetails>, InvestmentDetailsView, InvestmentDetailsPresenter>  implements InvestmentDetailsView {
    /**
     * Created lazily by showProgressDialog and reused; showLoader discards it first, so each
     * showLoader builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    private LinearLayout llContent = null;
    private View superView = null;
    private RecyclerView detailsList;
    /**
     * Made visible when setData receives an empty list.
     */
    StyleableTextView tvNoBills;
    /**
     * Replaced on every ProductSelectedEvent and passed to each new adapter together with the
     * rows.
     */
    private ProductResponse selectedProduct;
    private InvestmentDetailsAdapter adapter;
    /**
     * Keeps the last non-empty result; an empty result leaves the previous list here.
     */
    List<InvestmentDetails> mData=new ArrayList<>();
    private ViewGroup llInvestment;

    /**
     * The presenter gets the activity as its context and later casts it to FragmentActivity for
     * error dialogs.
     */
    @Override
    public InvestmentDetailsPresenter createPresenter() {
        return new InvestmentDetailsImpl(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        detailsList = view.findViewById(R.id.contentView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // A vertical linear layout puts one detail row per line.
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        detailsList.setLayoutManager(llm);
        llInvestment = view.findViewById(R.id.llInvestment);
        // Only dark mode changes the background, to the card background colour; otherwise the
        // layout's own background stays.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            llInvestment.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        // registerSticky immediately delivers the latest sticky event of each subscribed type, so
        // a selection posted before this fragment's view was created is still handled.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops events from touching llContent and
        // detailsList after they are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    public void onEvent(EmptyStateEvent event) {
        if (event != null) {
            // Only NO_DATA hides the content; any other type is consumed with no visible change.
            if(event.getType().equals(EmptyStateEvent.Type.NO_DATA)){
                setVisibility(false);
                llContent.setVisibility(View.GONE);
            }
            // The sticky event is removed once handled, so the next registerSticky does not replay
            // it.
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    public void onEvent(ProductSelectedEvent event) {
        if (event != null) {
            // Undoes any earlier NO_DATA hide before the new load starts.
            llContent.setVisibility(View.VISIBLE);
            selectedProduct = event.getSelectedProduct();
            // Each selection issues a new request; the result arrives asynchronously through
            // setData.
            getPresenter().getInvestmentAccountDetail(selectedProduct.getProductId());
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View intContent = inflater.inflate(R.layout.fragment_component_investmet_turnover_component, llContent, false);
        tvNoBills = intContent.findViewById(R.id.tvNoBills);
        invalidateSize(intContent);
        llContent.addView(intContent);

        return superView;
    }
    @Override
    public void setData(List<InvestmentDetails> data) {
        // The loader is closed before branching, so both outcomes hide it; the presenter also
        // closes it in its always callback.
        dismissLoader();
        // The presenter calls this only with non-null data, so size is safe here.
        if(data.size()>0) {
            // A new adapter is built per result, replacing rows from any earlier product.
            InvestmentDetailsAdapter adapter = new InvestmentDetailsAdapter(getActivity(),data,selectedProduct);
            detailsList.setAdapter(adapter);
            mData = data;
        }
        else{
            // Clearing the adapter removes rows of an earlier product before the no-data text
            // shows.
            detailsList.setAdapter(null);
            tvNoBills.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void showLoader() {
        // An existing dialog is dismissed and dropped, with any error ignored, so
        // showProgressDialog builds a new one.
        if(progressDialog != null)  {
            try{
                progressDialog.dismiss();
                progressDialog = null;
            }catch(Exception e){}
        }
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // Only a showing dialog is dismissed; the instance is kept for reuse.
        if(progressDialog != null && progressDialog.isShowing())  {
            progressDialog.dismiss();
        }
    }


    private void showProgressDialog() {
        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            // Exceptions from show are swallowed, so a failed show leaves no loader on screen but
            // does not crash.
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch(Exception e) {}

    }

    @Override
    protected String getErrorMessage(String message, boolean pullToRefresh) {
        // The message is used exactly as given, whether or not the load was a pull-to-refresh.
        return message;
    }
}
