/*
 * Dashboard fragment that shows a Compose widget and takes no data from its presenter.
 * onCreateView gets the base fragment's view and inflates this component's layout against its
 * llContent container. It styles that layout gray, sets the composable content, resizes it and
 * adds it to llContent. The base view is then returned as the root.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra.manager.ComposeViewManager;
import rs.seldedex.mBanking.mvp.MvpFragment;

public class DashboardExtraComponent extends MvpFragment<DashboardExtraView, DashboardExtraPresenter>
        implements DashboardExtraView {

    /**
     * Assigned and used only in onCreateView.
     */
    private ComposeView composeView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = view.findViewById(R.id.llContent);

        View fragmentContent = inflater.inflate(R.layout.fragment_component_dashboard_extra_layout, llContent, false);
        ResourceManager.setStyle(fragmentContent, CSSProperties.GRAY_BACKGROUND);

        composeView = fragmentContent.findViewById(R.id.compose_view);

        // Uses the ComposeViewManager from this package's manager subpackage, which takes just the
        // view and the composable.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardExtraKt::DashboardExtraWidget);

        // invalidate the screen size
        invalidateSize(fragmentContent);

        llContent.addView(fragmentContent);

        return view;
    }

    @Override
    public DashboardExtraPresenter createPresenter() {
        // The presenter declares no members beyond what the base presenter provides.
        return new DashboardExtraPresenterImpl();
    }
}
