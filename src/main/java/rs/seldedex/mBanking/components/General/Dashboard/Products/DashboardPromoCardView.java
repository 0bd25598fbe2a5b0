/*
 * Shows a promotional card: it inflates its layout into itself, binds the child views with Butter
 * Knife, and fills the description, title and action texts from the DASHBOARD_PROMO resource
 * strings. setImage loads a background image through the shared image loader. A tap on the action
 * view is passed to the registered Listener. The binding is removed when the card is detached from
 * the window and made again on the next attach.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Products;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ThemeController;

import StringLookup.StringLookup;

public class DashboardPromoCardView extends CardView {
	private View mRootView;

	@BindView(R.id.dashboard_promo_image)
	ImageView mBackground;
	@BindView(R.id.dashboard_promo_desc)
	TextView mDesc;
	@BindView(R.id.dashboard_promo_title)
	TextView mTitle;
	@BindView(R.id.dashboard_promo_action)
	TextView mAction;

	/**
	 * Stays null in edit mode or when the dashboard style entry cannot be read.
	 */
	private JSONObject mStyle;
	private Listener mListener;

	/**
	 * Null between a detach and the next attach; onAttachedToWindow uses that null as its signal
	 * to bind again.
	 */
	Unbinder mUnbinder;

	public DashboardPromoCardView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		// Passing this as the root attaches the layout to the card and returns the card itself, so
		// mRootView and this are the same view.
		mRootView = inflate(getContext(), R.layout.card_dashboard_promo, this);
		mUnbinder = ButterKnife.bind(this, mRootView);

		// Skips reading the styles file when the view is drawn in the layout editor.
		if(!isInEditMode()) {
			try {
				mStyle = ResourceManager.getStylesFile().getJSONObject(CSSProperties.DASHBOARD);
			} catch (JSONException e) {
				// A JSONException is only printed, so construction carries on with mStyle left
				// null.
				e.printStackTrace();
			}
		}

		// Runs after binding because these fields are filled in by ButterKnife.bind.
		mDesc.setText(ResourceManager.getString(ResourceConstants.DASHBOARD_PROMO, StringLookup.lookup(23229)));
		mTitle.setText(ResourceManager.getString(ResourceConstants.DASHBOARD_PROMO, StringLookup.lookup(23230)));
		mAction.setText(ResourceManager.getString(ResourceConstants.DASHBOARD_PROMO, StringLookup.lookup(23231)));
	}

	public void setImage(String imagePath) {
		// The theme path is prefixed only when the path contains none of the three lookup markers;
		// a null imagePath throws here.
		if(!imagePath.contains(StringLookup.lookup(23234)) && !imagePath.contains(StringLookup.lookup(23235)) && !imagePath.contains(StringLookup.lookup(23236)))
			imagePath = ThemeController.getCurrentThemePath() + imagePath;

		ResourceManager.getImageLoader().displayImage(imagePath, mBackground, ResourceManager.getDisplayImageOptions());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first attach keeps the binding made in the constructor; only a binding removed by an
		// earlier detach is redone.
		if(mUnbinder == null)
			mUnbinder = ButterKnife.bind(this, mRootView);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unbinding clears the view fields and the action click listener, so they are unusable
		// until the card is attached again.
		mUnbinder.unbind();
		mUnbinder = null;
		super.onDetachedFromWindow();
	}

	@OnClick(R.id.dashboard_promo_action)
	public void onPromoClick(TextView view) {
		Log.d(StringLookup.lookup(23232), StringLookup.lookup(23233));
		if(mListener != null)
			mListener.onFindOutMore();
	}

	public void setFindOutMoreListener(Listener mListener) {
		this.mListener = mListener;
	}

	public interface Listener {
		void onFindOutMore();
	}
}
