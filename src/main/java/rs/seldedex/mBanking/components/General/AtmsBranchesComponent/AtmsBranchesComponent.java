/*
 * Shows bank branches and ATMs as markers on a Google Map inside an MvpFragment. onCreateView adds
 * a SupportMapFragment and asks for the map. onMapReady checks two permissions. getLocations then
 * picks a center from the device GPS or from the widget state and asks the presenter for nearby
 * branches. Those branches come back through gotClosestBranches, which sorts them and draws them
 * as markers. EventBus events open a search dialog and move the camera to a chosen branch. The
 * fields map, branchesList, markers and searchDialog are filled by these callbacks, and the event
 * handlers read them afterwards.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.BranchesComponent.LocationHelper;
import rs.seldedex.mBanking.events.GoToSelectedPointOnMap;
import rs.seldedex.mBanking.events.SearchAtmEvent;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.models.Branch;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.PermissionUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class AtmsBranchesComponent extends MvpFragment<AtmsBranchesView, AtmsBranchesPresenter> implements AtmsBranchesView, OnMapReadyCallback, IFragmentInvalidate, ActivityCompat.OnRequestPermissionsResultCallback, SearchBranchesDialog.IDismissSearchDialog {

    private static final String CORPORATE_LAYOUT = null;
    private static final String RETAIL_LAYOUT = null;
    /**
     * Permissions requested with code 101 when onMapReady's checks fail; filled from the lookup
     * table in the static block.
     */
    private static String[] LOCATION_PERMISSIONS;
    /**
     * Static, so every instance shares one value and it survives an instance's destruction;
     * setLayoutType overwrites it in each onCreate, and isCorporate compares against it.
     */
    private static String CURRENT_LAYOUT_TYPE;

    static {
        // Runs once when the class loads, before the lookups that fill the two static fields
        // below.
        StringLookup.register(AtmsBranchesComponent.class, 1426);
        LOCATION_PERMISSIONS = new String[]{StringLookup.get(13711), StringLookup.get(13712)};
        CURRENT_LAYOUT_TYPE = StringLookup.get(13713);
    }

    /**
     * Latest list from the presenter, in sorted order; it stays null until gotClosestBranches
     * runs, and until then a search event opens the dialog over an empty list.
     */
    private ArrayList<Branch> branchesList;
    /**
     * Set only in onEvent(SearchAtmEvent); dismissDialog and onEvent(GoToSelectedPointOnMap) call
     * methods on it, so they expect a search dialog to have been opened first.
     */
    private SearchBranchesDialog searchDialog;

    private LinearLayout llContent = null;
    private View superView = null;

    //Location
    private LocationHelper locationHelper;
    /**
     * Map center chosen by getLocations, where 0 means no position was found; each
     * BranchDetailsDialog also uses these as the origin for its distance.
     */
    double longitude = 0;
    double latitude = 0;

    /**
     * Fallback center read from the widget state by setLayoutType; both stay 0 when the state has
     * no location entry.
     */
    private double defaultLatitude;
    private double defaultLongitude;

    /**
     * Set by getLocations: 15 for a GPS fix, 11 for the widget-state fallback.
     */
    private float defaultZoom;

    //MAP
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    /**
     * Maps a latitude-separator-longitude string to its Branch so the info window adapter can find
     * the branch behind a tapped marker; rebuilt on each gotClosestBranches.
     */
    private HashMap<String, Branch> markers;


    @Override
    public void showError(String e) {
        Helper.showErrorDialog(getActivity(), e);
    }

    @Override
    public AtmsBranchesPresenter createPresenter() {
        return new AtmsBranchesPresenterImpl(getActivity());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // The map fragment was added to the activity's fragment manager, not to a child manager,
        // so it must be removed here or it would outlive this view; commitAllowingStateLoss lets
        // the removal run even after state has been saved.
        if (mapFragment != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Reads the widget state before the view exists, so isCorporate and the fallback
        // coordinates are ready when the map later asks for branches.
        setLayoutType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's view is the outer container; this component's layout goes into its
        // llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View layoutView = inflater.inflate(R.layout.fragment_component_atms_branches, llContent, false);
        llContent.addView(layoutView);

        // A new map fragment is made each time the view is created, and onDestroyView removes it
        // again.
        mapFragment = SupportMapFragment.newInstance();

        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();

        // onMapReady runs later with the map; nothing that needs the map happens before that.
        mapFragment.getMapAsync(this);

        return superView;
    }

    /**
     * Parses the widget's JSON state. The layout entry sets CURRENT_LAYOUT_TYPE, and an optional
     * location object supplies the fallback coordinates. Any failure is only logged: if the JSON
     * itself cannot be parsed, CURRENT_LAYOUT_TYPE keeps its previous value and the coordinates
     * stay as they were, which is 0 on a new instance.
     */
    private void setLayoutType() {
        String layoutValue = StringLookup.get(13717);
        String locationKey = StringLookup.get(13718);
        String layoutKey = StringLookup.get(13719);
        try {
            String metaData = getWidgetInstance().getState();
            JSONObject metaDataJson = new JSONObject(metaData);
            // Only an exact match selects this value; a missing or different entry selects the
            // other layout value.
            if (metaDataJson.has(layoutKey) && metaDataJson.getString(layoutKey).equals(layoutValue)) {
                CURRENT_LAYOUT_TYPE = layoutValue;
            } else {
                CURRENT_LAYOUT_TYPE = StringLookup.get(13720);
            }

            if (metaDataJson.has(locationKey)) {
                JSONObject locationData = metaDataJson.getJSONObject(locationKey);
                // getDouble throws when a coordinate is missing; if latitude reads but longitude
                // fails, only latitude has changed when the catch runs.
                defaultLatitude = locationData.getDouble(StringLookup.get(13721));
                defaultLongitude = locationData.getDouble(StringLookup.get(13722));
            }

        } catch (Exception e) {
            Helper.logError(StringLookup.get(13723), e);
        }
    }


    /**
     * Returns a boxed Boolean; the presenter uses it to choose the corporate service.
     */
    public Boolean isCorporate() {
        return CURRENT_LAYOUT_TYPE.equals(StringLookup.get(13728));
    }


    /**
     * Reached only with permissions granted, from onMapReady or onRequestPermissionsResult. The
     * center comes from the GPS fix when canGetLocation holds and both coordinates are non-zero,
     * else from the widget fallback when both of its coordinates are non-zero. Otherwise latitude
     * and longitude keep their earlier values, 0 on the first run, and a toast is shown instead of
     * sending a request.
     */
    private void getLocations() {
        try {
            // The SecurityException is caught so that the rest of the method runs even if the
            // my-location layer cannot be enabled.
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Bottom padding of 60 dp, converted to pixels, moves the map's controls and its visual
        // center up by that amount.
        map.setPadding(0, 0, 0, Helper.convertDpToPixel(60));

        //GPS Location
        locationHelper = new LocationHelper(getActivity());
        // A coordinate of exactly 0 counts as no fix, so a real position on the equator or the
        // prime meridian falls through to the fallback.
        if (locationHelper.canGetLocation() && locationHelper.getLatitude() != 0 && locationHelper.getLongitude() != 0) {
            longitude = locationHelper.getLongitude();
            latitude = locationHelper.getLatitude();
            defaultZoom = 15.0f;
        } else {
            if (defaultLongitude != 0 && defaultLatitude != 0) {
                longitude = defaultLongitude;
                latitude = defaultLatitude;
                defaultZoom = 11.0f;
            }
        }
        // Example: with no GPS fix and a widget location, the camera centers there at zoom 11 and
        // the branch request goes out with those coordinates.
        if (longitude != 0 && latitude != 0) {
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), defaultZoom);
            map.animateCamera(center);
            ResourceManager.loadImage(StringLookup.get(13714));
            getPresenter().getClosestBranches(latitude, longitude, isCorporate());
        } else {
            Toast.makeText(getActivity(), ResourceManager.getString(ResourceConstants.ATMBRANCHES, ResourceConstants.LOCATION_ERROR_MSG), Toast.LENGTH_SHORT).show();
        }
        // The map fragment is shown whether or not a position was found.
        getActivity().getSupportFragmentManager().beginTransaction().show(mapFragment).commitAllowingStateLoss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Both looked-up permissions must be granted; otherwise request 101 is made and
        // onRequestPermissionsResult continues the flow.
        if (ActivityCompat.checkSelfPermission(getActivity(), StringLookup.get(13730)) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), StringLookup.get(13731)) == PackageManager.PERMISSION_GRANTED) {
            getLocations();
        } else {
            requestPermissions(LOCATION_PERMISSIONS, 101);
        }
        // The dark style is applied no matter how the permission check turned out.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_dark));
        }
    }


    /**
     * The presenter calls this with the parsed branches. It sorts them in place, then adds one
     * marker per branch and records each in markers under its position string. An empty list adds
     * no markers and sets no info window adapter.
     */
    @Override
    public void gotClosestBranches(ArrayList<Branch> branchesList) {
        this.branchesList = branchesList;
        markers = new HashMap<>();
        // Ranks the first type code before any other code, and other codes before the second.
        Collections.sort(branchesList, (branches1, branches2) -> {
            String firstTypeCode = StringLookup.get(13715);
            String secondTypeCode = StringLookup.get(13716);
            int rank1 = branches1.getBranchTypeCode().equals(firstTypeCode) ? 0 : branches1.getBranchTypeCode().equals(secondTypeCode) ? 2 : 1;
            int rank2 = branches2.getBranchTypeCode().equals(firstTypeCode) ? 0 : branches2.getBranchTypeCode().equals(secondTypeCode) ? 2 : 1;
            // Collections.sort is stable, so branches of equal rank keep the presenter's order;
            // codes [second, other, first] become [first, other, second].
            return Integer.compare(rank1, rank2);
        });
        for (Branch branches : branchesList) {
            // Two branches at the same coordinates give the same key, so the later one replaces
            // the earlier in markers while both markers stay on the map.
            String keyMarker = branches.getLatitude() + StringLookup.get(13724) + branches.getLongitude();
            //Map Markers
            Drawable marker = ResourceManager.loadImage(StringLookup.get(13725) + branches.getBranchTypeCode().toLowerCase() + StringLookup.get(13726));

            // The marker image is chosen by the lower-cased type code, and the cast expects
            // ResourceManager to return a BitmapDrawable; anchor (0, 1) places the icon's
            // bottom-left corner on the position.
            MarkerOptions markerOpt = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) marker).getBitmap()))
                    .anchor(0.0f, 1.0f)
                    .snippet(branches.getName() + StringLookup.get(13727) + branches.getDescription())
                    .position(new LatLng(branches.getLatitude(), branches.getLongitude()));
            map.addMarker(markerOpt);

            markers.put(keyMarker, branches);

            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    // Built in the latitude, separator, longitude form of the stored keys; the
                    // dialog opens only when the lookup finds a branch.
                    String key = marker.getPosition().latitude + StringLookup.get(68531) + marker.getPosition().longitude;
                    Branch branch = markers.get(key);
                    if (branch != null) {
                        // Passes the map center, not the branch, as the origin, so the dialog
                        // shows the distance from that center.
                        BranchDetailsDialog branchesDialog = new BranchDetailsDialog(latitude, longitude, branch);
                        branchesDialog.show(getActivity().getFragmentManager(), StringLookup.get(68532));
                    }
                    // When both adapter methods return null the map draws its default info window;
                    // opening the details dialog is a side effect of the map asking for contents.
                    return null;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 101 from onMapReady is handled; if any permission is denied nothing else
        // happens and no branches load.
        if (requestCode == 101) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                getLocations();
            }
        }
    }

    /**
     * EventBus delivers this by method name and parameter type; a null event is ignored.
     */
    public void onEvent(SearchAtmEvent searchAtm) {
        ArrayList<Branch> branchesToDisplay;
        if (searchAtm != null) {
            String dialogTag = StringLookup.get(13729);
            if (branchesList != null) {
                searchDialog = new SearchBranchesDialog(branchesList, this);
                searchDialog.show(getActivity().getSupportFragmentManager(), dialogTag);
            } else {
                branchesToDisplay = new ArrayList<>();
                searchDialog = new SearchBranchesDialog(branchesToDisplay, this);
                searchDialog.show(getActivity().getSupportFragmentManager(), dialogTag);
            }
        }
    }

    /**
     * Callback from SearchBranchesDialog; it expects searchDialog to have been set by a search
     * event.
     */
    @Override
    public void dismissDialog() {
        searchDialog.dismiss();
        searchDialog.refresh();
    }

    @Override
    public void invalidateOnPause() {
    }

    @Override
    public void invalidateOnResume() {
    }

    /**
     * Stops the GPS use started by getLocations; the helper is null if the map never reached
     * getLocations.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationHelper != null) {
            locationHelper.stopUsingGPS();
        }
    }

    /**
     * Needs both map and searchDialog to be set: it closes the search dialog and moves the camera
     * without animation to the branch at zoom 12.
     */
    public void onEvent(GoToSelectedPointOnMap goToSelectedatm) {
        if (goToSelectedatm != null) {
            if (goToSelectedatm.getBranch() != null) {
                LatLng currentPointOnMap;
                currentPointOnMap = new LatLng(goToSelectedatm.getBranch().getLatitude(), goToSelectedatm.getBranch().getLongitude());
                this.searchDialog.dismiss();
                this.searchDialog.refresh();
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        goToSelectedatm.getBranch().getLatitude(),
                        goToSelectedatm.getBranch().getLongitude()), 12));
            }
        }
    }
}
