/*
 * Dashboard fragment that shows a Compose widget and loads no data. onCreateView inflates the
 * products layout into the base llContent container and gives it the gray background. It then
 * hands the ComposeView to ComposeViewManager with the DashboardProductsWidget composable. The
 * presenter it creates declares no members, so nothing is sent back to the view.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts.manager.ComposeViewManager;
import rs.seldedex.mBanking.mvp.MvpFragment;

public class DashboardProductsComponent extends MvpFragment<DashboardProductsView, DashboardProductsPresenter>
        implements DashboardProductsView {

    private ComposeView composeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = view.findViewById(R.id.llContent);
        View myContent = inflater.inflate(R.layout.fragment_component_dashboard_products_layout, llContent, false);

        ResourceManager.setStyle(myContent, CSSProperties.GRAY_BACKGROUND);

        composeView = myContent.findViewById(R.id.compose_view);
        // Content is set right at view creation, before the layout is attached, since no request
        // has to finish first.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardProductsKt::DashboardProductsWidget);
        invalidateSize(myContent);
        llContent.addView(myContent);
        return view;
    }

    @Override
    public DashboardProductsPresenter createPresenter() {
        return new DashboardProductsPresenterImpl();
    }

}
