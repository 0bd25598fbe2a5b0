/*
 * Loads domestic order templates for the current legal entity from the corporate mobile service,
 * lists them, and dispatches a click event carrying the chosen template. onCreate sends the
 * request and shows a progress dialog, and onCreateView builds the list. The done callback turns
 * the response rows into maps, wraps them in an adapter and attaches it. The row list and adapter
 * are shared between that async callback and the click listener, and a click position indexes the
 * same list the adapter shows.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderTemplatesCorporateComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ClickDispatcher;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DomesticOrderTemplatesCorporateComponent extends BaseComponent {

	
	private LinearLayout llContent = null; // container the component's layout
											// is added to
	private View superView = null; // view created by the base component

	private View componentView = null; // inflated view of the component's GUI,
										// contains layout related do this
										// component
	private ListView lvDomesticOrderTemplates;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Rows in grid-definition form. Each successful load replaces the whole list, and the click
	 * listener reads it, so it stays in step with the adapter built from it.
	 */
	ArrayList<HashMap<String, String>> lvData;
	private DomesticOrderTemplatesAdapter adapter;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog is created once per instance and reused. The always callback dismisses it
		// after both success and failure.
		if (progressDialog == null) {
			progressDialog = Helper.createProgressDialog(getActivity(),
					ResourceManager.getString(ResourceConstants.GENERAL,
							ResourceConstants.LOADING), false);
		}

		progressDialog.show();

		JSONObject jObj = new JSONObject();
		// A failure while building the request is only printed, and the request is still sent with
		// whatever fields were added.
		try {
			jObj.put(StringLookup.get(11628), getGridName());
			jObj.put(StringLookup.get(11629), Helper.legalEntity.getTicket());

		} catch (Exception e) {
			e.printStackTrace();
		}
		CorporateMobileService cms = new CorporateMobileService();
		Promise promise = cms.getPromise();
		cms.execute(StringLookup.get(11630), jObj.toString());
		promise.done(new DoneCallback() {

			@Override
			public void onDone(Object result) {
				try {
					
					lvData = new ArrayList<HashMap<String, String>>();
					
					JSONObject jobj = new JSONObject(result.toString());
					JSONArray rdtArray = jobj
							.getJSONArray(StringLookup.get(64453));

					// Each element of the response array is itself an array of column values. They
					// are mapped to named fields using the grid definitions for this component's
					// grid name.
					for (int i = 0; i < rdtArray.length(); i++) {

						JSONArray jarr = rdtArray.getJSONArray(i);
						lvData.add(Helper.mapArrayWithGridDefinitions(getGridName(), Helper.systemParameters, jarr));

					}
					
					
					adapter = new DomesticOrderTemplatesAdapter(lvData, getActivity(), getTf());
					lvDomesticOrderTemplates.setAdapter(adapter);
					// Reached only when the whole response parsed. Any exception above is logged
					// and skips this call, though the dialog is still dismissed.
					finishedLoading();
					
				} catch (Exception e) {
					
					Helper.logError(StringLookup.get(64454), e);
				}
			}
		}).fail(new FailCallback() {

			@Override
			public void onFail(Object result) {
				try {
					// The rejection value is read as JSON carrying an error message. If it does
					// not parse, only a stack trace is printed and no dialog appears.
					JSONObject jobj = new JSONObject(result.toString());
					Helper.showErrorDialog(getActivity(),
							jobj.getString(StringLookup.get(64477)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).always(new AlwaysCallback() {

			@Override
			public void onAlways(Promise.State state, Object resolved,
					Object rejected) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			}
		});

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both checks are needed, because the activity may have no action bar and the component
		// may have no page.
		if (getActivity().getActionBar() != null && getPage() != null)
			getActivity().getActionBar().setTitle(getPage().getPageTitle());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		superView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) superView.findViewById(R.id.llContent);

		// load the layout for this component
		componentView = inflater.inflate(
				R.layout.fragment_component_domestic_order_template, llContent,
				false);
		// Inflating against the container with attachToRoot false gives the layout the container's
		// layout parameters; the view is then added here by hand.
		llContent.addView(componentView);

		lvDomesticOrderTemplates = (ListView) llContent.findViewById(R.id.lvDomesticOrderTemplates);
		ResourceManager.setStyle(lvDomesticOrderTemplates, CSSProperties.TEMPLATES_LIST);
		// The adapter is null until the first load completes. If the view is recreated after
		// loading, this call reattaches the existing rows.
		lvDomesticOrderTemplates.setAdapter(adapter);
		lvDomesticOrderTemplates.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try{
	 				// The click event's target comes from the widget instance's stored state, and
	 				// the clicked row is passed along as a JSON string. Any failure, such as a
	 				// missing key, is logged and the click does nothing.
	 				JSONObject jObjState = new JSONObject(getWidgetInstance().getState());
	 				ClickDispatcher cd = new ClickDispatcher(jObjState.getString(StringLookup.get(64448)));
	 				
	 				cd.setDataToPassToEvent(Helper.hashMapToJSONString(lvData.get(position)));
	 				cd.dispatch();
 				}catch(Exception e){
 					Helper.logError(StringLookup.get(64449), e);
 				}
				
			}
		});

		return superView;
	}

}
