/*
 * A single pager page that inflates the top-up item layout into itself, binds its views with
 * ButterKnife and fills them from one ProductResponse. The constructor picks one of three
 * renderings: an empty-list message, a blank placeholder, or the full product with labels, icon,
 * balance and currency driven by ProductWidgetState. Tapping the product name posts a
 * ProductRenameEvent on EventBus. dispose releases the bindings, can be called only once, and
 * leaves the view fields null.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.events.ProductRenameEvent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class TopUpPagerLayout extends LinearLayout {
    @BindView(R.id.products_pager_name_label)
    TextView mNameLabel;
    @BindView(R.id.products_pager_product_name)
    TextView  mName;
    @BindView(R.id.products_pager_balance_label)
    TextView mBalanceLabel;
    @BindView(R.id.products_pager_balance)
    TextView mBalance;
    @BindView(R.id.products_pager_currency)
    TextView mCurrency;
    @BindView(R.id.products_pager_product_icon)
    ImageView mIcon;

    private Context mContext;
    Unbinder mUnbinder;

    public TopUpPagerLayout(Context context, ProductWidgetState state, final ProductResponse data, int position) {
        super(context);
        mContext = context;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(StringTable.get(100159));
        // Passing this as the parent attaches the item layout directly to the page.
        View v = vi.inflate(R.layout.top_up_pager_item, this);

        // Binding has to follow inflation, because it finds the views inside v.
        mUnbinder = ButterKnife.bind(this, v);

        // Empty is checked before invisible, so a product flagged as both shows the empty message.
        if (data.isEmpty()) {
            initEmpty();
        } else if (data.isInvisible()) {
            initInvisible();
        } else {
            initNormal(state, data);
        }

    }

    private void initNormal(ProductWidgetState state, ProductResponse data) {
        // Each label is shown only when the state names a string resource for it, and its text is
        // looked up among the products-pager resources.
        if (TextUtils.isEmpty(state.getProductNameLabelStrId())) {
            mNameLabel.setVisibility(GONE);
        } else {
            mNameLabel.setVisibility(VISIBLE);
            mNameLabel.setText(ResourceManager.getString(
                    ResourceConstants.PRODUCTS_PAGER,
                    state.getProductNameLabelStrId()));
        }
        mName.setText(data.getName());
        mName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ProductRenameEvent());
            }
        });

        if (TextUtils.isEmpty(state.getProductBalanceLabelStrId())) {
            mBalanceLabel.setVisibility(GONE);
        } else {
            mBalanceLabel.setVisibility(VISIBLE);
            mBalanceLabel.setText(ResourceManager.getString(
                    ResourceConstants.PRODUCTS_PAGER,
                    state.getProductBalanceLabelStrId()));
        }

        if (TextUtils.isEmpty(state.getProductIconResId())) {
            mIcon.setVisibility(GONE);
        } else {
            String iconResId = state.getProductIconResId();
            // When the state has an icon suffix, formatIconResId combines it with this product's
            // own suffix so each product can get its own icon. Otherwise the state's id is used as
            // it is.
            if (state.hasIconSuffix()) { // in case icon res id depends on product data
                iconResId = state.formatIconResId(data.getIconResSuffix());
            }
            mIcon.setVisibility(VISIBLE);
            // The id is completed with a string-table entry before ResourceManager loads the
            // drawable.
            Drawable icon = ResourceManager.loadImage(iconResId + StringTable.get(100160));
            mIcon.setImageDrawable(icon);
        }

        // The balance goes through the app's decimal price formatting with this view's context.
        // String.valueOf turns a null currency into the text "null".
        mBalance.setText((Helper.formatPriceWithDecimal(data.getBalance(), this.getContext())));
        mCurrency.setText(String.valueOf(data.getCurrency()));

    }

    /**
     * INVISIBLE rather than GONE keeps each view's space, so a placeholder page keeps the same
     * layout as a real one. The icon is left untouched.
     */
    private void initInvisible() {
        // set all elements invisible
        mNameLabel.setVisibility(INVISIBLE);
        mName.setVisibility(INVISIBLE);
        mBalanceLabel.setVisibility(INVISIBLE);
        mBalance.setVisibility(INVISIBLE);
        mCurrency.setVisibility(INVISIBLE);
    }

    /**
     * Hides everything, then shows only the name view again to carry the empty-list message.
     */
    private void initEmpty() {
        initInvisible();
        mName.setVisibility(VISIBLE);
        mName.setText(ResourceManager.getString(
                ResourceConstants.PRODUCTS_PAGER,
                ResourceConstants.PRODUCTS_PAGER_EMPTY_MESSAGE));
    }

    public void dispose () {
         mUnbinder.unbind();
    }
}
