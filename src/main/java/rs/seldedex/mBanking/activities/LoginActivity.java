/*
 * Hosts the anonymous, pre-login screens and hands control to the logged-in screens. onCreate
 * records screen metrics and picks a menu through MenuResolver. When the anonymous menu type is
 * NONE, it renders pages into its own FrameLayout, building each one with ComponentZonesResolver
 * and pushing it onto ComponentViewsStack.anonymousStack. Navigation arrives as EventBus events
 * through the onEvent overloads, which are delivered only between the register in onResume and the
 * unregister in onPause. A GoToLoggedPage event launches MainActivity for a result, and a
 * legal-entity event launches LegalEntitiesActivity for a result. onActivityResult then clears
 * login state, resets resources and shows a dialog chosen by the request and result codes.
 */
package rs.seldedex.mBanking.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Stack;

import ly.count.android.sdk.Countly;

import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.MenuResolver;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.dialogs.N2BDialog;
import rs.seldedex.mBanking.dialogs.DortevikDialog;
import rs.seldedex.mBanking.events.ChangeLanguageEvent;
import rs.seldedex.mBanking.events.GoToDefaultPageEvent;
import rs.seldedex.mBanking.events.GoToLegalEntitiesActivityEvent;
import rs.seldedex.mBanking.events.GoToLoggedPage;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.NetworkUnreachableEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.MenuType;

import strings.StringLookup;

