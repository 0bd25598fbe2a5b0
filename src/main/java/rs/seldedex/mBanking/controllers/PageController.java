/*
 * Singleton that turns navigation requests into GoToPageEvent posts on the default EventBus or,
 * for certain page names, into starting an entry activity. Pages are resolved through Menu, and a
 * name that resolves to no page is ignored. The activity-based goToPage first maps groups of names
 * onto a smaller set of target pages. It then records the target and the originally requested name
 * in Helper.complexPageInfo, and either launches the matching entry activity for a result or posts
 * an event for the target page.
 */
package rs.seldedex.mBanking.controllers;

import android.app.Activity;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.events.ComplexPageInfo;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.mobrix.my_profile.MyProfileEntryActivity;
import rs.seldedex.mBanking.mobrix.parking_prishtina.ParkingPrishtinaEntryActivity;
import rs.seldedex.mBanking.mobrix.payments.PaymentsEntryActivity;
import rs.seldedex.mBanking.mobrix.products.ProductsEntryActivity;
import rs.seldedex.mBanking.mobrix.raicare.RaiCareEntryActivity;
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersEntryActivity;
import rs.seldedex.mBanking.mobrix.virtual_assistant.VirtualAssistantEntryActivity;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class PageController {

    private static PageController controller;

    private PageController() {
    }

    public static PageController getInstance() {
        if (controller == null) {
            controller = new PageController();
        }

        return controller;
    }

    public void goToPage(Page page) {
        // Posts without checking page for null; the overload below does the same but also attaches
        // the action data to the event.
        EventBus.getDefault().post(new GoToPageEvent(StringLookup.get(47236), page));
    }

    public void goToPage(Page page, String actionData) {
        GoToPageEvent event = new GoToPageEvent(StringLookup.get(47237), page);
        event.setActionData(actionData);
        EventBus.getDefault().post(event);
    }

    public void goToPage(String pageName) {
        Page page = Menu.getPage(pageName);
        if (page != null) {
            // Nothing is posted when Menu has no page by this name.
            EventBus.getDefault().post(new GoToPageEvent(StringLookup.get(47235), page));
        }
    }

    public void goToPage(Activity activity, String pageName) {
        Page page = Menu.getPage(pageName);
        // A resolvable name that is none of these seven excluded names is posted straight away.
        // The excluded names, and any name Menu cannot resolve, go through the mapping below.
        if (page != null && !pageName.equals(StringLookup.get(47211)) && !pageName.equals(StringLookup.get(47210)) && !pageName.equals(StringLookup.get(47209)) &&
                !pageName.equals(StringLookup.get(47208)) && !pageName.equals(StringLookup.get(47207)) && !pageName.equals(StringLookup.get(47206)) && !pageName.equals(StringLookup.get(47205))) {
            EventBus.getDefault().post(new GoToPageEvent(StringLookup.get(47204), page));
        } else {
            String targetPageName;
            if (pageName.equals(StringLookup.get(47230)) || pageName.equals(StringLookup.get(47229))
                    || pageName.equals(StringLookup.get(47228)) || pageName.equals(StringLookup.get(47226))
                    || pageName.equals(StringLookup.get(47222)) || pageName.equals(StringLookup.get(47216))
                    || pageName.equals(StringLookup.get(47214)) || pageName.equals(StringLookup.get(47212))) {
                // Each group shares one target: a name equal to any of these eight becomes the
                // target looked up here, and Menu must then resolve that target.
                targetPageName = StringLookup.get(47234);

            } else if (pageName.equals(StringLookup.get(47227)) || pageName.equals(StringLookup.get(47224))
                    || pageName.equals(StringLookup.get(47223))) {
                // These names map onto one of the excluded names above, which the chain further
                // down opens as an entry activity.
                targetPageName = StringLookup.get(47211);

            } else if (pageName.equals(StringLookup.get(47225)) || pageName.equals(StringLookup.get(47221))
                    || pageName.equals(StringLookup.get(47220))) {
                targetPageName = StringLookup.get(47233);

            } else if (pageName.equals(StringLookup.get(47219)) || pageName.equals(StringLookup.get(47213))) {
                targetPageName = StringLookup.get(47232);

            } else if (pageName.equals(StringLookup.get(47218)) || pageName.equals(StringLookup.get(47217))
                    || pageName.equals(StringLookup.get(47215))) {
                targetPageName = StringLookup.get(47210);

            } else {
                // Any name not listed in the groups gets this default target.
                targetPageName = StringLookup.get(47231);
            }
            // If the chosen target string is empty, the requested name itself becomes the target.
            if(targetPageName.isEmpty()){
                targetPageName = pageName;
            }
            Page targetPage = Menu.getPage(targetPageName);
            // If Menu cannot resolve the target, nothing is recorded, launched or posted.
            if(targetPage != null) {
                // Set as shared static state before either the launch or the post, holding both
                // the target and the name first requested.
                Helper.complexPageInfo = new ComplexPageInfo(targetPageName, pageName);
                if(targetPageName.equals(StringLookup.get(47211))){
                    // Each entry activity is started for a result with the SESSION_EXPIRED request
                    // code, so the calling activity's onActivityResult receives its result under
                    // that code.
                    activity.startActivityForResult(new Intent(activity, ProductsEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else if(targetPageName.equals(StringLookup.get(47210))){
                    activity.startActivityForResult(new Intent(activity, MyProfileEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else if(targetPageName.equals(StringLookup.get(47209))) {
                    activity.startActivityForResult(new Intent(activity, StandingOrdersEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else if(targetPageName.equals(StringLookup.get(47208))) {
                    activity.startActivityForResult(new Intent(activity, ParkingPrishtinaEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else if(targetPageName.equals(StringLookup.get(47207))) {
                    activity.startActivityForResult(new Intent(activity, VirtualAssistantEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else if(targetPageName.equals(StringLookup.get(47206))) {
                    activity.startActivityForResult(new Intent(activity, PaymentsEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else if(targetPageName.equals(StringLookup.get(47205))) {
                    activity.startActivityForResult(new Intent(activity, RaiCareEntryActivity.class), LoginActivity.SESSION_EXPIRED);

                }else {
                    // Targets without an entry activity fall back to an ordinary page event.
                    EventBus.getDefault().post(new GoToPageEvent(StringLookup.get(47204), targetPage));
                }
            }
        }
    }

    public void goToAnonymousPage(String pageName) {
        // Anonymous pages come from a separate Menu lookup; unknown names post nothing.
        Page page = Menu.getAnonymousPages(pageName);
        if (page != null) {
            EventBus.getDefault().post(new GoToPageEvent(StringLookup.get(47203), page));
        }
    }
}
