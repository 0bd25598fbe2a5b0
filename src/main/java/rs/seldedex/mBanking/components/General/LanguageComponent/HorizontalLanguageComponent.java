/*
 * Renders the supported languages as a horizontal row of tappable labels, with an MVP split in
 * which this fragment is the LanguageView and LanguagePresenterImpl is the presenter. After the
 * view exists, onViewCreated asks the presenter for the supported languages. populateForm builds
 * the row from a list of languages, and a tap on a label shows a progress dialog and asks the
 * presenter to switch to that language. setMetaData dismisses that dialog and stores splash and
 * theme values taken from a metadata array.
 */
package rs.seldedex.mBanking.components.General.LanguageComponent;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Language;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class HorizontalLanguageComponent extends MvpFragment<LanguageView, LanguagePresenter> implements LanguageView {
	private LinearLayout llContent = null;
	private View superView = null;
	private List<Language> languages;
	private TextView tvLanguage;
	private LinearLayout llLanguageContainer;
	private ProgressDialog progressDialog;
    private LinearLayout llLanguage;
	private String themePath;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested only after onCreateView has run, so llLanguageContainer exists when
        // populateForm fills it.
        getPresenter().getSupportedLanguages();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public LanguagePresenter createPresenter() {
		return new LanguagePresenterImpl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		superView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) superView.findViewById(R.id.llContent);
		View v = inflater.inflate(R.layout.fragment_component_horizontal_language, llContent, false);
		llLanguageContainer = (LinearLayout) v.findViewById(R.id.llLanguageContainer);
        invalidateSize(superView);
        llContent.addView(v);
		
		return superView;
	}

	@Override
    public void populateForm(ArrayList<Language> languages) {
        // Three passes pick languages in a fixed order of three codes and drop every other code.
        // For example, input [c, x, a] with the order a, b, c gives [a, c]; a code that appears
        // twice is added twice.
        ArrayList<Language> filterListLanguages = new ArrayList<Language>();

        for (Language language : languages) {
            if (language.getCode().equals(StringLookup.get(28945))) {
                filterListLanguages.add(language);
            }
        }
        for (Language language : languages) {
            if (language.getCode().equals(StringLookup.get(28946))) {
                filterListLanguages.add(language);
            }
        }
        for (Language language : languages) {
            if (language.getCode().equals(StringLookup.get(28947))) {
                filterListLanguages.add(language);
            }
        }

        // Clearing first makes a repeated call replace the row instead of appending to it.
        llLanguageContainer.removeAllViews();

        this.languages = filterListLanguages;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(StringLookup.get(28948));
        for (int i=0; i<filterListLanguages.size(); i++) {
            // A final local, so each click listener switches to the language of its own label
            // rather than the last one in the loop.
            final Language language = filterListLanguages.get(i);
            View view = inflater.inflate(R.layout.list_item_language, null, false);
			tvLanguage = (TextView) view.findViewById(R.id.tvLanguage);
            llLanguage = (LinearLayout) view.findViewById(R.id.llLanguage);
            TextView tvDivider = (TextView) view.findViewById(R.id.tvDivider);
            tvLanguage.setText(ResourceManager.getString(ResourceConstants.LOGIN, language.getCode()));

            // The current language gets a fixed text color and a rounded background; the others
            // get a text color and a named style instead.
            if (language.getCode().equals(Helper.getCurrentLanguage(getActivity()))) {
                tvLanguage.setTextColor(Color.parseColor(StringLookup.get(28949)));
                llLanguage.setBackgroundDrawable(getResources().getDrawable(R.drawable.language_rectangle_bg_rounded));
            }else{
                tvLanguage.setTextColor(Color.parseColor(StringLookup.get(28950)));
                ResourceManager.setStyle(llLanguage, StringLookup.get(28951));
            }

            // The divider is shown on every item except the first, so dividers sit between labels;
            // three labels give two dividers.
            if (i != 0) {
                tvDivider.setVisibility(View.VISIBLE);
            }

			tvLanguage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is created on the first tap and reused by later taps.
					if (progressDialog == null) {
						progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(
                                ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
					}
					progressDialog.show();
					getPresenter().setLanguage(language.getCode(), getContext());
				}
			});
			
			llLanguageContainer.addView(view);
        }
    }

	@Override
	public void setMetaData(JSONArray array) {
        // Ends the wait started by a tap; the null check covers metadata that arrives before any
        // tap.
        if (progressDialog != null) { progressDialog.dismiss(); }
        try {
            // A null or empty array changes nothing.
            if (array != null && array.length() > 0) {
                for (int i=0; i<array.length(); i++) {
                    JSONObject currentObject = (JSONObject) array.get(i);
                    // Entries are matched on a type field. One value saves a splash screen URL,
                    // another stores themePath, and any other entry is ignored.
                    if (currentObject.getString(StringLookup.get(28952)).equals(StringLookup.get(28953))) {
                        Helper.saveSplashScreenUrl(currentObject.getString(StringLookup.get(28954)), getActivity());
                    } else if (currentObject.getString(StringLookup.get(28952)).equals(StringLookup.get(28955))) {
                        themePath = currentObject.getString(StringLookup.get(28954));
                    }
                }
            }
        }
        catch (JSONException e) {
            // A missing key stops the loop here; entries before it have already been applied.
            Helper.logError(StringLookup.get(28956), e);
        }
	}
}
