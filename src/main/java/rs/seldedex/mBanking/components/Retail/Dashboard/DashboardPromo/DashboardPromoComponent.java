/*
 * Shows a promotional card on the dashboard whose image and link come from the widget's saved JSON
 * state, and opens that link when the user taps the card's find-out-more control. onCreate must
 * run before onCreateView: it replaces the shared default image and URL with non-empty values from
 * state and reads the visibility flag. onCreateView then inflates the card into the base
 * component's content area, loads the image, and wires the tap to an intent carrying the URL.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPromo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardPromoCardView;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardPromoComponent extends BaseComponent {
	private LinearLayout llContent = null;
	private View superView = null;
	View componentView = null;
	private String promoURL;
	private String promoImage;
	private DashboardPromoCardView mPromoCard;
	private boolean isVisible;

	public DashboardPromoComponent() {
		// Image and URL start from the same looked-up default, and the card counts as visible
		// until state says otherwise.
		promoImage = promoURL = StringLookup.get(88688);
		isVisible = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String isPromoVisableKey = StringLookup.get(88689),
				promoImageKey = StringLookup.get(88690), promoURLKey = StringLookup.get(88691);
		super.onCreate(savedInstanceState);
		JSONObject state = null;
		try {
			// A JSONException, for a malformed state or a key of the wrong type, is only logged,
			// so fields already read keep their new values and the rest keep their defaults.
			state = new JSONObject(getWidgetInstance().getState());
			if (state.has(isPromoVisableKey))
				isVisible = state.getBoolean(isPromoVisableKey);
			// Empty strings are skipped, so a blank URL or image in state leaves the default in
			// place.
			if (state.has(promoURLKey) && !state.getString(promoURLKey).isEmpty())
				promoURL = state.getString(promoURLKey);
			if (state.has(promoImageKey) && !state.getString(promoImageKey).isEmpty())
				promoImage = state.getString(promoImageKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		superView = super.onCreateView(inflater, container, savedInstanceState);

		llContent = (LinearLayout) superView.findViewById(R.id.llContent);
		componentView = inflater.inflate(R.layout.fragment_component_dashboard_promo, llContent, false);
		ResourceManager.setStyle(componentView, CSSProperties.GRAY_BACKGROUND);

		mPromoCard = componentView.findViewById(R.id.dashboard_promo_card);
		mPromoCard.setImage(promoImage);

		// Only the visible case is set here; when the flag is false the card keeps whatever
		// visibility the inflated layout gives it.
		if(isVisible) mPromoCard.setVisibility(View.VISIBLE);
		mPromoCard.setFindOutMoreListener(new DashboardPromoCardView.Listener() {
			@Override
			public void onFindOutMore() {
				// The intent is built on each tap, so it reads promoURL as it stands at that
				// moment and uses the looked-up action with the URL as its data.
				Intent intent = new Intent(StringLookup.get(41658));
				intent.setData(Uri.parse(promoURL));
				componentView.getContext().startActivity(intent);
			}
		});
		llContent.addView(componentView);
		// Loading is reported finished only after the card is attached to llContent.
		finishedLoading();

		return superView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page title is set again on every resume, not just once at creation.
		Helper.setPageTitle(getActivity(), getPage().getPageTitle());
	}
}
