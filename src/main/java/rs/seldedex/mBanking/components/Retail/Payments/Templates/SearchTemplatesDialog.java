/*
 * Full-screen dialog that lists payment templates and filters them as the user types. onCreateView
 * wires a search field to TemplatesAdapter.filter and shows the adapter in a vertical RecyclerView
 * that is registered for context menus, so tapping a card opens the template actions. Neither the
 * back button nor the back key closes the dialog itself. Both call IDismissDialog.dismissDialog
 * and leave closing to the owner.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Locale;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class SearchTemplatesDialog extends DialogFragment {
	private RecyclerView templatesList;
	private EditText etSearch;
	/**
	 * Passed straight to TemplatesAdapter, whose filter clears and refills this same list, so
	 * searching changes the caller's list.
	 */
	private ArrayList<PredefinedCreditor> data;
	private IDismissDialog callback;
	private TemplatesAdapter adapter;

	public SearchTemplatesDialog() {
		//Empty constructor is required for DialogFragment
	}

	@SuppressLint("ValidFragment")
	public SearchTemplatesDialog(ArrayList<PredefinedCreditor> data, IDismissDialog dismissDialog) {
		super();
		this.data = data;
		this.callback = dismissDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dark mode passes theme 0, which lets DialogFragment pick its default theme. Light mode
		// uses the named full-screen style.
		if (SystemThemeUtil.isDarkMode(getActivity())) {
			setStyle(STYLE_NO_FRAME, 0);
		} else {
			setStyle(STYLE_NO_FRAME, R.style.MaterialLightFullScreenDialog);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();

		// Sizes the window to the stored screen width and height so it covers the whole screen.
		if (dialog != null) {
			int width = MyApplication.screenWidth;
			int height = MyApplication.screenHeight;
			dialog.getWindow().setLayout(width, height);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		// The feature request has to happen before any content is placed in the window.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
		wlp.gravity = Gravity.TOP;
		dialog.getWindow().setAttributes(wlp);

		// Set keylistener to handle back key press
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key is consumed on both press and release, so the dialog's own cancel
				// never runs. dismissDialog fires only on ACTION_UP, so one press calls it once.
				// Other keys return false and keep their default handling.
				boolean result = true;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: //if back button is clicked
					if (callback != null && event.getAction() == KeyEvent.ACTION_UP) callback.dismissDialog();
					break;
				default:
					result = false;
				}
				return result;
			}
		});

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_search_template, container);

		// apply css
		ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

		Button btnBack = (Button) view.findViewById(R.id.btnBack);
		ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.lookup(6661)));
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Goes through the same callback as the back key. With no callback the button does
				// nothing.
				if (callback != null) callback.dismissDialog();
			}
		});

		etSearch = (EditText) view.findViewById(R.id.etSearch);
		ResourceManager.setStyle(etSearch, CSSProperties.SEARCH_DIALOG_TITLE);
		etSearch.setHint(ResourceManager.getString(ResourceConstants.BENEFICIARY, StringLookup.lookup(6662)));

		if (SystemThemeUtil.isDarkMode(view.getContext())) {
			etSearch.setHintTextColor(getResources().getColor(R.color.white));
		}

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Reads the whole field rather than the changed span. Example: typing Ma sends ma,
				// which matches names containing ma in any case.
				String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		templatesList = (RecyclerView) view.findViewById(R.id.contentView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		templatesList.setLayoutManager(linearLayoutManager);

		// The text listener above reaches the adapter through this field, so the adapter is set
		// before the view is returned and the user can type.
		adapter = new TemplatesAdapter(getActivity(), data);
		templatesList.setAdapter(adapter);

		// Registers the fragment as a context-menu listener on the RecyclerView. The cards add
		// their own menu items through TemplatesAdapterHolder.
		registerForContextMenu(templatesList);

		return view;
	}

	/**
	 * Implemented by the owner, which decides how and when this dialog is closed.
	 */
	public interface IDismissDialog {
		public void dismissDialog();
	}
}
