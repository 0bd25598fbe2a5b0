/*
 * Binds a DashboardProductCardView to the child views of its layout and wires their click
 * handlers. The constructor looks up each required child by resource id, casts it to the expected
 * widget class and stores it in a field of the card. Six of these views also get a debounced click
 * listener that forwards to a handler method on the card. unbind undoes this by clearing the
 * card's fields and removing those listeners. It must be called at most once per binding, because
 * a second call throws.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Products;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;

import StringLookup.StringLookup;

public class DashboardProductCardView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DashboardProductCardView target;

  /**
   * This and the following View fields are kept only so unbind can remove the click listeners
   * attached in the constructor.
   */
  private View productCurrencyView;

  private View productBalanceView;

  private View sendMoneyLabelView;

  private View moreIconView;

  private View renameLabelView;

  private View expandToggleView;

  /**
   * Uses the card itself as both the target and the view tree that is searched, so the card must
   * already hold its inflated layout when this runs.
   */
  public DashboardProductCardView_ViewBinding(DashboardProductCardView target) {
    this(target, target);
  }

  public DashboardProductCardView_ViewBinding(final DashboardProductCardView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source tree or the view is not of the given class; the
    // third argument only supplies the description used in that error message.
    target.mDashboardCardLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_card_layout, StringLookup.lookup(55679), ViewGroup.class);
    target.mTransactionsDivider = Utils.findRequiredView(source, R.id.transactions_divider, StringLookup.lookup(55680));
    target.mHideBalanceToggle = Utils.findRequiredViewAsType(source, R.id.dashboard_card_hide_balance_toggle, StringLookup.lookup(55681), ImageView.class);
    // Clickable views are fetched as a plain View first and cast afterwards, so the same reference
    // can take the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.dashboard_card_transactions_toggle, StringLookup.lookup(55682));
    target.mExpandToggle = Utils.castView(view, R.id.dashboard_card_transactions_toggle, StringLookup.lookup(55683), ImageView.class);
    expandToggleView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onExpandToggleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandToggleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboard_card_more_icon, StringLookup.lookup(55684));
    target.mMoreIcon = Utils.castView(view, R.id.dashboard_card_more_icon, StringLookup.lookup(55685), ImageView.class);
    moreIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreIconClick(v);
      }
    });
    target.mProductIcon = Utils.findRequiredViewAsType(source, R.id.dashboard_card_product_icon, StringLookup.lookup(55686), ImageView.class);
    target.mTransaction1 = Utils.findRequiredView(source, R.id.dashboard_card_transaction_1, StringLookup.lookup(55687));
    target.mTransaction2 = Utils.findRequiredView(source, R.id.dashboard_card_transaction_2, StringLookup.lookup(55688));
    target.mTransaction3 = Utils.findRequiredView(source, R.id.dashboard_card_transaction_3, StringLookup.lookup(55689));
    target.mProductTypeIndicator = Utils.findRequiredView(source, R.id.dashboard_card_product_type_indicator, StringLookup.lookup(55690));
    target.mContextMenu = Utils.findRequiredView(source, R.id.dashboard_card_context_menu, StringLookup.lookup(55691));
    view = Utils.findRequiredView(source, R.id.dashboard_context_menu_rename, StringLookup.lookup(55692));
    target.mRenameLabel = Utils.castView(view, R.id.dashboard_context_menu_rename, StringLookup.lookup(55693), TextView.class);
    renameLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to TextView to match the handler's parameter type; its
        // string arguments are used only in the message of the cast error.
        target.onRenameLabelClick(Utils.castParam(v, StringLookup.lookup(9185), 0, StringLookup.lookup(9186), 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboard_context_menu_send, StringLookup.lookup(55694));
    target.mSendMoneyLabel = Utils.castView(view, R.id.dashboard_context_menu_send, StringLookup.lookup(55695), TextView.class);
    sendMoneyLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMoneyLabelClick(Utils.castParam(v, StringLookup.lookup(9397), 0, StringLookup.lookup(9398), 0, TextView.class));
      }
    });
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.dashboard_card_product_title, StringLookup.lookup(55696), TextView.class);
    target.mBalanceLabel = Utils.findRequiredViewAsType(source, R.id.dashboard_card_balance_label, StringLookup.lookup(55697), TextView.class);
    view = Utils.findRequiredView(source, R.id.dashboard_card_product_balance, StringLookup.lookup(55698));
    target.mProductBalance = Utils.castView(view, R.id.dashboard_card_product_balance, StringLookup.lookup(55699), TextView.class);
    productBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductBalanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboard_card_product_currency, StringLookup.lookup(55700));
    target.mProductCurrency = Utils.castView(view, R.id.dashboard_card_product_currency, StringLookup.lookup(55701), TextView.class);
    productCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductCurrencyClick(v);
      }
    });
    target.mHiddenBalance = Utils.findRequiredViewAsType(source, R.id.dashboard_card_hidden_balance, StringLookup.lookup(55702), TextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.dashboard_card_loading_view, StringLookup.lookup(55703));
    target.mTransactionsContainer = Utils.findRequiredView(source, R.id.dashboard_card_transactions_container, StringLookup.lookup(55704));
    target.mErrorView = Utils.findRequiredView(source, R.id.errorView, StringLookup.lookup(55705));
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, StringLookup.lookup(55706), StyleableTextView.class);
    target.mRemainingBalance = Utils.findRequiredViewAsType(source, R.id.dashboard_card_remaining_balance, StringLookup.lookup(55707), ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared while the card's fields are still
    // reachable; a null here means unbind already ran.
    DashboardProductCardView target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.lookup(55708));
    this.target = null;

    // Dropping these references lets the child views be collected independently of the card once
    // the layout is torn down.
    target.mDashboardCardLayout = null;
    target.mTransactionsDivider = null;
    target.mHideBalanceToggle = null;
    target.mExpandToggle = null;
    target.mMoreIcon = null;
    target.mProductIcon = null;
    target.mTransaction1 = null;
    target.mTransaction2 = null;
    target.mTransaction3 = null;
    target.mProductTypeIndicator = null;
    target.mContextMenu = null;
    target.mRenameLabel = null;
    target.mSendMoneyLabel = null;
    target.mProductTitle = null;
    target.mBalanceLabel = null;
    target.mProductBalance = null;
    target.mProductCurrency = null;
    target.mHiddenBalance = null;
    target.mLoadingView = null;
    target.mTransactionsContainer = null;
    target.mErrorView = null;
    target.mErrorMessage = null;
    target.mRemainingBalance = null;

    // Each listener's anonymous class holds the card, so clearing it breaks the link from the view
    // back to the card.
    expandToggleView.setOnClickListener(null);
    expandToggleView = null;
    moreIconView.setOnClickListener(null);
    moreIconView = null;
    renameLabelView.setOnClickListener(null);
    renameLabelView = null;
    sendMoneyLabelView.setOnClickListener(null);
    sendMoneyLabelView = null;
    productBalanceView.setOnClickListener(null);
    productBalanceView = null;
    productCurrencyView.setOnClickListener(null);
    productCurrencyView = null;
  }
}
