/*
 * Shows unit price history for three investment series as a line chart, with a grid of month
 * buttons that picks how far back the history goes. onCreate reads the button definitions from the
 * widget state as JSON. onViewCreated builds the grid, preselects the first button and asks the
 * presenter for that many months of history. The presenter answers through populateGraph, which
 * swaps in three line data sets or shows a no-data message. Each button tap repeats the request
 * and posts a ChangeDateEvent, while a sticky EmptyStateEvent of type NO_DATA hides the whole
 * component.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.adapter.ButtonAdapter;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.event.ChangeDateEvent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model.GraphData;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model.MonthWrapperModel;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.mvp.MvpFragment;

import StringLookup.StringLookup;

public class InvestmentFundsGraphComponent extends MvpFragment<InvestmentFundsGraphView, InvestmentFundsGraphPresenter> implements InvestmentFundsGraphView{

   LineChart chart;
   LineData data;
    LineDataSet dataSet1;
    LineDataSet dataSet2;
    LineDataSet dataSet3;
    /**
     * Latest history handed to populateGraph; the set*Values helpers read it, so it must be
     * assigned before they run.
     */
    ArrayList<GraphData> graphData;
    private StyleableTextView tvNoData;

    private LinearLayout llContent = null;
    private View superView = null;
    ButtonAdapter monthAdapter;
    View view;

    private List<MonthWrapperModel> monthList;
    private GridView monthGridView;
    /**
     * Currently selected button; its month string is parsed as an integer count of months back, so
     * "6" asks for history starting six months before server time.
     */
    private MonthWrapperModel mSelectedMonth;

    /**
     * Month button definitions from the widget state; stays an empty array when the key is
     * missing, holds an empty string or the state is not valid JSON, which leaves the grid without
     * buttons.
     */
    private JSONArray buttonsMonth;

    private LinearLayout llContainer;

    @Override
    public InvestmentFundsGraphPresenter createPresenter() {
        return new InvestmentFundsGraphImpl(getActivity());
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
        String merchantParametersStr = StringLookup.lookup(82332);
        super.onCreate(savedInstanceState);

        buttonsMonth = new JSONArray();

        try {
            JSONObject parameters = new JSONObject(getWidgetInstance().getState());

            if (parameters.has(merchantParametersStr) && !parameters.getString(merchantParametersStr).isEmpty()) {
                buttonsMonth = parameters.getJSONArray(merchantParametersStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's view is the root returned to Android; this fragment's layout is
        // placed inside its llContent container.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // Inflated without attaching so it is added explicitly, after invalidateSize has run on
        // it.
        View view = inflater.inflate(R.layout.fragment_component_investment_funds_graph, llContent, false);

        invalidateSize(view);

        llContent.addView(view);
        return superView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerSticky in onViewCreated; without it EventBus would keep delivering
        // events to a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is sticky, so an EmptyStateEvent posted before this view existed still
        // reaches onEvent.
        EventBus.getDefault().registerSticky(this);

        monthGridView = (GridView) view.findViewById(R.id.month_gridView);
        tvNoData = (StyleableTextView)view.findViewById(R.id.tvNoData);
        chart = (LineChart)view.findViewById(R.id.chart);

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add(StringLookup.lookup(82333));

        ArrayList<Entry> yVals = new ArrayList<>();
        // A single placeholder point at (0, 0) gives the chart a data object before any history
        // arrives; the chart stays hidden until populateGraph shows it.
        yVals.add(new Entry(0, 0));

        LineDataSet set1 = new LineDataSet(yVals, StringLookup.lookup(82334));

        set1.setFillAlpha(110);
        set1.setCircleColor(Color.BLACK);
        set1.setLineWidth(1f);
        set1.setDrawCircles(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        data = new LineData(dataSets);

        // Chart height in pixels depends on screen height: below 2000 it is 400, otherwise 600, so
        // a screen height of 1920 gives 400.
        if(MyApplication.screenHeight < 2000){
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
            chart.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
            chart.setLayoutParams(params);
        }

        // set data
        chart.setData(data);
        chart.setVisibility(View.GONE);
        initGridView();
        // Only issued when initGridView found at least one button and preselected it; with no
        // buttons no history is requested.
        if (mSelectedMonth != null) {
            getPresenter().getUnitPriceHistory(Integer.parseInt(mSelectedMonth.getMonth()));
        }

    }

    /**
     * Builds the month buttons and preselects the first. With no entries nothing is preselected.
     */
    private void initGridView() {
        monthGridView.setEnabled(true);

            monthList = getWrapperModelList(buttonsMonth);
            monthAdapter = new ButtonAdapter(monthList, getActivity());

        monthGridView.setAdapter(monthAdapter);

        // Returning here also skips the click listener, so an empty grid never requests history.
        if (monthList.isEmpty()) {
            return;
        }
        monthList.get(0).setSelected(true);
        mSelectedMonth = monthList.get(0);

        monthGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                MonthWrapperModel model;
                // Exactly one model ends up selected: the tapped position, with all others
                // cleared.
                for(int i = 0; i < monthList.size(); i++){

                    model = monthList.get(i);

                    if(i == pos){
                        model.setSelected(true);
                        mSelectedMonth = model;
                    }else{
                        model.setSelected(false);
                    }
                }

                // Requests history for the tapped month, then redraws the buttons to show the new
                // selection.
                getPresenter().getUnitPriceHistory(Integer.parseInt(mSelectedMonth.getMonth()));
                monthAdapter.notifyDataSetChanged();
               // Other subscribers learn the new month count, e.g. 12 after tapping a button whose
               // month is "12".
               EventBus.getDefault().post(new ChangeDateEvent(Integer.parseInt(mSelectedMonth.getMonth())));

            }
        });
    }

    public void onEvent(EmptyStateEvent event) {
        if (event !=null){
            // Only NO_DATA hides the component; events of other types are consumed without any
            // change.
            if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)){
                setVisibility(false);
                llContent.setVisibility(View.GONE);
            }
            // Removed whatever its type, so a later sticky registration does not receive the same
            // event again.
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    /**
     * One model per JSON entry, kept in the same order. An entry that fails to parse is skipped.
     */
    private List<MonthWrapperModel> getWrapperModelList(JSONArray buttonsMonth) {
        List<MonthWrapperModel> monthList = new ArrayList<>();
        MonthWrapperModel monthWrapperModel = null;
        for (int i = 0; i < buttonsMonth.length(); i++) {

            try {
                monthWrapperModel = new MonthWrapperModel();
                JSONObject jsonObject = buttonsMonth.getJSONObject(i);
                monthWrapperModel.setMonth(jsonObject.getString(StringLookup.lookup(82329)));
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            monthList.add(monthWrapperModel);
        }

        return monthList;
    }

    private ArrayList<String> setDateValues(){
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < graphData.size(); i++) {
            SimpleDateFormat sdfSource = new SimpleDateFormat(StringLookup.lookup(82330));
            SimpleDateFormat sdfDestination = new SimpleDateFormat(StringLookup.lookup(82331));
            Date date = null;
            String exhibDate = null;
            try {
                // Only the first 10 characters of each value date are parsed and then reformatted
                // for display; a parse failure is printed and a null label is added, keeping
                // labels aligned with the data indexes.
                date = sdfSource.parse(graphData.get(i).getValueDate().substring(0,10));
                exhibDate = sdfDestination.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            xVals.add(exhibDate);
        }
        return xVals;
    }

    private ArrayList<Entry> setPensionsValues(){
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < graphData.size(); i++) {
            // X is the row index, not the date, so points are spaced evenly; the pensions unit
            // price must be an integer string or parseInt throws NumberFormatException.
            yVals1.add(new Entry(i, Integer.parseInt(graphData.get(i).getPensionsUnitPrice())));
        }
        return yVals1;
    }

    private ArrayList<Entry> setPrestigeValues(){
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < graphData.size(); i++) {
            // Same index-based x as the pensions series, here using the prestige unit price.
            yVals2.add(new Entry(i, Integer.parseInt(graphData.get(i).getPrestigeUnitPrice())));
        }
        return yVals2;
    }

    private ArrayList<Entry> setInvestValues(){
        ArrayList<Entry> yVals3 = new ArrayList<>();
        for (int i = 0; i < graphData.size(); i++) {
            // Same index-based x again, using the invest unit price.
            yVals3.add(new Entry(i, Integer.parseInt(graphData.get(i).getInvestUnitPrice())));
        }
        return yVals3;
    }

    @Override
    public void populateGraph(ArrayList<GraphData> listGraph) {
        // listGraph must not be null, since size() is called on it right away.
        graphData = listGraph;

        if(graphData.size() > 0){
            tvNoData.setVisibility(View.GONE);

            ArrayList<String> xValues = setDateValues();
            ArrayList<Entry> yValues1 = setPensionsValues();
            ArrayList<Entry> yValues2 = setPrestigeValues();
            ArrayList<Entry> yValues3 = setInvestValues();

            // Series labels come from ResourceManager under INVESTMENT; the three series differ
            // only in source value and colour (green, red, dark gray).
            dataSet1 = new LineDataSet(yValues1, ResourceManager.getString(ResourceConstants.INVESTMENT, StringLookup.lookup(82335)));
            dataSet1.setCircleColor(Color.GREEN);
            dataSet1.setColor(Color.GREEN);
            dataSet1.setLineWidth(1f);
            dataSet1.setDrawCircles(true);

            dataSet2 = new LineDataSet(yValues2,ResourceManager.getString(ResourceConstants.INVESTMENT,  StringLookup.lookup(82336)));
            dataSet2.setCircleColor(Color.RED);
            dataSet2.setColor(Color.RED);
            dataSet2.setLineWidth(1f);
            dataSet2.setDrawCircles(true);

            dataSet3 = new LineDataSet(yValues3, ResourceManager.getString(ResourceConstants.INVESTMENT, StringLookup.lookup(82337)));
            dataSet3.setCircleColor(Color.DKGRAY);
            dataSet3.setColor(Color.DKGRAY);
            dataSet3.setLineWidth(1f);
            dataSet3.setDrawCircles(true);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet1); // add the datasets
            dataSets.add(dataSet2); // add the datasets
            dataSets.add(dataSet3); // add the datasets

            // create a data object with the datasets
            data = new LineData(dataSets);
            Legend leg1 = chart.getLegend();
            leg1.setTextColor(Color.BLACK);
            // set data
            chart.setData(data);
            // Redraws with the new data and refreshes the chart's computed ranges, then reveals
            // the chart that onViewCreated hid.
            chart.invalidate();
            chart.notifyDataSetChanged();
            chart.setVisibility(View.VISIBLE);

        }else{
            // An empty list hides the chart and shows the no-data text instead.
            chart.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }
}
