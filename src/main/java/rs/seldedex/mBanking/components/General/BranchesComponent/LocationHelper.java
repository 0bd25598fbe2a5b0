/*
 * Gets one device position at construction: both constructors call getLocation. That method checks
 * two providers, registers this object for updates, and caches the last known fix in mlocation and
 * in the latitude and longitude fields. The network provider is tried first; the GPS provider is
 * consulted only if that produced no fix. The listener callbacks are empty, so after construction
 * the cached fix changes only through setMlocation. Callers read canGetLocation and the getters,
 * and call stopUsingGPS to unregister.
 */
package rs.seldedex.mBanking.components.General.BranchesComponent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LocationHelper extends Service implements LocationListener {

    private Context mContext;

    // flag for GPS status
    private boolean isGpsEnabled = false;

    // flag for network status
    private boolean isNetworkEnabled = false;

    // flag whether any location provider is enabled
    private boolean canGetLocation = false;

    private Location mlocation; // location
    private double latitude; // latitude
    private double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0; // meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 0;

    // Declaring a Location Manager
    private LocationManager locationManager;
    /**
     * When false, the toast shown when no provider is enabled is suppressed.
     */
    private boolean showError = true;

    static {
        // Runs once when the class loads, which comes before either constructor and therefore
        // before the StringLookup.get calls in getLocation.
        StringLookup.init(LocationHelper.class, 2065);
    }


    public LocationHelper(Context context) {
        this.mContext = context;
        // The lookup and the listener registration happen inside the constructor, on the caller's
        // thread.
        mlocation = getLocation();
    }

    public LocationHelper(Context context, boolean showError) {
        this.mContext = context;
        this.showError = showError;
        mlocation = getLocation();
    }

    private Location getLocation() {
        String gpsLog = StringLookup.get(77434);
        String networkLog = StringLookup.get(77435);
        String networkProvider = StringLookup.get(77436);
        String gpsProvider = StringLookup.get(77437);
        try {
            locationManager = (LocationManager) mContext.getSystemService(StringLookup.get(77438));
            // getting GPS status
            isGpsEnabled = locationManager.isProviderEnabled(gpsProvider);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(networkProvider);

            // canGetLocation becomes true whenever a provider is enabled, even if no fix is found,
            // so callers still need to check getMlocation for null.
            if (isGpsEnabled || isNetworkEnabled) {
                this.canGetLocation = true;
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Registers this listener with a minimum interval of 180000 ms (three minutes)
                    // and a minimum distance of 100 m.
                    locationManager.requestLocationUpdates(StringLookup.get(77439), 180000L,
                            100.0F, this);
                    Helper.logInfo(networkLog, networkLog);
                    if (locationManager != null) {
                        mlocation = locationManager.getLastKnownLocation(networkProvider);
                        if (mlocation != null) {
                            latitude = mlocation.getLatitude();
                            longitude = mlocation.getLongitude();
                        }
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (isGpsEnabled) {
                    // GPS is used only when mlocation is still null: either the network provider
                    // was disabled, or it returned no last known fix.
                    if (mlocation == null) {
                        locationManager.requestLocationUpdates(StringLookup.get(77440), 180000L,
                                100.0F, this);
                        Helper.logInfo(gpsLog, gpsLog);
                        if (locationManager != null) {
                            mlocation = locationManager.getLastKnownLocation(gpsProvider);
                            if (mlocation != null) {
                                latitude = mlocation.getLatitude();
                                longitude = mlocation.getLongitude();
                            }
                        }
                    }
                }
            } else {
                // no network provider is enabled
                if (showError)

                    Toast.makeText(
                            mContext, ResourceManager.getString(ResourceConstants.ATMBRANCHES, ResourceConstants.NO_NETWORK_PROVIDER), Toast.LENGTH_SHORT
                    ).show();
            }

        } catch (Exception e) {
            // Any exception, such as the SecurityException raised when location permission is
            // missing, is printed. The flags then keep whatever values were set before the
            // failure, and the coordinates stay at 0.0 unless a fix was already read.
            e.printStackTrace();
        }

        return mlocation;
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            try {
                // locationManager is null only if getLocation failed before assigning it;
                // exceptions from removeUpdates are ignored.
                locationManager.removeUpdates(LocationHelper.this);
            }catch (Exception ex){

            }
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Reads from mlocation when it is present, so a location passed to setMlocation is
        // reflected. Otherwise the cached value is returned, which is 0.0 if no fix was ever
        // obtained.
        if (mlocation != null) {
            latitude = mlocation.getLatitude();
        }
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (mlocation != null) {
            longitude = mlocation.getLongitude();
        }
        return longitude;
    }

    /**
     * Function to check GPS/network enabled
     *
     * @return boolean
     */
    public boolean canGetLocation() {
        // Decided once at construction; the providers are not checked again later.
        return this.canGetLocation;
    }

    public Location getMlocation() {
        return mlocation;
    }

    public void setMlocation(Location mlocation) {
        this.mlocation = mlocation;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound.
        return null;
    }

    @Override
    public void onLocationChanged(Location arg0) {
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }


}
