/*
 * Builds one pager page for a single product from the products_pager_item layout. Fields bound by
 * ButterKnife are filled in one of three modes. An empty product shows only a message, an
 * invisible product hides its texts while keeping their space, and a normal product shows labels,
 * name, icon, balance and currency as configured by the ProductWidgetState. dispose must be called
 * to release the bindings.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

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

import StringLookup.StringLookup;

public class InvestmentFundsPagerLayout extends LinearLayout {

    @BindView(R.id.products_pager_name_label)
    TextView mNameLabel;

    @BindView(R.id.products_pager_product_name)
    TextView mName;

    @BindView(R.id.products_pager_balance_label)
    TextView mBalanceLabel;

    @BindView(R.id.products_pager_balance)
    TextView mBalance;

    @BindView(R.id.products_pager_currency)
    TextView mCurrency;

    @BindView(R.id.products_pager_product_icon)
    ImageView mIcon;

    Unbinder mUnbinder;

    private Context mContext;

    public InvestmentFundsPagerLayout(Context context, ProductWidgetState state, final ProductResponse product, int length) {
        super(context);

        mContext = context;
        // The inflater comes from getSystemService under a looked-up service name, and the result
        // is cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringLookup.lookup(82740));
        // The layout is inflated straight into this LinearLayout, and the bound views are the
        // children it creates.
        mUnbinder = ButterKnife.bind(this,inflater.inflate(R.layout.products_pager_item, this));

        // An empty product takes precedence over an invisible one, and only when neither applies
        // is the product rendered normally.
        if (product.isEmpty()) {
            initEmpty();
        } else if (product.isInvisible()) {
            initInvisible();
        } else {
            initNormal(state, product);
        }
    }

    private void initNormal(ProductWidgetState state, ProductResponse product) {
        // Set top label
        if(TextUtils.isEmpty(state.getProductNameLabelStrId())) {
            mNameLabel.setVisibility(GONE);
        } else {
            mNameLabel.setVisibility(VISIBLE);
            mNameLabel.setText(ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, state.getProductNameLabelStrId()));
        }

        // Set a product title
        mName.setText(product.getProductId());
        // Tapping the product name posts a rename event on the default EventBus, without any
        // product data.
        mName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ProductRenameEvent());
            }
        });

        // Set balance label
        if(TextUtils.isEmpty(state.getProductBalanceLabelStrId())) {
            mBalanceLabel.setVisibility(GONE);
        } else {
            mBalanceLabel.setVisibility(VISIBLE);
            mBalanceLabel.setText(ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, state.getProductBalanceLabelStrId()));
        }

        // Set Icon
        if(TextUtils.isEmpty(state.getProductIconResId())) {
            mIcon.setVisibility(GONE);
        } else {
            String iconName = state.getProductIconResId();

            // With a suffix, the state builds the icon name from the product's own suffix, so
            // different products can show different icons. A looked-up extension is then appended
            // before loading.
            if(state.hasIconSuffix()) {
                iconName = state.formatIconResId(product.getIconResSuffix());
            }
            mIcon.setVisibility(VISIBLE);
            Drawable icon = ResourceManager.loadImage(iconName + StringLookup.lookup(82741));
            mIcon.setImageDrawable(icon);
        }

        // Set balance
        mBalance.setText(Helper.formatPriceWithDecimal(product.getBalance(), getContext()));

        // Set currency
        mCurrency.setText(String.valueOf(product.getCurrency()));
    }

    /**
     * INVISIBLE, unlike GONE, keeps each view's space so pages line up. The icon is left
     * untouched.
     */
    private void initInvisible() {
        mNameLabel.setVisibility(INVISIBLE);
        mName.setVisibility(INVISIBLE);
        mBalanceLabel.setVisibility(INVISIBLE);
        mBalance.setVisibility(INVISIBLE);
        mCurrency.setVisibility(INVISIBLE);
    }

    /**
     * Hides everything, then shows only the name view, reused to hold the empty-state message.
     */
    private void initEmpty() {
        initInvisible();
        mName.setVisibility(VISIBLE);
        mName.setText(ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, ResourceConstants.PRODUCTS_PAGER_EMPTY_MESSAGE));
    }

    /**
     * Clears the bound view fields. A second call fails, because the binding throws once its
     * target is gone.
     */
    public void dispose() {
        mUnbinder.unbind();
    }
}
