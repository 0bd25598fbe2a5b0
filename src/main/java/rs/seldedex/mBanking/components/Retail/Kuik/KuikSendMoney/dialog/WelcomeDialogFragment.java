/*
 * Shows a non-cancelable, frameless welcome dialog whose message has one bold, colored, clickable
 * range. Tapping that range builds a terms URL and starts an activity for it. The button asks the
 * component's presenter to register the customer. Both taps read kuikSendMoneyComponent, so
 * setComponent must be called first. Back presses go to the hosting activity instead of closing
 * the dialog.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.KuikSendMoneyComponent;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

public class WelcomeDialogFragment extends DialogFragment
{

	/**
	 * Null until setComponent is called.
	 */
	private KuikSendMoneyComponent kuikSendMoneyComponent;

	public static WelcomeDialogFragment getInstance()
	{
		return new WelcomeDialogFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Not cancelable, so back and outside taps do not dismiss the dialog on their own.
		setCancelable(false);
		setStyle(STYLE_NO_FRAME, R.style.AppTheme);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_dialog_kuik_welcome_layout, container, false);
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
	    // Forwards back to the activity, which a non-cancelable dialog would otherwise ignore.
	    Dialog dialog = new Dialog(getActivity(), getTheme())
		{
			@Override
			public void onBackPressed()
			{
				getActivity().onBackPressed();
			}
		};
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initUI(view);
	}

	private void initUI(final View view)
	{
		TextView kuikWelcomeMessageTextView = (TextView) view.findViewById(R.id.kuik_welcome_message_textView);
		// A highlight color of 0 is transparent, so tapping the link leaves no highlight behind.
		kuikWelcomeMessageTextView.setHighlightColor(0);
		int startindex;
		int endindex;
		// Span offsets are fixed per language, and any other language uses 42 to 60. The end is
		// exclusive, so the second language styles characters 50 through 65. setSpan throws if an
		// end exceeds the message length.
		if (Helper.getCurrentLanguage(getActivity()).equals(t.a(79294)))
		{
			startindex = 42;
			endindex=60;
		}
		else if (Helper.getCurrentLanguage(getActivity()).equals(t.a(79295)))
		{
			startindex = 50;
			endindex=66;
		}
		else if (Helper.getCurrentLanguage(getActivity()).equals(t.a(79296)))
		{
			startindex = 60;
			endindex=76;
		}
		else
		{
			startindex = 42;
			endindex=60;
		}
		String string=ResourceManager.getString(t.a(79297),t.a(79298));
		SpannableStringBuilder ss = new SpannableStringBuilder(string);
		StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD); // Span to make text bold
		ss.setSpan(b, startindex, endindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		kuikWelcomeMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
		ClickableSpan clickableSpan = new ClickableSpan()
		{

			@Override
			public void onClick(View v)
			{
				showDialog();
			}
		};
		ss.setSpan(clickableSpan, startindex, endindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The link color follows the theme: white in dark mode, black otherwise.
		if (SystemThemeUtil.isDarkMode(view.getContext()))
		{
			ss.setSpan(new ForegroundColorSpan(Color.WHITE), startindex, endindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
			ss.setSpan(new ForegroundColorSpan(Color.BLACK), startindex, endindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		kuikWelcomeMessageTextView.setText(ss);
		Button kuikWelcomeButton = (Button) view.findViewById(R.id.kuik_welcome_button);
		kuikWelcomeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Registration is left to the presenter, and this dialog does not dismiss itself
				// here.
				kuikSendMoneyComponent.getPresenter().registerKuikCustomer();
			}
		});
	}

	public void setComponent(KuikSendMoneyComponent kuikSendMoneyComponent)
	{
		this.kuikSendMoneyComponent=kuikSendMoneyComponent;
	}

	private void showDialog()
	{
		// The URL joins the base web service path, the current language and the component's terms
		// link, with fixed resource segments between them.
		String link = Constants.getBaseWebServicePath() + t.a(79299)
									+ Helper.getCurrentLanguage(kuikSendMoneyComponent.getContext()) + t.a(79300) + kuikSendMoneyComponent.getTermsLink();
		Intent intent = new Intent(t.a(79301),
											Uri.parse(link));
		startActivity(intent);
	}
}
