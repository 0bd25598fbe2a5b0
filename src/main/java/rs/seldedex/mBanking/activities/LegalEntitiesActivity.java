/*
 * Hosts a LegalEntityComponent fragment that shows the legal entities passed in the launching
 * Intent. onCreate copies the list and two visibility flags from the Intent into the fragment's
 * arguments. A LegalEntitySetEvent returns RESULT_OK, an UnauthorisedAccessEvent returns
 * SESSION_EXPIRED, and back returns -2. The activity receives bus events only between onResume and
 * onPause, and a 90-second handler timer finishes it with no result set.
 */
package rs.seldedex.mBanking.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.LegalEntity.LegalEntityComponent.LegalEntityComponent;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.LegalEntitySetEvent;
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent;
import rs.seldedex.mBanking.models.LegalEntityInfo;

import StringLookup.StringLookup;

public class LegalEntitiesActivity extends AppCompatActivity {

    private ArrayList<LegalEntityInfo> legalEntities;
    /**
     * Bound to the main looper, because the field is initialised when the activity is constructed.
     * It runs the 90-second finish timer, and onDestroy clears it.
     */
    private Handler activityHandler = new Handler();
    private static final int TIMEOUT = 0;
    private RelativeLayout mainContent;

    static {
        StringLookup.register(LegalEntitiesActivity.class, 1030);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //In case the activity is recreated we need to restart splash too.
        if(savedInstanceState !=null) {

            //Destroy any fragment currently in memory.
            ViewController.getInstance().destroyAllFragments(this);

            // CLEAR_TASK with NEW_TASK makes the splash replace the whole task. This method
            // returns right after.
            Intent i = new Intent(this, SplashScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            return;
        }
        // The theme must be set before setContentView for the inflated layout to use it.
        setTheme(R.style.WhiteLabelTheme);
        setContentView(R.layout.activity_legal_entities);
        Intent intent = getIntent();
        // Unchecked cast; a missing extra leaves the list null, and the null is passed on to the
        // fragment as it is. Both visibility flags default to true when absent.
        legalEntities = (ArrayList<LegalEntityInfo>) intent.getSerializableExtra(StringLookup.get(39769));
        Boolean headerVisible = intent.getBooleanExtra(StringLookup.get(39770), true);
        Boolean footerVisible = intent.getBooleanExtra(StringLookup.get(39771), true);

        // Drops every sticky event on the default bus, not only the ones this activity handles.
        EventBus.getDefault().removeAllStickyEvents();

        mainContent = findViewById(com.google.android.material.R.id.container);
        ResourceManager.setStyle(mainContent, CSSProperties.PAGE_BACKGROUND);
        ResourceManager.ctx = this;
        ResourceManager.styleActionBar(getSupportActionBar(), CSSProperties.ACTION_BAR);
        FragmentTransaction ft = null;
            LegalEntityComponent legalEntityComponent = new LegalEntityComponent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringLookup.get(39769),legalEntities);
            bundle.putBoolean(StringLookup.get(39770),headerVisible);
            bundle.putBoolean(StringLookup.get(39771), footerVisible );
            legalEntityComponent.setArguments(bundle);
            // Header visibility is forced off on the component itself, whatever the header flag
            // placed in its arguments says.
            legalEntityComponent.setHeaderVisibility(false);
            legalEntityComponent.setIdentifier(StringLookup.get(39772));
            ft = getSupportFragmentManager().beginTransaction();
            // Reached only on a fresh create, since a recreated activity returns earlier after
            // starting the splash screen.
            ft.replace((R.id.main_fragment), legalEntityComponent);
            ft.commit();


        //Start the countdown timer.
        activityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 90,000 ms the activity finishes without setResult, so the caller sees
                // RESULT_CANCELED unless an event has already set a result.
                finish();
            }
        }, 90000L);
    }

    /**
     * Wraps the given context with ViewPump.
     *
     * @param newBase context to wrap
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * This function is called by the EVENT BUS to finish this activity to make the login
     * appear for times when the session has expired.
     */
    public void onEvent(UnauthorisedAccessEvent e) {
        if (e != null) {
            // The sticky copy is removed before finishing, so the event is not delivered again to
            // a later subscriber.
            EventBus.getDefault().removeStickyEvent(e);

            Intent intent = getIntent();
            setResult(LoginActivity.SESSION_EXPIRED, intent);
            finish();
        }
    }

    public void onEvent(LegalEntitySetEvent e) {
        // Any LegalEntitySetEvent returns the unchanged launching Intent with RESULT_OK; nothing
        // from the event is copied into the result here.
        Intent intent = getIntent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Registers this activity with the event bus while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        }

    /**
     * Unregisters this activity from the event bus when it is paused.
     */
    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback, including the 90-second finish timer.
        activityHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), which lets the caller tell back
        // navigation apart from the timeout.
        setResult(-2, intent);
        finish();
    }
}
