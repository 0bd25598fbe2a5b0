/*
 * Shows one PaymentsOverview entry as a full-screen dialog pinned to the top of the screen,
 * listing the debit account, receive date, recipient, amount, description and status. The
 * constructor parses the entry's XML content into orderData once. onCreateView then fills each
 * text view in one of two ways. When the order type equals one looked-up type, it reads straight
 * from the model. Otherwise it reads a nested object four levels deep in orderData, and
 * readDynamicData reaches one level further for some fields. onCreate sets the frameless style,
 * onCreateDialog removes the title and sets gravity and animation, and onStart sizes the window.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PaymentsOverviewV4DetailsDialog extends DialogFragment {

	StyleableTextView tvFromAccount, tvProcessingDate, tvRecepientName, tvAmount, tvDescription, tvStatus;
	ViewGroup tvDialogLayout;
	/**
	 * Stays null when the constructor's parse throws, for example on null or malformed content.
	 * Every read of it below sits behind an orderData != null check, and readDynamicData is only
	 * called from such branches.
	 */
	JSONObject orderData = null;
	PaymentsOverview paymentsOverview;

	public PaymentsOverviewV4DetailsDialog(PaymentsOverview paymentsOverview) {
		this.paymentsOverview = paymentsOverview;
		try {
			// Conversion happens once per dialog instance, so onCreateView reuses the parsed tree
			// instead of re-parsing the content for each field.
			orderData = XML.toJSONObject(paymentsOverview.getContent());
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate because the style only affects a dialog that has not been created yet;
		// onCreateDialog runs after this.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			// Sizing happens in onStart because the dialog's window exists by then. The null check
			// covers a fragment that has no dialog, and the size comes from the screen dimensions
			// stored in MyApplication.
			getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.transaction_details_dialog, container);
		ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);
		tvDialogLayout = (ViewGroup) rootView.findViewById(R.id.tvDialogLayout);

		tvFromAccount = (StyleableTextView) rootView.findViewById(R.id.tvFromAccount);
		// When the entry's order type equals this looked-up value, the account, recipient and
		// description all come from the model or fixed text instead of the XML.
		String matchedOrderType = StringLookup.get(97701);
		boolean orderCheck = paymentsOverview.getOrderType().equals(matchedOrderType);
		// These keys name the nested objects walked from the root in the order level1, level2,
		// level3, level4; every field below reads from that same fourth-level object.
		String level1Key = StringLookup.get(97705);
		String level3Key = StringLookup.get(97703);
        String level4Key = StringLookup.get(97702);
        String level2Key = StringLookup.get(97704);
		if (orderCheck) {
			// For the matched type the debit account comes from the model, so the XML content is
			// not consulted at all.
			tvFromAccount.setText(paymentsOverview.getDebitAccount());
        } else if (orderData != null)
			if (orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(StringLookup.get(97706)))

			{
				tvFromAccount.setText(
						orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(StringLookup.get(97706)).toString());
			}

			else if (orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(StringLookup.get(97707)))

			{
				tvFromAccount.setText(
						orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(StringLookup.get(97707)).toString());
			}else

			{
				tvFromAccount.setText(orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(StringLookup.get(97708)).toString());
			}

		tvProcessingDate = (StyleableTextView) rootView.findViewById(R.id.tvProcessingDate);
		// The same pattern both parses and formats, so the text is set only when receiveDate fits
		// that pattern. A null or non-matching date throws, is caught, and leaves the view with
		// its layout text.
		SimpleDateFormat transformationDateFormat = new SimpleDateFormat(StringLookup.get(97709));
		try {
			Date date = transformationDateFormat.parse(paymentsOverview.getReceiveDate());
			tvProcessingDate.setText(transformationDateFormat.format(date));
		} catch (Exception e) {
		}

		tvRecepientName = (StyleableTextView) rootView.findViewById(R.id.tvRecepientName);
		// Same comparison as orderCheck, computed again for the recipient block.
		boolean val2 = paymentsOverview.getOrderType().equals(matchedOrderType);
		String markerValue = StringLookup.get(97710);
        String matchedTypeText = StringLookup.get(97711);
        String markerKey = StringLookup.get(97712);
		// Recipient precedence is as follows: fixed text for the matched type first. Next comes a
		// dynamic value when the marker key holds the marker value, then the value under key
		// 97714. Last comes the model's creditor name.
		if (val2) {
			tvRecepientName.setText(matchedTypeText);
		} else if (orderData != null && orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(markerKey)
				&& orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(markerKey).equals(markerValue)) {
			// readDynamicData returns null when its path or key is missing, and that null is
			// passed to setText as is.
			tvRecepientName.setText(readDynamicData(StringLookup.get(97713)));
		} else if (orderData != null && orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(StringLookup.get(97714))) {
			tvRecepientName
					.setText(orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(StringLookup.get(97714)).toString());
		} else if (paymentsOverview.getCreditorName() != null) {
			// A creditor name equal to this looked-up string is not shown, so the view keeps its
			// layout text.
			if (!paymentsOverview.getCreditorName().equals(StringLookup.get(97715))) {
				tvRecepientName.setText(paymentsOverview.getCreditorName());
			}
		}

		tvAmount = (StyleableTextView) rootView.findViewById(R.id.tvAmount);
		// The amount is shown exactly as the stored string, with no number formatting.
		tvAmount.setText(paymentsOverview.getAmount());

		tvDescription = (StyleableTextView) rootView.findViewById(R.id.tvDescription);
		// Description follows the same precedence as the recipient, using its own keys. It has no
		// model fallback, so when nothing matches the view keeps its layout text.
		if (paymentsOverview.getOrderType().equals(matchedOrderType)) {
			tvDescription.setText(matchedTypeText);
        } else if (orderData != null && orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(markerKey)
				&& orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(markerKey).equals(markerValue))

		{
			tvDescription.setText(readDynamicData(StringLookup.get(97716)));
        } else if (orderData != null && orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(StringLookup.get(97717)))

		{
			tvDescription
					.setText(orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(StringLookup.get(97717)).toString());
        } else if (orderData != null && orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).has(StringLookup.get(97718)))

		{
			tvDescription
					.setText(orderData.getJSONObject(level1Key).getJSONObject(level2Key).getJSONObject(level3Key).getJSONObject(level4Key).get(StringLookup.get(97718)).toString());
		}

		tvStatus = (StyleableTextView) rootView.findViewById(R.id.tvStatus);
		// The status string serves as a lookup key within the PAYMENT_OVERVIEW resources, so the
		// shown text is whatever ResourceManager maps it to.
		tvStatus.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getStatus()));

		Button btnBack = (Button) rootView.findViewById(R.id.btnBack);
		ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(97719)));
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button only closes the dialog; nothing is passed back to the caller.
				dismiss();
			}
		});

		// Dark mode changes only the background of the inner layout; text styling still comes from
		// the CSS style applied at inflation.
		if (SystemThemeUtil.isDarkMode(rootView.getContext())) {
			initDarkUI();
		}
		return rootView;
	}

	/**
	 * Uses the card background color so the dialog body matches card surfaces in dark theme.
	 */
	private void initDarkUI() {
		tvDialogLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title feature has to be removed before the dialog's content view is set. Here the
		// dialog has just been created by super and has no content yet.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// Gravity TOP anchors the window at the top edge instead of centering it.
		attributes.gravity = Gravity.TOP;
		dialog.getWindow().setAttributes(attributes);
		dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
		return dialog;
	}

	/**
	 * Descends a separate four-level path to a fifth object and returns the value under key as
	 * text. It returns null when that object is absent or null, or when it lacks key.
	 */
	private String readDynamicData(String key) {
		if (orderData.getJSONObject(StringLookup.get(97696)).getJSONObject(StringLookup.get(97697)).getJSONObject(StringLookup.get(97698)).getJSONObject(StringLookup.get(97699)).has(StringLookup.get(97700))
				&& orderData.getJSONObject(StringLookup.get(97696)).getJSONObject(StringLookup.get(97697)).getJSONObject(StringLookup.get(97698)).getJSONObject(StringLookup.get(97699)).get(StringLookup.get(97700)) != null) {
			if (orderData.getJSONObject(StringLookup.get(97696)).getJSONObject(StringLookup.get(97697)).getJSONObject(StringLookup.get(97698)).getJSONObject(StringLookup.get(97699)).getJSONObject(StringLookup.get(97700)).has(key)) {
				return orderData.getJSONObject(StringLookup.get(97696)).getJSONObject(StringLookup.get(97697)).getJSONObject(StringLookup.get(97698)).getJSONObject(StringLookup.get(97699)).getJSONObject(StringLookup.get(97700)).get(key).toString();
			}
		}
		return null;
	}

}
