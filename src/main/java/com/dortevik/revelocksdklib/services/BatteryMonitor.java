/*
 * Keeps the latest battery readings in static fields and fills them from broadcast intents. The
 * constructor gives the registrar base class an intent filter, and the base class gets the
 * receiver through createReceiver. Each intent the receiver gets goes to updateFromIntent, which
 * turns raw extras into a percentage, a temperature and names for health and plug type. The
 * getters read the same static fields, so every instance sees the values written by whichever
 * receiver ran last.
 */
package com.dortevik.revelocksdklib.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class BatteryMonitor extends ReceiverRegistrar {
    /**
     * Percentage worked out from level and scale; it stays 0 until the first intent has been
     * handled.
     */
    public static float batteryLevel;
    public static String health;
    public static float temperature;
    public static String technology;
    public static int voltage;
    public static String plugType;

    /**
     * Any exception raised while reading the intent is caught here, so a broadcast that fails
     * part-way leaves the fields already written and keeps earlier values for the rest.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { try
        {updateFromIntent(intent);}
        catch(Exception e){}
        }
    };

    static {
        ypncmcas.t.a(BatteryMonitor.class, 379);
    }

    /**
     * updates battery information based off incoming intent
     */
    public final void updateFromIntent(Intent intent) {
        int scale = intent.getIntExtra(ypncmcas.t.a(82301), -1);
        int healthInt = intent.getIntExtra(ypncmcas.t.a(82302), -1);
        int plugged = intent.getIntExtra(ypncmcas.t.a(82303), -1);
        int voltageInt = intent.getIntExtra(ypncmcas.t.a(82304), -1);
        int temp = intent.getIntExtra(ypncmcas.t.a(82305), -1);
        temperature = ((float) temp) / 10;
        technology = intent.getStringExtra(ypncmcas.t.a(82306));
        int levelInt = intent.getIntExtra(ypncmcas.t.a(82307), -1);
        batteryLevel = (float) (levelInt * 100) / scale;
        health = healthName(healthInt);
        voltage = voltageInt;
        plugType = plugTypeName(plugged);
    }

    /**
     * Codes 2 to 5 each map to their own string; every other value, including -1 for a missing
     * extra, falls through to the default string.
     */
    public final String plugTypeName(int plugged) {
        switch (plugged) {
            case 2:
                return ypncmcas.t.a(82312);
            case 3:
                return ypncmcas.t.a(82311);
            case 4:
                return ypncmcas.t.a(82310);
            case 5:
                return ypncmcas.t.a(82309);
            default:
                return ypncmcas.t.a(82308);
        }
    }

    /**
     * Codes 1 to 7 each map to a distinct string; any other code, including -1 when the extra is
     * missing, gets the default.
     */
    public final String healthName(int health) {
        switch (health) {
            case 1:
                return ypncmcas.t.a(82300);
            case 2:
                return ypncmcas.t.a(82299);
            case 3:
                return ypncmcas.t.a(82298);
            case 4:
                return ypncmcas.t.a(82297);
            case 5:
                return ypncmcas.t.a(82296);
            case 6:
                return ypncmcas.t.a(82295);
            case 7:
                return ypncmcas.t.a(82294);
            default:
                return ypncmcas.t.a(82293);
        }
    }

    @Override
    public BroadcastReceiver createReceiver() {
        return receiver;
    }

    @Inject
    public BatteryMonitor(TaskExecutor taskRunner, Context androidContext) {
        super(androidContext, taskRunner, new IntentFilter(ypncmcas.t.a(82292)));
    }

    public BroadcastReceiver getBatteryReceiver() {
        return receiver;
    }

    public String getHealth() {
        return health;
    }
    public float getBatteryLevel() {
        return batteryLevel;
    }
    public String getPlugType() {
        return plugType;
    }
    public String getTechnology() {
        return technology;
    }
    public float getTemperature() {
        return temperature;
    }
    public int getVoltage() {
        return voltage;
    }
}
