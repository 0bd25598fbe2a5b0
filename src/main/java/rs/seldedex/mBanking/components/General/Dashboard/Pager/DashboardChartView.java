/*
 * Builds one dashboard page for a product's total balance. The page has a half-ring pie chart, a
 * product icon and title, the amount with its currency, and a new-payment button. The constructor
 * inflates the layout, binds the views through ButterKnife and loads the style object named by the
 * style key. It then runs setupColors, initPieChart and setupLabelsAndIcons through initNormal,
 * and these read mStyle and mData. The chart entries come from DashboardPreviewViewPieDataFactory.
 * A tap on a slice swaps the shown amount and label, based on the product type held in mData.
 * Subclasses such as DashboardLoans only choose the style and language module.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.TotalAccountBalance;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.data.DashboardPieData;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.factory.DashboardPreviewViewPieDataFactory;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class DashboardChartView extends LinearLayout {
    /**
     * Style entry for this product, taken from the styles file under mStyleName; it stays null
     * when that entry is missing, because the JSONException is only printed.
     */
    private JSONObject mStyle;

    // Data
    private TotalAccountBalance mData;

    /**
     * Product type keys compared with mData.getFwType() to choose the button target, the first
     * amount and the amounts shown on tap; a type matching none of them gets no button action and
     * keeps firstValue at 0.
     */
    private String ACCOUNTS_TYPE = StringLookup.lookup(89923);
    private String CARDS_TYPE = StringLookup.lookup(89924);
    private String LOANS_TYPE = StringLookup.lookup(89925);

    /**
     * Amount first shown under the chart, set and clamped to zero or more by setupLabelsAndIcons;
     * the tap handler does nothing while it is 0, so slice taps never change the labels for such a
     * product.
     */
    Double firstValue = 0D;
    private Context mContext;

    // Labels and icons
    @BindView(R.id.dashboard_product_name) TextView mTitle;
    @BindView(R.id.dashboard_amount) TextView mAmount;
    @BindView(R.id.dashboard_amount_currency) TextView mCurrency;
    @BindView(R.id.dashboard_product_icon) ImageView mProductIcon;

    // Pie chart items
    @BindView(R.id.dashboard_chart) PieChart mPieChart;
    private SeriesItem mAvailableSeriesItem, mBalanceSeriesItem;
    private int mAvailableIndex, mBalanceIndex;
    /**
     * Filled by setupColors in the order used, used border, remaining, remaining border; if one
     * lookup or parse throws, it and the ones after it keep their previous value, which is 0 on
     * the first call.
     */
    private int mUsedColor, mRemainingColor, mUsedBorderColor, mRemainingBorderColor;
    @BindView(R.id.dashboard_amount_label) TextView mAmountLabel;

    @BindView(R.id.dashboard_product_name_container) View mNameContainer;
    @BindView(R.id.dashboard_chart_container) View mChartContainer;
    @BindView(R.id.dashboard_amount_container) View mAmountContainer;
    @BindView(R.id.dashboard_background_image) ImageView mBackground;
    @BindView(R.id.fragment_product_container) View mRootContainer;

    /**
     * Pixel sizes filled by the binding class; setupDimensions uses the left and right paddings to
     * size the chart.
     */
    @BindDimen(R.dimen.dashboard_arc_padding_left) int mArcPaddingLeft;
    @BindDimen(R.dimen.dashboard_arc_padding_top) int mArcPaddingTop;
    @BindDimen(R.dimen.dashboard_arc_padding_bottom) int mArcPaddingBottom;
    @BindDimen(R.dimen.dashboard_arc_padding_right) int mArcPaddingRight;
    @BindDimen(R.dimen.dashboard_arc_width) int mArcWidth;

    // others
    Unbinder mUnbinder;

    private String mStyleName;
    private String mLangModule;

    @BindView(R.id.btnNewPayment) StyleableButton btnNewPayment;

    public DashboardChartView(Context context, String style, String languageModule,
                              TotalAccountBalance data) {
        super(context);
        mContext = context;
        mStyleName = style;
        mLangModule = languageModule;

        mData = data;

        // inflate view and bind butter knife
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.lookup(89926));
        // The layout is inflated into this view, so inflate returns this and the bindings search
        // this view's own tree; all view fields are usable only after this line.
        mUnbinder = ButterKnife.bind(this, inflater.inflate(R.layout.dashboard_pager_item, this));

        mAmount.setTypeface(Typeface.DEFAULT_BOLD);
        mCurrency.setTypeface(Typeface.DEFAULT_BOLD);
        btnNewPayment.setTextSize(16);
        btnNewPayment.setTypeface(Typeface.DEFAULT_BOLD);

        // Get style
        try {
            // Must run before initNormal, because setupColors and setupLabelsAndIcons read mStyle.
            mStyle = ResourceManager.getStylesFile().getJSONObject(mStyleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initNormal();

        // Routes by product type: accounts and loans open the same page, cards open another, and
        // any other type does nothing.
        btnNewPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.getFwType().equals(ACCOUNTS_TYPE)) {
                    PageController.getInstance().goToPage(StringLookup.lookup(28744));
                } else if (mData.getFwType().equals(CARDS_TYPE)) {
                    PageController.getInstance().goToPage(StringLookup.lookup(28745));
                } else if (mData.getFwType().equals(LOANS_TYPE)) {
                    PageController.getInstance().goToPage(StringLookup.lookup(28744));
                }
            }
        });
    }

    /**
     * All three steps need mStyle and mData from the constructor; setupLabelsAndIcons also sets
     * firstValue, which the chart's tap handler reads later.
     */
    private void initNormal() {
        // Init colors
        setupColors();

        // initialize pie chart
        initPieChart();

        // setup labels and icons
        setupLabelsAndIcons();
    }

    /**
     * INVISIBLE hides the name, chart and amount blocks but keeps their space in the layout.
     */
    private void initInvisible() {
        mNameContainer.setVisibility(INVISIBLE);
        mChartContainer.setVisibility(INVISIBLE);
        mAmountContainer.setVisibility(INVISIBLE);
    }

    private void initEmpty() {
        initInvisible();
    }

    private void initStyle() {
        ResourceManager.setStyle(null, CSSProperties.DASHBOARD_ACCOUNTS);
    }

    /**
     * Nulls the bound view fields through the binding; a second call makes the binding throw
     * IllegalStateException.
     */
    public void dispose() {
        mUnbinder.unbind();
    }

    protected void setupColors() {
        try {
            mUsedColor = Color.parseColor(mStyle.getString(StringLookup.lookup(89927)));
            mUsedBorderColor = Color.parseColor(mStyle.getString(StringLookup.lookup(89928)));
            mRemainingColor = Color.parseColor(mStyle.getString(StringLookup.lookup(89929)));
            mRemainingBorderColor = Color.parseColor(mStyle.getString(StringLookup.lookup(89930)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the chart a square whose side is the screen width minus the left and right arc
     * paddings, and gives the chart container half that height plus 2 px for the half ring; for
     * example, width 1080 with paddings 40 and 40 gives a 1000 px chart in a 502 px container.
     */
    protected void setupDimensions() {
        int padding = MyApplication.screenWidth - mArcPaddingLeft - mArcPaddingRight;
        // Set chart diameter
        FrameLayout.LayoutParams newPieChartParams = new FrameLayout.LayoutParams(padding, padding);
        // offset pie chart
        newPieChartParams.setMargins(0, 0, 0, 0);
        mPieChart.setLayoutParams(newPieChartParams);

        // area container
        RelativeLayout.LayoutParams newChartContainerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                padding / 2 + 2);
        newChartContainerLayoutParams.addRule(RelativeLayout.BELOW, R.id.dashboard_product_name_container);
        mChartContainer.setLayoutParams(newChartContainerLayoutParams);
    }

    /**
     * Sets up a half ring with a 60 percent hole and no rotation, legend or description, installs
     * the slice-tap handler, loads the data built from mData and animates it in.
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(false);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleRadius(60);
        mPieChart.setRotationEnabled(false);
        // Taps draw no highlight; the gesture listener below still resolves the slice under the
        // finger itself.
        mPieChart.setHighlightPerTapEnabled(false);
        // With the rotation at 180 degrees, the 180-degree sweep starts at the left edge and runs
        // over the top to the right.
        mPieChart.setMaxAngle(180f);
        mPieChart.setRotationAngle(180f);

        // disable legend
        mPieChart.getLegend().setEnabled(false);

        mPieChart.setOnChartGestureListener(new OnClickPieChartAdapter() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                super.onChartSingleTapped(me);

                try {
                    // Slice taps act only when the first amount is above zero.
                    if (firstValue > 0) {
                        // Null when the tap falls outside every slice, which leaves the labels
                        // unchanged.
                        Highlight highlight = mPieChart.getHighlightByTouchPoint(me.getX(), me.getY());
                        if (highlight != null) {
                            Entry entry = mPieChart.getData().getEntryForHighlight(highlight);

                            if (entry != null) {
                                // Each entry carries a PieTypeModel as its data, and its type name
                                // picks which amount to show.
                                DashboardPieData.PieTypeModel model = (DashboardPieData.PieTypeModel) entry.getData();

                                // The matching slice type shows spend for cards and accounts, and
                                // initial minus end balance for loans; the other type shows end
                                // balance, end minus spend, or spend. Each is clamped to zero: an
                                // account with end balance 500 and spend 200 shows 200 here and
                                // 300 otherwise, and spend 700 gives 0 otherwise.
                                if (model.getPieTypeData().name().equals(StringLookup.lookup(28853))) {
                                    if (mData.getFwType().equals(CARDS_TYPE)) {
                                        double balance = mData.getSpendAmount() < 0 ? 0 : mData.getSpendAmount();
                                        mAmount.setText(Helper.formatPriceWithDecimal(balance, getContext()));
                                    } else if (mData.getFwType().equals(ACCOUNTS_TYPE)) {
                                        double balance = mData.getSpendAmount() < 0 ? 0 : mData.getSpendAmount();
                                        mAmount.setText(Helper.formatPriceWithDecimal(balance, getContext()));
                                    } else if (mData.getFwType().equals(LOANS_TYPE)) {
                                        double balance = mData.getInitialBalanceState() - mData.getEndBalanceState();
                                        balance = balance < 0 ? 0 : balance;
                                        mAmount.setText(Helper.formatPriceWithDecimal(balance, getContext()));
                                    }
                                } else {
                                    if (mData.getFwType().equals(CARDS_TYPE)) {
                                        double balance = mData.getEndBalanceState() < 0 ? 0 : mData.getEndBalanceState();
                                        mAmount.setText(Helper.formatPriceWithDecimal(balance, getContext()));
                                    } else if (mData.getFwType().equals(ACCOUNTS_TYPE)) {
                                        double balance = mData.getEndBalanceState() - mData.getSpendAmount();
                                        balance = balance < 0 ? 0 : balance;
                                        mAmount.setText(Helper.formatPriceWithDecimal(balance, getContext()));
                                    } else if (mData.getFwType().equals(LOANS_TYPE)) {
                                        double balance = mData.getSpendAmount() < 0 ? 0 : mData.getSpendAmount();
                                        mAmount.setText(Helper.formatPriceWithDecimal(balance, getContext()));
                                    }
                                }
                                // The label text comes from the language module, keyed by the
                                // slice type's enum name.
                                mAmountLabel.setText(ResourceManager.getString(mLangModule, model.getPieTypeData().name()));
                            }
                        }
                    }
                } catch (Exception ignored) {}
            }
        });

        // Software layer so the shadow layer is drawn
        mPieChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // In dark mode the slices get no shadow.
        if (!SystemThemeUtil.isDarkMode(getContext()))
            mPieChart.getRenderer().getPaintRender().setShadowLayer(20, 0, 12, ContextCompat.getColor(getContext(), R.color.rzb_gray));
        mPieChart.setHoleColor(Color.TRANSPARENT);

        mPieChart.setData(DashboardPreviewViewPieDataFactory.create(mData));

        mPieChart.invalidate();
        mPieChart.animateY(1400, Easing.EaseInOutQuad);
    }

    /**
     * Loads the icon named in the style from the icon folder and tints it white in dark mode. It
     * then sizes the amount text, computes firstValue by product type and fills the text labels.
     */
    protected void setupLabelsAndIcons() {
        String iconFolder = StringLookup.lookup(89931);

        String iconFileName;
        try {
            // A missing icon key skips only the icon; the label code below still runs.
            iconFileName = mStyle.getString(StringLookup.lookup(89932));
            Drawable mImg = ResourceManager.loadImage(iconFolder + iconFileName);
            if (SystemThemeUtil.isDarkMode(getContext())) {
                mImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }

            mProductIcon.setImageDrawable(mImg);

            mProductIcon.setImageDrawable(mImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set labels
        if (MyApplication.screenHeight < 2000) {
            mAmount.setTextSize(22.F);
        } else {
            mAmount.setTextSize(25.F);
        }
        // Cards and accounts start with the spend amount; loans do too unless Helper.IS_CORPORATE
        // is set, in which case they use initial minus end balance (10000 and 6000 give 4000).
        if (mData.getFwType().equals(CARDS_TYPE)) {
            firstValue = mData.getSpendAmount();
        } else if (mData.getFwType().equals(ACCOUNTS_TYPE)) {
            firstValue = mData.getSpendAmount();
        } else if (mData.getFwType().equals(LOANS_TYPE)) {
            // Korporativna verzija ?
            if (!Helper.IS_CORPORATE) {
                firstValue = mData.getSpendAmount();
            } else {
                firstValue = mData.getInitialBalanceState() - mData.getEndBalanceState();
            }
        }

        // Negative results show as 0, and a 0 here also turns off slice taps.
        firstValue = firstValue < 0 ? 0 : firstValue;

        mAmount.setText(Helper.formatPriceWithDecimal(firstValue, mContext));
        mCurrency.setText(mData.getCurrency());
        mTitle.setText(ResourceManager.getString(mLangModule, StringLookup.lookup(89933)));
        mAmountLabel.setText(ResourceManager.getString(mLangModule, StringLookup.lookup(89934)));
        btnNewPayment.setText(ResourceManager.getString(mLangModule, StringLookup.lookup(89935)));
    }
}
