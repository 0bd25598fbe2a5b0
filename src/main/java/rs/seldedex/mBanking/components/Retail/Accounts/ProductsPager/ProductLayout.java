/*
 * Builds one page of the products pager by inflating the pager item layout into itself, binding
 * its child views, and filling them from a ProductResponse using keys and label ids held by a
 * ProductWidgetState. The constructor picks one of three setups from the product's mode: empty
 * shows only a message, invisible hides every child, and normal fills the name, balance, currency,
 * labels and icon. Tapping the name posts a ProductRenameEvent on the default EventBus. dispose
 * must be called when the page is removed so the view bindings are released.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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
import rs.seldedex.mBanking.events.ProductRenameEvent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class ProductLayout extends LinearLayout {

	private Context mContext;

	@BindView(R.id.products_pager_balance_label)
	TextView mBalanceLabel;

	@BindView(R.id.products_pager_product_name)
	TextView mName;

	@BindView(R.id.products_pager_balance)
	TextView mBalance;

	@BindView(R.id.products_pager_currency)
	TextView mCurrency;

	@BindView(R.id.products_pager_product_icon)
	ImageView mIcon;

	@BindView(R.id.products_pager_name_label)
	TextView mNameLabel;

	Unbinder mUnbinder;

	public ProductLayout(Context context, ProductWidgetState state, ProductResponse product, int index) {
		super(context);
		this.mContext = context;
		// The layout is attached to this view before binding, and binding must come after it
		// because ButterKnife finds the child ids in the inflated tree. The index argument is not
		// used.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(22662));
		inflater.inflate(R.layout.products_pager_item, this);
		mUnbinder = ButterKnife.bind(this);
		// An invisible item is first built by createEmpty and then switched to mode 3, so isEmpty
		// is false for it and the second branch is reached.
		if (product.isEmpty()) {
			initEmpty();
		} else if (product.isInvisible()) {
			initInvisible();
		} else {
			initNormal(state, product);
		}
	}

	private void initNormal(ProductWidgetState state, ProductResponse product) {
		// A label is shown only when the state names a string id for it. Otherwise it is GONE so
		// it takes no space.
		if (TextUtils.isEmpty(state.getProductNameLabelStrId())) {
			mNameLabel.setVisibility(GONE);
		} else {
			mNameLabel.setVisibility(VISIBLE);
			mNameLabel.setText(ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, state.getProductNameLabelStrId()));
		}
		mName.setText(product.getName());
		mName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ProductRenameEvent());
			}
		});
		if (TextUtils.isEmpty(state.getProductBalanceLabelStrId())) {
			mBalanceLabel.setVisibility(GONE);
		} else {
			mBalanceLabel.setVisibility(VISIBLE);
			mBalanceLabel.setText(ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, state.getProductBalanceLabelStrId()));
		}
		mBalance.setTypeface(Typeface.DEFAULT_BOLD);
		// Only this path formats a balance, so the 0.0 balance of empty and invisible placeholders
		// is never shown.
		mBalance.setText(Helper.formatPriceWithDecimal(product.getBalance(), getContext()));
		mCurrency.setTypeface(Typeface.DEFAULT_BOLD);
		// String.valueOf turns a null currency into the text "null" rather than throwing.
		mCurrency.setText(String.valueOf(product.getCurrency()));
		if (TextUtils.isEmpty(state.getProductIconResId())) {
			mIcon.setVisibility(GONE);
		} else {
			String key = state.getProductIconResId();
			boolean isCard = false;
			// Products whose type matches either of two looked-up values are treated as cards.
			// Their icon key is a fixed prefix plus the product code, and the state's icon id is
			// ignored.
			if (product.getProductType() != null
					&& (product.getProductType().equals(StringLookup.get(22663)) || product.getProductType().equals(StringLookup.get(22664)))) {
				isCard = true;
				key = StringLookup.get(22665) + product.getProductCode();
			} else {
				// For other products, a placeholder in the state's icon id, if there is one, is
				// replaced with the product's icon suffix by formatIconResId.
				if (state.hasIconSuffix()) {
					key = state.formatIconResId(product.getIconResSuffix());
				}
			}
			mIcon.setVisibility(VISIBLE);
			final Drawable drawableImage = ResourceManager.loadImage(key + StringLookup.get(22666));
			// In dark mode non-card icons are tinted white with SRC_ATOP, while card images keep
			// their own colours.
			if (SystemThemeUtil.isDarkMode(getContext()) && !isCard) {
				drawableImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			}
			mIcon.setImageDrawable(drawableImage);
		}
	}

	private void initInvisible() {
		mNameLabel.setVisibility(INVISIBLE);
		mName.setVisibility(INVISIBLE);
		mBalanceLabel.setVisibility(INVISIBLE);
		mBalance.setVisibility(INVISIBLE);
		mCurrency.setVisibility(INVISIBLE);
		mIcon.setVisibility(INVISIBLE);
	}

	private void initEmpty() {
		// The invisible setup runs first so every child is hidden, and then only the name view is
		// shown again to carry the empty message.
		initInvisible();
		mName.setVisibility(VISIBLE);
		mName.setText(ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, ResourceConstants.PRODUCTS_PAGER_EMPTY_MESSAGE));
	}

	/**
	 * Unbinding nulls the bound view fields. A second call throws from the binding's unbind.
	 */
	public void dispose() {
		mUnbinder.unbind();
	}
}