public class LoginActivity extends AppCompatActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Sent as the client-type extra to MainActivity. Corporate is used for corporate logins and
     * after a legal entity is chosen with RESULT_OK; retail is used for the other logins.
     */
    public static String CLIENT_TYPE_CORPORATE;
    public static String CLIENT_TYPE_RETAIL;

    /**
     * Request code for every MainActivity launch made here, so any result MainActivity returns is
     * handled in the SESSION_EXPIRED branch of onActivityResult. The same value is also compared
     * as a result code in the legal-entity branch.
     */
    public static int SESSION_EXPIRED = 1;
    /**
     * Request code for LegalEntitiesActivity. It is the only request code that skips restoring the
     * client-type configuration and theme in onActivityResult.
     */
    public static int SET_LEGAL_ENTITY = 2;
    public static int DEMO_ACTIVITY = 3;
    /**
     * Assigned only when the anonymous menu type is NONE and stays null otherwise. The page and
     * back handlers check the same condition before using it.
     */
    private FrameLayout content;
    /**
     * Whatever MenuResolver.init returns. Back presses go to it when it implements IBackPressed.
     */
    private Fragment activeMenu;

    /**
     * Built once, on the first network-unreachable event, and then kept, so later events re-show
     * the same dialog in ad instead of stacking new ones.
     */
    private AlertDialog.Builder dialog = null;
    private AlertDialog ad = null;

    // static fields are filled in by the string pool
    static {
        StringLookup.register( LoginActivity.class, 572 );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Passing null instead of the bundle stops the framework from restoring saved fragments. A
        // recreated instance is sent to the splash screen below anyway.
        super.onCreate( null );
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // Activity is being recreated: destroy all fragments and restart from the splash screen
        if ( savedInstanceState != null ) {
            ViewController.getInstance().destroyAllFragments( LoginActivity.this );

            Intent SplashIntent = new Intent( LoginActivity.this, SplashScreenActivity.class );
            SplashIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
            // startActivity does not end onCreate, so this method returns right after it.
            startActivity( SplashIntent );
            return;
        }

        // Screen size and density are stored in MyApplication statics before any page is built, so
        // later layout code can read them.
        MyApplication.screenWidth = Helper.getScreenDimension( this, Helper.ScreenDimensions.WIDTH, Helper.getStatusBarHeight( this ) );
        MyApplication.screenHeight = Helper.getScreenDimension( this, Helper.ScreenDimensions.HEIGHT, Helper.getStatusBarHeight( this ) );
        MyApplication.screenDensity = getResources().getDisplayMetrics().density;
        MyApplication.screenHeightOffset = 0f;

        // The menu type is set by this call and read right after it. Only type NONE makes this
        // activity inflate its own tab-bar layout and theme.
        activeMenu = MenuResolver.init( this, StringLookup.lookup( 88161 ), null );
        if ( Menu.anonymousMenuType.equals( MenuType.NONE ) ) {
            setTheme( R.style.WhiteLabelTheme );
            setContentView( R.layout.tab_bar_menu );
            content = (FrameLayout) findViewById( R.id.main_fragment );
        }

        // Starts with the action bar hidden. Showing a page can turn it on later for pages other
        // than HOME.
        toggleActionBar( false );

        ResourceManager.ctx = this;
        // Drops any sticky events left from earlier, such as the GoToDefaultPageEvent posted in
        // onActivityResult, so subscribers that register later do not receive stale navigation.
        EventBus.getDefault().removeAllStickyEvents();

        // init anonymous view stack
        ComponentViewsStack.anonymousStack = new Stack<>();

        // Loads the stored locale. After a language change this is how the new instance picks up
        // the saved language.
        Helper.loadLocale( this );

        // Start home page
        if ( Menu.anonymousMenuType.equals( MenuType.NONE ) ) {
            Intent intent = getIntent();
            Boolean isPageRendered = false;
            if ( intent != null ) {
                Bundle bundle = intent.getExtras();
                if ( bundle != null ) {
                    // A true boolean extra asks for the HOME page. If that page is not found,
                    // isPageRendered stays false and the default page is shown instead.
                    if ( bundle.getBoolean( StringLookup.lookup( 88162 ) ) ) {
                        Page loginPage = Menu.getAnonymousPageByClassName( Menu.HOME );
                        if ( loginPage != null ) {
                            isPageRendered = true;
                            onEvent( new GoToPageEvent( StringLookup.lookup( 88163 ), loginPage ) );
                        }
                    }
                }
            }
            if ( !isPageRendered ) {
                goToDefaultPage();
            }
        }

        // Show N2B and Dortevik dialogs depending on the stored preferences
        SharedPreferences preferences = getSharedPreferences( StringLookup.lookup( 88164 ), Context.MODE_PRIVATE );
        // Both flags default to false, so on a first run with empty preferences both dialogs are
        // offered. The N2B dialog also needs Helper.n2bEnabled.
        boolean showN2B = preferences.getBoolean( StringLookup.lookup( 88165 ), false );
        boolean showDortevik = preferences.getBoolean( StringLookup.lookup( 88166 ), false );
        if ( Helper.n2bEnabled && !showN2B ) {
            N2BDialog n2bDialog = N2BDialog.getInstance();
            // getInstance may return null, and in that case the dialog is simply not shown.
            if ( n2bDialog != null ) {
                n2bDialog.show( getSupportFragmentManager(), StringLookup.lookup( 88167 ) );
            }
        }

        if ( !showDortevik ) {
            DortevikDialog dortevikDialog = DortevikDialog.getInstance();
            if ( dortevikDialog != null ) {
                dortevikDialog.show( getSupportFragmentManager(), StringLookup.lookup( 88168 ) );
            }
        }
    }

    @Override
    protected void attachBaseContext( Context newBase ) {
        // Wrapping the base context lets ViewPump interceptors act on every view inflated in this
        // activity.
        super.attachBaseContext( ViewPumpContextWrapper.wrap( newBase ) );
    }

    /**
     * Count.ly
     */
    @Override
    protected void onStop() {
        // Paired with onStart so Countly can track this activity's visible session.
        super.onStop();
        Countly.sharedInstance()
               .onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Countly.sharedInstance()
               .onStart( this );
    }

    /**
     * Opens LegalEntitiesActivity with the entity list, the success flag and the
     * force-second-login flag. Its result comes back under SET_LEGAL_ENTITY. A null event is only
     * logged.
     */
    public void onEvent( GoToLegalEntitiesActivityEvent event ) {
        if ( event != null ) {
            Intent intent = new Intent( LoginActivity.this, LegalEntitiesActivity.class );
            intent.putExtra( StringLookup.lookup( 88170 ), event.getLegalEntities() );
            intent.putExtra( StringLookup.lookup( 88171 ), event.getSuccess() );
            intent.putExtra( StringLookup.lookup( 88172 ), event.getForceSecondLoginForMultipleUser() );
            startActivityForResult( intent, SET_LEGAL_ENTITY );
        } else {
            Helper.logInfo( StringLookup.lookup( 88173 ), StringLookup.lookup( 88174 ) );
        }
    }

    /**
     * On the first call it builds and shows the connection-error dialog. Later calls re-show the
     * stored dialog only if it is not already showing. Any exception thrown while building or
     * showing it is logged, not rethrown.
     */
    public void onEvent( NetworkUnreachableEvent event ) {
        try {
            if ( dialog == null ) {
                dialog = new AlertDialog.Builder( this );
                ad = dialog.setTitle( ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ) )
                           .setMessage( ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.CONNECTION_ERROR ) )
                           .setNeutralButton( ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.OK ), new DialogInterface.OnClickListener() {
                               public void onClick( DialogInterface dialog, int id ) {
                                   dialog.dismiss();
                               }
                           } ).create();
                ad.show();
            } else if ( ad != null && !ad.isShowing() ) {
                ad.show();
            }
        } catch ( Exception e ) {
            Helper.logInfo( StringLookup.lookup( 88180 ), StringLookup.lookup( 88181 ) );
        }
    }

    /**
     * Shared by both buttons of the exit dialog. The positive button finishes this activity and
     * the negative one only closes the dialog; any other button is ignored.
     */
    DialogInterface.OnClickListener dialogExitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int button ) {
            switch ( button ) {
                case DialogInterface.BUTTON_POSITIVE:
                    LoginActivity.this.finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void showExitConfirmationDialog() {
        new AlertDialog.Builder( this )
            .setMessage( ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.EXIT_CONFIRMATION ) )
            .setPositiveButton( ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.YES ), dialogExitClickListener )
            .setNegativeButton( ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.NO ), dialogExitClickListener )
            .show();
    }

    /**
     * Launches MainActivity with a client type. Corporate logins also call ResourceManager.reset.
     * The default page URL and the data extras are added only when they are non-null.
     */
    public void onEvent( GoToLoggedPage event ) {
        if ( event != null ) {
            Intent intent = new Intent( this, MainActivity.class );

            if ( event.getIsCorporate() ) {
                intent.putExtra( StringLookup.lookup( 88175 ), CLIENT_TYPE_CORPORATE );
                ResourceManager.reset();
            } else {
                intent.putExtra( StringLookup.lookup( 88175 ), CLIENT_TYPE_RETAIL );
            }
            if ( event.getDefaultPageUrl() != null ) {
                intent.putExtra( StringLookup.lookup( 88176 ), event.getDefaultPageUrl() );
            }
            if ( event.getData() != null ) {
                intent.putExtra( StringLookup.lookup( 88177 ), event.getData() );
            }
            startActivityForResult( intent, SESSION_EXPIRED );

            // keep only the anonymous home view on the stack
            View anonymousHome = ComponentViewsStack.anonymousStack.get( 0 );
            ComponentViewsStack.anonymousStack.clear();
            ComponentViewsStack.anonymousStack.add( anonymousHome );
        } else {
            Helper.logInfo( StringLookup.lookup( 88178 ), StringLookup.lookup( 88179 ) );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Every return to this activity is treated as logged out, and resource paths switch back
        // to the anonymous set.
        Helper.LOGGED_IN = false;
        ResourceManager.invalidateResourcePath( false );

        // Client-type configuration and theme go back to their anonymous values after MainActivity
        // or the demo returns. They are kept after legal-entity selection, because a corporate
        // MainActivity may follow.
        if ( requestCode != SET_LEGAL_ENTITY ) {
            Constants.setConfigurationByClientType( true, false );
            ThemeController.saveCurrentThemePath( this, ThemeController.getThemePath( this, StringLookup.lookup( 88157 ) ) );
        }

        // MainActivity results map to dialogs. RESULT_OK shows session expired, MANUAL_LOGOUT
        // shows nothing, TOKEN_LOCKED shows a fixed message, TOKEN_BLOCKED or USER_LOCKED shows a
        // message from the result extras when one is present, and USER_LOGGED_OUT shows a resource
        // string.
        if ( requestCode == SESSION_EXPIRED ) {
            ResourceManager.reset();
            if ( resultCode == Activity.RESULT_OK ) {
                Helper.showDialog( this,
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ),
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.SESSION_EXPIRED ) );
            } else if ( resultCode == MainActivity.MANUAL_LOGOUT ) {
                // Do nothing
            } else if ( resultCode == MainActivity.TOKEN_LOCKED ) {
                Helper.showDialog( this,
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ),
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.TOKEN_LOCKED_LOGOUT_MSG ) );
            } else if ( resultCode == MainActivity.TOKEN_BLOCKED || resultCode == MainActivity.USER_LOCKED ) {
                Bundle b = data.getExtras();
                if ( b != null && b.getString( StringLookup.lookup( 88159 ) ) != null ) {
                    Helper.showDialog( this,
                            ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ),
                            b.getString( StringLookup.lookup( 88159 ) ) );
                }
            } else if ( resultCode == MainActivity.USER_LOGGED_OUT ) {
                Helper.showDialog( this,
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ),
                        ResourceManager.getString( ResourceConstants.GENERAL , StringLookup.lookup( 88158 ) ) );
            }
        } else if ( requestCode == SET_LEGAL_ENTITY ) {
            // A chosen entity starts MainActivity as corporate, and its result later comes back
            // through the SESSION_EXPIRED branch.
            if ( resultCode == Activity.RESULT_OK ) {
                Intent mainIntent = new Intent( this, MainActivity.class );
                mainIntent.putExtra( StringLookup.lookup( 88160 ), CLIENT_TYPE_CORPORATE );
                startActivityForResult( mainIntent, SESSION_EXPIRED );
                ResourceManager.reset();
            }

            if ( resultCode == SESSION_EXPIRED ) {
                Helper.showDialog( this,
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ),
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.SESSION_EXPIRED ) );
            }
        } else if ( requestCode == DEMO_ACTIVITY ) {
            ResourceManager.reset();
            if ( resultCode == Activity.RESULT_OK ) {
                Helper.showDialog( this,
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.ERROR ),
                        ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.SESSION_EXPIRED ) );
            }
            // load the default page asynchronously
            new Handler().post( new Runnable() {
                public void run() {
                    // trigger event to load default page
                    GoToDefaultPageEvent event = new GoToDefaultPageEvent();
                    EventBus.getDefault().postSticky(event);
                }
            });
        } else {
            super.onActivityResult( requestCode, resultCode, data );
        }
        // recalculate tab bar dimensions
        MenuResolver.invalidateTabBarHeight();
    }

    public void onEvent( ChangeLanguageEvent event ) {
        if ( event != null ) {
            // Saves the new language, starts a fresh LoginActivity with a true boolean extra and
            // finishes this one. The new instance's onCreate then reloads the locale and rebuilds
            // the layout.
            Helper.saveLocale( event.getLanguage(), this );

            // Refresh Layout
            Intent i = new Intent( this, LoginActivity.class );
            i.putExtra( StringLookup.lookup( 88169 ), true );
            startActivity( i );
            finish();
        }
    }

    /**
     * Does nothing when there is no support action bar. Both branches mark the tab bar height for
     * recalculation before the visibility changes.
     */
    private void toggleActionBar( Boolean show ) {
        if ( getSupportActionBar() != null ) {
            if ( show ) {
                MenuResolver.invalidateTabBarHeight();
                getSupportActionBar().show();
            } else {
                MenuResolver.invalidateTabBarHeight();
                getSupportActionBar().hide();
            }
        }
    }

    /**
     * Shows the default anonymous page, or the first one if none is marked default.
     */
    private void goToDefaultPage() {
        // Picks the first page, in list order, whose isDefault is true; for example, [A, B
        // default, C default] shows B. With no default it shows the first page, and with a null or
        // empty list it shows nothing.
        Boolean isAnonymousDefaultPageRendered = false;
        if ( Menu.anonymousPages != null && Menu.anonymousPages.size() > 0 ) {
            for ( Page page: Menu.anonymousPages ) {
                if ( page.getIsDefault() ) {
                    onEvent( new GoToPageEvent( StringLookup.lookup( 88156 ), page ) );
                    isAnonymousDefaultPageRendered = true;
                    break;
                }
            }
            // if there is no default
            if ( !isAnonymousDefaultPageRendered ) {
                onEvent( new GoToPageEvent( StringLookup.lookup( 88156 ), Menu.anonymousPages.get(0) ) );
            }
        }
    }

    public void onEvent( GoToPageEvent event ) {
        // Only works with the NONE menu type, which is also the only case where content is set.
        // The old view is removed, and the action bar is shown unless the page's icon class equals
        // Menu.HOME.
        if ( event != null && Menu.anonymousMenuType.equals( MenuType.NONE ) ) {
            content.removeAllViews();
            toggleActionBar( !event.getPage().getIconCssClass().equals( Menu.HOME ) );
            ComponentZonesResolver zonesResolver = new ComponentZonesResolver( event, this );
            View zonesLayout = zonesResolver.generateViews( 0 );
            // The generated layout's tag must be set, because its string form identifies the page
            // whose fragments are invalidated. The layout is then shown and pushed onto the
            // anonymous stack.
            ViewController.getInstance().invalidateFragments( zonesLayout.getTag().toString(), this, false );
            content.addView( zonesLayout );
            ComponentViewsStack.anonymousStack.push( zonesLayout );
        }
    }

    /**
     * Returns the tag of the first child of content as the page id, or null when content is unset
     * or empty.
     */
    private String getCurrentPageId() {
        if ( content != null && content.getChildCount() > 0 ) {
            return (String) content.getChildAt( 0 ).getTag();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The active menu fragment handles back first. Otherwise the NONE menu type asks for exit
        // confirmation, and other menu types ignore the press, because super is never called.
        if ( activeMenu != null && activeMenu instanceof IBackPressed ) {
            ( (IBackPressed) activeMenu )
                    .onBackPressed();
        } else {
            if ( Menu.anonymousMenuType.equals( MenuType.NONE ) ) {
                showExitConfirmationDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the onEvent handlers run only while
        // this activity is in the foreground.
        EventBus.getDefault().register( this );

        Helper.LOGGED_IN = false;
        ResourceManager.invalidateResourcePath( Helper.LOGGED_IN );
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        // Overwrites Helper.deepLink each time; it becomes null when the new intent lacks the
        // extra.
        Helper.deepLink = intent.getStringExtra( StringLookup.lookup( 88182 ) );
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
    }
}
