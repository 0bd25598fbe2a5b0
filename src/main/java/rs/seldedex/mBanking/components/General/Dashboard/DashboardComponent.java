/*
 * Abstract dashboard fragment. It reads its widget state from JSON, inflates the dashboard layout
 * into the base component's content area, and hands that view and the state to a DashboardManager
 * that a subclass supplies. The state decides which toolbar items are inflated and wired: the
 * message hub, the offers, or both. onCreateOptionsMenu builds those items, and
 * onPrepareOptionsMenu attaches their click handlers and count loading. The fragment is registered
 * on the EventBus while its view exists, so offer count events reach the offers button. A pause
 * and resume pair hides and restores the menu through the showOptionsMenu flag.
 */
package rs.seldedex.mBanking.components.General.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.components.General.Mailbox.button.MessageCountButton;
import rs.seldedex.mBanking.components.Retail.Offers.button.OffersCountButton;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.UpdateOfferCountEvent;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.mobrix.my_profile.MyProfileEntryActivity;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public abstract class DashboardComponent extends BaseComponent implements
		IFragmentInvalidate {

	/**
	 * Represents the current state of the component, parsed in
	 * initFromJson(String json)
	 */
	public static class State {
		public String promoURL;
		public Boolean isVisible;
		public String promoImage;
		/**
		 * These three optional flags stay null when their key is missing from the JSON, so every
		 * caller checks for null before unboxing them.
		 */
		public Boolean upgradeProfile;
		public Boolean showOffers, showMessageHub;

		/**
		 * Creates a new state instance from the values received on the
		 * initialization of the component (i.e. from the menu)
		 *
		 * @param json - JSON state of the widget instance
		 * @return State, or null if the JSON could not be parsed
		 */
		public static State initFromJson(String json) {

			// The keys for the optional flags are resolved once, so the same string is used for
			// both has() and getBoolean().
			String messageHubKey = StringLookup.get(56528);
			String offersKey = StringLookup.get(56529);
			String upgradeProfileKey = StringLookup.get(56530);
			State state = new State();
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The promo URL, visibility and promo image are required. getString and getBoolean
				// throw JSONException if a key is absent or has the wrong type, and the method
				// then returns null instead of a partial state.
				state.promoURL = jsonObject.getString(StringLookup.get(56531));
				state.isVisible = jsonObject.getBoolean(StringLookup.get(56532));
				state.promoImage = jsonObject.getString(StringLookup.get(56533));

				if (jsonObject.has(upgradeProfileKey)) {
					state.upgradeProfile = jsonObject.getBoolean(upgradeProfileKey);
				}
				if (jsonObject.has(offersKey)) {
					state.showOffers = jsonObject.getBoolean(offersKey);
				}
				if (jsonObject.has(messageHubKey)) {
					state.showMessageHub = jsonObject.getBoolean(messageHubKey);
				}

				return state;

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private View rootView;
	private LinearLayout llContent;
	Unbinder mUnbinder;
	private State mState;
	private DashboardManager mDashboardManager;
	private MessageCountButton mMessageCountButton;
	private OffersCountButton mOffersCountButton;
	private SwitchCompat mSwitchCompat;

	/**
	 * This flag controls the visibility and enabled state of every item in onCreateOptionsMenu.
	 * invalidateOnPause and invalidateOnResume toggle it.
	 */
	private Boolean showOptionsMenu = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		LayoutInflater li = inflater;

		// The base component supplies the outer layout, and the dashboard content is added into
		// its llContent container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) rootView.findViewById(R.id.llContent);

		// attachToRoot is false, so the view can be styled and sized before it is added explicitly
		// below.
		View view = li.inflate(R.layout.fragment_component_dashboard, llContent, false);
		ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);

		invalidateSize(view);
		llContent.addView(view);
		// The binding is kept in mUnbinder and released in onDestroy.
		mUnbinder = ButterKnife.bind(this, view);
		// retrieve current state of component (may changed during user
		// interactions!)
		mState = State.initFromJson(getWidgetInstance().getState());

		// The manager is created after the state is parsed, because subclasses receive both the
		// state and the inflated content view.
		mDashboardManager = provideDashboardManager(getContext(), view, mState);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This registration pairs with the unregister in onDestroyView, so onEvent is delivered
		// only while the view exists.
		EventBus.getDefault().register(this);

		// upgradeProfile may be null when the JSON lacked its key. Only an explicit true requests
		// the user group.
		if (mState.upgradeProfile != null && mState.upgradeProfile) {
			mDashboardManager.getUserGroup();
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mUnbinder.unbind();
		super.onDestroy();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.offers_item);
		MenuItem messageItem = menu.findItem(R.id.message_item);

		// The action views come from the items inflated in onCreateOptionsMenu, which is guarded
		// by the same flag. Without that flag the item would not be in the menu.
		if (mState.showMessageHub != null && mState.showMessageHub) {
			mMessageCountButton = (MessageCountButton) messageItem.getActionView();
			mMessageCountButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PageController.getInstance()
							.goToPage(StringLookup.get(30778));
				}
			});
			// loadMessages stores the button and asks the subclass to fetch unread messages.
			// updateMessageCountButton then shows a count only if responses are already cached.
			mDashboardManager.loadMessages(mMessageCountButton);
			mDashboardManager.updateMessageCountButton();
		}

		if (mState.showOffers != null && mState.showOffers) {
			mOffersCountButton = (OffersCountButton) item.getActionView();
			mOffersCountButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The profile entry screen is started from the activity with the
					// session-expired request code, so the result goes to the activity and not to
					// this fragment.
					getActivity().startActivityForResult(new Intent(getActivity(),
									MyProfileEntryActivity.class),
							LoginActivity.SESSION_EXPIRED);
				}

			});
		}

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first, so items from earlier calls are not duplicated when the menus
		// are inflated again.
		menu.clear();

		if (mState.showMessageHub != null && mState.showMessageHub) {
			// The compat menu resources are used when the host is an AppCompatActivity, and the
			// plain ones are used otherwise.
			if (getActivity() instanceof AppCompatActivity) {
				inflater.inflate(R.menu.message_hub_menu_compat, menu);
			} else {
				inflater.inflate(R.menu.message_hub_menu, menu);
			}

			String messageIconName = StringLookup.get(88271);
			Drawable drawableMessage = ResourceManager.loadImage(messageIconName);
			// In dark mode the loaded icon is tinted white with SRC_ATOP, which keeps the icon's
			// alpha shape.
			if (SystemThemeUtil.isDarkMode(getContext())) {
				drawableMessage.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
			}

			menu.findItem(R.id.message_item)
					.setIcon(drawableMessage);
		}

		if (mState.showOffers != null && mState.showOffers) {
			if (getActivity() instanceof AppCompatActivity) {
				inflater.inflate(R.menu.offers_menu_compat, menu);
			} else {
				inflater.inflate(R.menu.offers_menu, menu);
			}

			String offersIconName = StringLookup.get(88272);
			Drawable drawableOffers = ResourceManager.loadImage(offersIconName);
			if (SystemThemeUtil.isDarkMode(getContext())) {
				drawableOffers.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			}

			menu.findItem(R.id.offers_item)
					.setIcon(drawableOffers);
		}

		// This loop runs after inflation, so a paused component shows nothing. For example, after
		// invalidateOnPause the flag is false and every item is hidden and disabled.
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(showOptionsMenu);
			menu.getItem(i).setEnabled(showOptionsMenu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * This should provide the actual component manager for the dashboard
	 *
	 * @param context The context of the component
	 * @param contentView The inflated dashboard content view
	 * @param state The current state of the component
	 * @return Instance of DashboardManager or any of it's derivates
     */
	public abstract DashboardManager provideDashboardManager(Context context, View contentView, State state);

	/**
	 * EventBus calls this method by name for each UpdateOfferCountEvent. It does nothing until
	 * onPrepareOptionsMenu has set the offers button. The event's count is shown first, and then
	 * the button is stored in the manager for later recounts.
	 */
	public void onEvent(UpdateOfferCountEvent event) {
		if (mOffersCountButton != null) {
			mOffersCountButton.setMessageCount(event.getOfferCount());
			mDashboardManager.loadOffers(mOffersCountButton);
		}
	}

	@Override
	public void invalidateOnPause() {
		Helper.logInfo(StringLookup.get(88267),
				StringLookup.get(88268));
		// While paused the fragment stops contributing a menu, and the flag keeps any rebuilt menu
		// hidden.
		showOptionsMenu = false;
		setHasOptionsMenu(false);
	}

	@Override
	public void invalidateOnResume() {
		Helper.logInfo(StringLookup.get(88269),
				StringLookup.get(88270));
		showOptionsMenu = true;
		setHasOptionsMenu(true);
		// Invalidating the menu makes onCreateOptionsMenu run again, so the items reappear now
		// that the flag is true.
		getActivity().invalidateOptionsMenu();
	}
}
