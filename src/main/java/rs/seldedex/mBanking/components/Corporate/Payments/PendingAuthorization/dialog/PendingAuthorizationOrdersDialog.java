/*
 * Shows the orders that wait for authorization as a list, with a back button, a filter icon, a
 * progress bar and empty-state views. getInstance stores the orders, the current status and type,
 * and both callbacks in static fields, and onCreate, onCreateView and initUI then read them in
 * that order. The OnOrderAction is handed to the list adapter. The filter icon opens
 * PendingAuthorizationOrdersFilterDialog with the stored status, type and OnOrderFilter. update
 * replaces the stored values and refreshes the adapter, and showLoader and dismissLoader toggle
 * the progress bar.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.Order;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.adapter.PendingAuthorizationOrdersAdapter;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnOrderAction;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnOrderFilter;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PendingAuthorizationOrdersDialog extends DialogFragment {
    /**
     * The static state is read again at every use, not copied into the instance. So update and a
     * later getInstance change what the filter icon passes on, even in an instance that is already
     * showing.
     */
    private static List<Order> initialOrders;
    private static String initialOrderStatus;
    private static String initialOrderType;
    private static OnOrderFilter initialCallbackFilter;
    private static OnOrderAction initialCallbackAction;
    /**
     * Created in initUI only when the first list has entries, and update passes new lists to it.
     */
    private PendingAuthorizationOrdersAdapter pendingAuthorizationOrdersAdapter;
    private ProgressBar progressBar;

    /**
     * Arguments are kept in static fields rather than a Bundle. Every instance shares them, and
     * the last call wins. After the process was killed they are gone, so a restored dialog closes
     * itself in onCreate and shows no view.
     */
    public static PendingAuthorizationOrdersDialog getInstance(List<Order> orders, String orderStatus, String orderType,
                                                               OnOrderFilter callbackFilter, OnOrderAction callbackAction) {

        initialOrders = orders;
        initialOrderStatus = orderStatus;
        initialOrderType = orderType;
        initialCallbackFilter = callbackFilter;
        initialCallbackAction = callbackAction;
        return new PendingAuthorizationOrdersDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        if (initialOrders == null)
            dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (initialOrders == null)
            return null;

        return inflater.inflate(R.layout.fragment_dialog_pending_authorization_orders_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.get(52413), StringLookup.get(52414)));
        toolbar.setNavigationOnClickListener(view1 -> dismiss());

        ImageView filter = view.findViewById(R.id.filter);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        ImageView noImage = view.findViewById(R.id.noDataImage);
        TextView noText = view.findViewById(R.id.noDataText);

        // The loaded drawable is only used in dark mode, where it is tinted white and replaces the
        // icon. In light mode the filter icon keeps whatever the layout sets.
        final Drawable x = ResourceManager.loadImage(StringLookup.get(52415));
        if (SystemThemeUtil.isDarkMode(getContext())) {
            x.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            filter.setImageDrawable(x);
        }

        // The filter dialog reads the status and type stored at click time. Because update stores
        // them as well, the filter opens preselected on the latest values.
        filter.setOnClickListener(view1 ->
                PendingAuthorizationOrdersFilterDialog.getInstance(initialOrderStatus,
                        initialOrderType, initialCallbackFilter).show(getActivity().getSupportFragmentManager(), StringLookup.get(52416)));

        recyclerView.setNestedScrollingEnabled(false);

        // Only the first list decides between the list and the empty-state views. For example, an
        // empty first list hides the list and shows the no-data image and text.
        if (initialOrders.size() > 0) {
            pendingAuthorizationOrdersAdapter = new PendingAuthorizationOrdersAdapter(initialOrders, initialCallbackAction);
            recyclerView.setAdapter(pendingAuthorizationOrdersAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            noImage.setVisibility(View.GONE);
            noText.setVisibility(View.GONE);
            // The options menu is requested only in the non-empty branch.
            setHasOptionsMenu(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            noImage.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new orders, status and type for the next filter click, and hands the list to the
     * adapter made in initUI. It switches no visibility, so the list and empty-state views keep
     * the state initUI chose.
     */
    public void update(List<Order> orders, String orderStatus, String orderType) {
        initialOrders = orders;
        initialOrderStatus = orderStatus;
        initialOrderType = orderType;

        pendingAuthorizationOrdersAdapter.update(initialOrders);
    }

    /**
     * progressBar is looked up in initUI, so both loader methods act on the view made there.
     */
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }
}
