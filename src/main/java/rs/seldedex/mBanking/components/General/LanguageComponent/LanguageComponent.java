/*
 * Lets the user pick the app language from a spinner, then reloads the anonymous layout in that
 * language. onCreateView fetches the supported languages from the anonymous portal service, keeps
 * those that have local resources and selects the current one. Choosing a different language calls
 * setLanguage, and its success triggers getLayout. getLayout rebuilds Menu.anonymousPages, applies
 * splash and theme metadata and posts a ChangeLanguageEvent. The progress dialog spans setLanguage
 * and getLayout and is dismissed when either call fails or the layout arrives.
 */
package rs.seldedex.mBanking.components.General.LanguageComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ChangeLanguageEvent;
import rs.seldedex.mBanking.models.Language;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.AnonymousRetailPortalService;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import strings.StringLookup;

public class LanguageComponent extends BaseComponent {
	private LinearLayout llContent = null;
	private View superView = null;
	private List<Language> languages;
	private Spinner spinnerLang;
	private ProgressDialog progressDialog;
	private String themePath;
	/**
	 * True while the spinner's first selection callback is still pending, so that callback does
	 * not count as a user choice.
	 */
	private Boolean isInitState = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		superView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) superView.findViewById(R.id.llContent);
		View v = inflater.inflate(R.layout.fragment_component_language, llContent, false);
		spinnerLang = ((Spinner) v.findViewById(R.id.spinnerLanguages));
        ResourceManager.styleSpinner(spinnerLang, CSSProperties.LANGUAGES_DROPDOWN);
		// A fresh list on every view creation; the adapter built later holds this same list.
		languages = new ArrayList<Language>();

		isInitState = true;
		spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The first callback after setup is dropped, and the flag is cleared after every
				// callback, so only one callback is ever skipped.
				if (!isInitState) {
					Language selectedLanguage = languages.get(position);
					Helper.logInfo(StringLookup.get(29316), selectedLanguage.getName());
					// Picking the language already in use sends no request.
					if (!Helper.getCurrentLanguage(getActivity()).equals(selectedLanguage.getCode())) {
						setLanguage(selectedLanguage.getCode());
					}
				}
				isInitState = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		Promise promise;
		AnonymousRetailPortalService service = new AnonymousRetailPortalService();
		promise = service.getPromise();
		// A single argument names the service operation; its result settles the promise handled
		// below.
		service.execute(new String[] { StringLookup.get(30228) });

		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object o) {
				Gson gson = new GsonBuilder().create();
				try{
					JSONObject result = new JSONObject(o.toString());
					JSONArray array = new JSONArray(result.getString(StringLookup.get(29222)));
					// The adapter receives the list before the loop fills it, so it shows the
					// entries added below.
					SpinnerLanguagesAdapter adapter = new SpinnerLanguagesAdapter(getActivity(),
							R.layout.spinner_item_language, R.id.text, languages);
					for (int i = 0; i < array.length(); i++) {
						Language language = gson.fromJson(array.getJSONObject(i).toString(), Language.class);
						// A language is kept only if its resources exist locally; if the server
						// sends three and two have resources, the spinner lists two.
						if (ResourceManager.languageResourcesExists(language.getCode())) languages.add(language);
					}
					spinnerLang.setAdapter(adapter);
					// Runs after setAdapter so the index refers to the adapter's items.
					selectCurrentLanguage();
				}catch (JSONException e){
					// Parse errors are only printed, and the spinner stays without an adapter.
					e.printStackTrace();
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object o) {
				promiseOnFail(o.toString());
			}
		});

        // Sizing runs after the request has started; a failure is logged and the view is still
        // added.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewWidth(v, getComponentWidth());
            JSONObject element = new JSONObject(getWidgetInstance().getState());
            if (element.has(StringLookup.get(30227))) {
                Helper.generateLayoutParams(superView, element.getJSONObject(StringLookup.get(30227)));
            }
        } catch (Exception e) {
            Helper.logError(StringLookup.get(30229), e);
        }
        llContent.addView(v);

		return superView;
	}

	/**
	 * Sends a one-field request with the code and keeps the progress dialog open until getLayout
	 * finishes or this call fails.
	 */
	private void setLanguage(String languageCode) {
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put(StringLookup.get(30220), languageCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The dialog is created once and reused for later language changes.
		if (progressDialog == null) {
			progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(
                    ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
		}
		progressDialog.show();

		Promise promise;
		AnonymousRetailPortalService service = new AnonymousRetailPortalService();
		promise = service.getPromise();
		service.execute(new String[] { StringLookup.get(30221), jsonRequest.toString() });

		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object o) {
				// The dialog is left open here; getLayout dismisses it when the layout arrives or
				// fails.
				getLayout();
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object o) {
				if (progressDialog != null) {progressDialog.dismiss();}
				try {
					// The failure payload is parsed as JSON, and one of its fields becomes the
					// dialog's message.
					JSONObject result = new JSONObject(o.toString());
					Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL,
                            ResourceConstants.ERROR), result.getString(StringLookup.get(29293)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests the anonymous layout for the device type and the app's major version.
	 */
	private void getLayout() {
		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put(StringLookup.get(30217), Constants.DEVICE_FOR_LAYOUT_TO_FETCH);
			jsonRequest.put(StringLookup.get(30218), Helper.majorVersion);

			Promise promise;
			AnonymousRetailPortalService service = new AnonymousRetailPortalService();
			promise = service.getPromise();
			service.execute(new String[] { StringLookup.get(30216), jsonRequest.toString() });

			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object o) {
					if (progressDialog != null) {progressDialog.dismiss();}
					try {
						JSONObject result = new JSONObject(o.toString());
						// The pages and the server metadata array both sit inside one response
						// metadata object; the metadata array is one level deeper.
						JSONObject responseMetadata = result.getJSONObject(StringLookup.get(26629));
						JSONArray pagesArray = responseMetadata.getJSONArray(StringLookup.get(26630));
						JSONArray serverMetaData = responseMetadata.getJSONObject(StringLookup.get(26631)).getJSONArray(StringLookup.get(26632));

						ArrayList<Page> pages = new ArrayList<Page>();
						for (int i = 0; i < pagesArray.length(); i++) {
							Page p = new Page(pagesArray.getJSONObject(i));
							pages.add(p);
						}
						// The global page list is replaced before the event is posted, so
						// subscribers see the new pages.
						Menu.anonymousPages = pages;
						setMetaData(serverMetaData);
                        // The event is posted only when at least one page came back, and it
                        // carries the code of the spinner's current selection.
                        if (pages.size() > 0) {
                            EventBus.getDefault().post(new ChangeLanguageEvent(StringLookup.get(26633),
                                    ((Language)spinnerLang.getSelectedItem()).getCode()));
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).fail(new FailCallback() {
						@Override
						public void onFail(Object o) {
							if (progressDialog != null) {progressDialog.dismiss();}
							promiseOnFail(o.toString());
						}
					});
		} catch (JSONException e) {
			// Only building the request can throw here; response parse errors are caught inside
			// onDone.
			Helper.logError(StringLookup.get(30216), e);
		}
	}
	
	private void promiseOnFail(String o) {
		try {
			JSONObject result = new JSONObject(o.toString());
			Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
					result.getString(StringLookup.get(30219)), true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entries are matched on a type field. One value saves the splash screen URL, another stores
	 * themePath, and any other entry is ignored.
	 */
	private void setMetaData(JSONArray metaDataArray) {
		try {
			if (metaDataArray != null && metaDataArray.length() > 0) {
				for (int i=0; i<metaDataArray.length(); i++) {
					JSONObject currentObject = (JSONObject) metaDataArray.get(i);
					if (currentObject.getString(StringLookup.get(30222)).equals(StringLookup.get(30223))) {
						Helper.saveSplashScreenUrl(currentObject.getString(StringLookup.get(30224)), getActivity());
					} else if (currentObject.getString(StringLookup.get(30222)).equals(StringLookup.get(30225))) {
						themePath = currentObject.getString(StringLookup.get(30224));
					}
				}
			}
		}
		catch (JSONException e) {
			// A missing key stops the loop; entries before it have already been applied.
			Helper.logError(StringLookup.get(30226), e);
		}
	}

	/**
	 * The loop does not stop at a match, so if a code appears twice, the later index is the one
	 * selected.
	 */
	private void selectCurrentLanguage() {
		for (int i = 0; i < languages.size(); i++) {
			if (languages.get(i).getCode().equals(Helper.getCurrentLanguage(getActivity()))) {
				spinnerLang.setSelection(i);
			}
		}
	}
}
