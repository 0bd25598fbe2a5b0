/*
 * Wires DashboardChartView's fields to its inflated layout. The constructor looks up each required
 * child by id, checks its type and assigns it to the target's package-visible field. It also reads
 * five dimension resources as whole pixel sizes. ButterKnife.bind in the view's constructor
 * creates this object, and the view's dispose calls unbind, which clears the view references.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.StyleableButton;

import StringLookup.StringLookup;

public class DashboardChartView_ViewBinding implements Unbinder {
    private DashboardChartView target;

    public DashboardChartView_ViewBinding(DashboardChartView target) {
        // Uses the target itself as the tree to search, for when the target is its own root view.
        this(target, target);
    }

    public DashboardChartView_ViewBinding(DashboardChartView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or holds another view type; the looked-up string
        // is the description ButterKnife puts in that error.
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.dashboard_background_image, StringLookup.lookup(24342), ImageView.class);
        target.mRootContainer = Utils.findRequiredView(source, R.id.fragment_product_container, StringLookup.lookup(24343));
        target.mNameContainer = Utils.findRequiredView(source, R.id.dashboard_product_name_container, StringLookup.lookup(24344));
        target.mChartContainer = Utils.findRequiredView(source, R.id.dashboard_chart_container, StringLookup.lookup(24345));
        target.mAmountContainer = Utils.findRequiredView(source, R.id.dashboard_amount_container, StringLookup.lookup(24346));
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.dashboard_chart, StringLookup.lookup(24347), PieChart.class);
        target.mProductIcon = Utils.findRequiredViewAsType(source, R.id.dashboard_product_icon, StringLookup.lookup(24348), ImageView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.dashboard_amount, StringLookup.lookup(24349), TextView.class);
        target.mCurrency = Utils.findRequiredViewAsType(source, R.id.dashboard_amount_currency, StringLookup.lookup(24350), TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dashboard_product_name, StringLookup.lookup(24351), TextView.class);
        target.mAmountLabel = Utils.findRequiredViewAsType(source, R.id.dashboard_amount_label, StringLookup.lookup(24352), TextView.class);
        target.btnNewPayment = Utils.findRequiredViewAsType(source, R.id.btnNewPayment, StringLookup.lookup(24353), StyleableButton.class);

        // getDimensionPixelSize converts each dimension to whole pixels, as the int fields need.
        Resources res = source.getContext().getResources();
        target.mArcPaddingLeft = res.getDimensionPixelSize(R.dimen.dashboard_arc_padding_left);
        target.mArcPaddingTop = res.getDimensionPixelSize(R.dimen.dashboard_arc_padding_top);
        target.mArcPaddingBottom = res.getDimensionPixelSize(R.dimen.dashboard_arc_padding_bottom);
        target.mArcPaddingRight = res.getDimensionPixelSize(R.dimen.dashboard_arc_padding_right);
        target.mArcWidth = res.getDimensionPixelSize(R.dimen.dashboard_arc_width);
    }

    @Override
    public void unbind() {
        DashboardChartView target = this.target;
        if (target == null) throw new IllegalStateException(StringLookup.lookup(24354));
        // The target is cleared before the fields, so a repeated unbind reaches the throw above.
        this.target = null;

        // Only view references are cleared; the dimension ints keep their values.
        target.mBackground = null;
        target.mRootContainer = null;
        target.mNameContainer = null;
        target.mChartContainer = null;
        target.mAmountContainer = null;
        target.mPieChart = null;
        target.mProductIcon = null;

        target.mAmount = null;
        target.mCurrency = null;
        target.mTitle = null;
        target.mAmountLabel = null;
        target.btnNewPayment = null;
    }
}
