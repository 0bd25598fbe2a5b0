/*
 * Shows a user's payment orders as two RecyclerView lists, pending and history, inside the base
 * fragment's content container. Once the view exists, it registers for sticky EventBus events and
 * asks the presenter for both lists over the last month, with a separate set of state strings for
 * each. The presenter answers through the two success callbacks. These map each PaymentsOverview
 * to a TransactionInfo and install a new adapter. A toolbar action opens a filter dialog. A
 * FilterInfoEvent then filters the loaded history in memory by amount and date, and a
 * TransactionsCallEvent reloads both lists from the presenter. History must have loaded before a
 * filter event arrives.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions;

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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.TransactionsFilterDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.TransactionsCallEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.adapter.KuikTransactionsHistoryAdapter;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.adapter.KuikTransactionsPendingAdapter;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.event.FilterInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.model.TransactionInfo;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class KuikTransactionsComponent extends MvpFragment<KuikTransactionsView, KuikTransactionsPresenter> implements KuikTransactionsView {

    private RecyclerView kuikTransactionsPendingRecyclerView;
    private KuikTransactionsPendingAdapter kuikTransactionsPendingAdapter;
    private RecyclerView kuikTransactionsHistoryRecyclerView;
    private KuikTransactionsHistoryAdapter kuikTransactionsHistoryAdapter;
    /**
     * Filled by the success callbacks. The history list stays unfiltered and is the source of
     * every filter pass, so successive filters never compound.
     */
    private List<TransactionInfo> transactionsPendingInfos;
    private List<TransactionInfo> transactionsHistoryInfos;
    /**
     * These fields hold the last received filter criteria and are used only to prefill the filter
     * dialog. They are null until the first FilterInfoEvent.
     */
    private String initialDateFrom;
    private String initialDateTo;
    private String initialAmountFrom;
    private String initialAmountTo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's view provides llContent. The transactions layout is inflated with
        // attachToRoot false, styled and sized, and then added to it explicitly.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.llContent);
        View transactionsView = inflater.inflate(R.layout.fragment_component_kuik_transactions_layout, llContent, false);
        ResourceManager.setStyle(transactionsView, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(transactionsView);
        llContent.addView(transactionsView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // With sticky registration, the latest sticky event of each handled type is delivered as
        // soon as this runs. onDestroyView unregisters, so a destroyed view gets no events.
        EventBus.getDefault().registerSticky(this);
        initUI(view);
        // Both requests go out at once. Each success callback sets up only its own list and
        // adapter.
        getPresenter().getOrderPreviewIBankingListPending(getTransactionsFilter(), getStatesPending());
        getPresenter().getOrderPreviewIBankingListHistory(getTransactionsFilter(), getStatesHistory());
    }

    private void initUI(View view) {
        //Pending transactions list
        kuikTransactionsPendingRecyclerView = (RecyclerView) view.findViewById(R.id.kuik_transactions_pending_recyclerView);
        kuikTransactionsPendingRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        kuikTransactionsPendingRecyclerView.setNestedScrollingEnabled(false);
        //Transactions history list
        kuikTransactionsHistoryRecyclerView = (RecyclerView) view.findViewById(R.id.kuik_transactions_history_recyclerView);
        kuikTransactionsHistoryRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        kuikTransactionsHistoryRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Builds a filter whose start date is one month before now and whose end date is unset. For
     * example, on 31 March, Calendar clamps the start to the last day of February. The filter is
     * rebuilt on every request, so each reload moves the window forward.
     */
    private TransactionsFilter getTransactionsFilter() {
        TransactionsFilter transactionsFilter = new TransactionsFilter(null);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, -1);
        Date dateBeforeOneMonth = cal.getTime();

        transactionsFilter.setFromDate(dateBeforeOneMonth);

        return transactionsFilter;
    }

    /**
     * The pending request passes a single state string and the history request passes four others.
     * All come from StringLookup and reach the presenter unchanged.
     */
    private List<String> getStatesPending() {
        List<String> statesPending = new ArrayList<>();
        statesPending.add(StringLookup.lookup(7760));
        return statesPending;
    }

    private List<String> getStatesHistory() {
        List<String> statesHistory = new ArrayList<>();
        statesHistory.add(StringLookup.lookup(7756));
        statesHistory.add(StringLookup.lookup(7757));
        statesHistory.add(StringLookup.lookup(7758));
        statesHistory.add(StringLookup.lookup(7759));
        return statesHistory;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops repeated menu creation from adding a second filter item.
        menu.clear();
        MenuItem item = menu.add(StringLookup.lookup(7761));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        Drawable menuIcon = ResourceManager.loadImage(StringLookup.lookup(7762));
        // In dark mode the icon is tinted white. SRC_ATOP keeps the icon's own alpha shape, so
        // only its visible pixels change colour.
        if (SystemThemeUtil.isDarkMode(getContext())){
            menuIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        item.setIcon(menuIcon);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The dialog is prefilled with the last applied criteria, or with nulls if no
                // filter has been applied yet.
                TransactionsFilterDialogFragment dialogFragment =
                        TransactionsFilterDialogFragment.getInstance(initialDateFrom, initialDateTo,
                                initialAmountFrom, initialAmountTo);
                dialogFragment.show(getActivity().getFragmentManager(), StringLookup.lookup(42712));
                return true;
            }
        });
    }

    /**
     * Reloads both lists with a freshly computed one-month window. The success callbacks then
     * replace both adapters, so any local history filter is no longer shown.
     */
    public void onEvent(TransactionsCallEvent event) {
        getPresenter().getOrderPreviewIBankingListPending(getTransactionsFilter(), getStatesPending());
        getPresenter().getOrderPreviewIBankingListHistory(getTransactionsFilter(), getStatesHistory());

    }

    /**
     * Filters the already loaded history in memory without a new request. It copies
     * transactionsHistoryInfos, so history must have loaded first. Each item is tested by amount,
     * then by date. A failed test marks the item unwanted, and continue skips its remaining tests,
     * so an item enters the unwanted list at most once.
     */
    public void onEvent(FilterInfoEvent event) {
        String lookupAllDate = StringLookup.lookup(7763);
        String dateFormat = StringLookup.lookup(7764);

        initialDateFrom = event.getDateFrom();
        initialDateTo = event.getDateTo();
        initialAmountFrom = event.getAmountFrom();
        initialAmountTo = event.getAmountTo();

        List<TransactionInfo> newTransactionsHistoryInfos = new ArrayList<>(transactionsHistoryInfos);
        List<TransactionInfo> unwantedTransactionsHistoryInfos = new ArrayList<>();
        for (int i = 0; i < newTransactionsHistoryInfos.size(); i++) {
            //AMOUNT
            String amountFrom = event.getAmountFrom().replace(StringLookup.lookup(7765), StringLookup.lookup(7766));
            String amountTo = event.getAmountTo().replace(StringLookup.lookup(7765), StringLookup.lookup(7766));

            // With both bounds empty there is no amount test. With only the upper bound, an item
            // is dropped if its amount is above it; with only the lower bound, if it is below it.
            // With both, only amounts from lower to upper inclusive are kept: with bounds 10 and
            // 50, an amount of 50 stays and 60 is dropped.
            if (!(amountFrom.isEmpty() && amountTo.isEmpty())) {
                if (amountFrom.isEmpty()) {
                    if (Float.parseFloat(newTransactionsHistoryInfos.get(i).getAmount()) > Float.parseFloat(amountTo)) {
                        unwantedTransactionsHistoryInfos.add(newTransactionsHistoryInfos.get(i));
                        continue;
                    }
                } else if (amountTo.isEmpty()) {
                    if (Float.parseFloat(newTransactionsHistoryInfos.get(i).getAmount()) < Float.parseFloat(amountFrom)) {
                        unwantedTransactionsHistoryInfos.add(newTransactionsHistoryInfos.get(i));
                        continue;
                    }
                } else {
                    if (Float.parseFloat(newTransactionsHistoryInfos.get(i).getAmount()) < Float.parseFloat(amountFrom)
                            || Float.parseFloat(newTransactionsHistoryInfos.get(i).getAmount()) > Float.parseFloat(amountTo)) {
                        unwantedTransactionsHistoryInfos.add(newTransactionsHistoryInfos.get(i));
                        continue;
                    }
                }
            }

            //DATE
            try {
                // The item time and both bounds are parsed with the same looked-up pattern. If any
                // parse fails, the catch only logs the error and the item stays in the list.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                Date compareDate = sdf.parse(newTransactionsHistoryInfos.get(i).getTime());
                // Each bound has its own sentinel string that marks that side as open, and two
                // sentinels together skip the date test. Bounds are inclusive by millisecond, so
                // an item whose parsed time equals dateFrom or dateTo is kept.
                if (!(event.getDateFrom().equals(lookupAllDate) && event.getDateTo().equals(StringLookup.lookup(7767)))) {
                    if (event.getDateFrom().equals(lookupAllDate)) {
                        Date dateTo = new SimpleDateFormat(dateFormat).parse(event.getDateTo());
                        if (compareDate.getTime() > dateTo.getTime()) {
                            unwantedTransactionsHistoryInfos.add(newTransactionsHistoryInfos.get(i));
                            continue;
                        }
                    } else if (event.getDateTo().equals(StringLookup.lookup(7767))) {
                        Date dateFrom = new SimpleDateFormat(dateFormat).parse(event.getDateFrom());
                        if (compareDate.getTime() < dateFrom.getTime()) {
                            unwantedTransactionsHistoryInfos.add(newTransactionsHistoryInfos.get(i));
                            continue;
                        }
                    } else {
                        Date dateFrom = new SimpleDateFormat(dateFormat).parse(event.getDateFrom());
                        Date dateTo = new SimpleDateFormat(dateFormat).parse(event.getDateTo());

                        if (!(compareDate.getTime() >= dateFrom.getTime()
                                && compareDate.getTime() <= dateTo.getTime())) {
                            unwantedTransactionsHistoryInfos.add(newTransactionsHistoryInfos.get(i));
                            continue;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // removeAll drops every element that equals any unwanted entry, as TransactionInfo.equals
        // decides.
        for (int i = 0; i < unwantedTransactionsHistoryInfos.size(); i++) {
            newTransactionsHistoryInfos.removeAll(unwantedTransactionsHistoryInfos);
        }
        // The existing history adapter is updated rather than replaced. transactionsHistoryInfos
        // keeps the full list, so a wider later filter can bring items back.
        kuikTransactionsHistoryAdapter.update(newTransactionsHistoryInfos);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching handlers that touch adapters and views
        // which are going away.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public KuikTransactionsPresenter createPresenter() {
        // The presenter is built with the hosting activity, so getActivity() must be non-null when
        // this runs.
        return new KuikTransactionsPresenterImpl(getActivity());
    }

    /**
     * The MVP view-state callbacks do nothing here. The lists appear only through the two success
     * methods.
     */
    @Override
    public void showContent() {

    }

    @Override
    public void showError(String message, boolean retryOption) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void dismissLoader() {

    }

    @Override
    public void setData(Void data) {

    }

    @Override
    public void onGetOrderPreviewIBankingListPendingSuccess(List<PaymentsOverview> paymentsOverviewList) {
        // The pending list is rebuilt from scratch on each load. Each PaymentsOverview becomes a
        // TransactionInfo of creditor name, receive date and amount, in that argument order. The
        // new adapter replaces the old one.
        transactionsPendingInfos = new ArrayList<>();
        for (int i = 0; i < paymentsOverviewList.size(); i++) {
            TransactionInfo transactionInfo = new TransactionInfo(paymentsOverviewList.get(i).getCreditorName(),
                    paymentsOverviewList.get(i).getReceiveDate(), paymentsOverviewList.get(i).getAmount());
            transactionsPendingInfos.add(i, transactionInfo);
        }
        kuikTransactionsPendingAdapter =  new KuikTransactionsPendingAdapter(transactionsPendingInfos);
        kuikTransactionsPendingRecyclerView.setAdapter(kuikTransactionsPendingAdapter);
    }

    @Override
    public void onGetOrderPreviewIBankingListHistorySuccess(List<PaymentsOverview> paymentsOverviewList) {
        // Uses the same mapping as the pending list. This list becomes the unfiltered source for
        // FilterInfoEvent, and the new adapter shows it with no earlier filter applied.
        transactionsHistoryInfos = new ArrayList<>();
        for (int i = 0; i < paymentsOverviewList.size(); i++) {
            TransactionInfo transactionInfo = new TransactionInfo(paymentsOverviewList.get(i).getCreditorName(),
                    paymentsOverviewList.get(i).getReceiveDate(), paymentsOverviewList.get(i).getAmount());
            transactionsHistoryInfos.add(i, transactionInfo);
        }
        kuikTransactionsHistoryAdapter = new KuikTransactionsHistoryAdapter(transactionsHistoryInfos);
        kuikTransactionsHistoryRecyclerView.setAdapter(kuikTransactionsHistoryAdapter);
    }
}
