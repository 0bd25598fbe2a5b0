/*
 * Utilities for floating action menus: they read values out of action JSON strings, and they hide
 * or restore buttons inside a FloatingActionsMenu whose button children carry a Page as their view
 * tag. JSON errors are caught and swallowed, so the JSON helpers return null or false instead of
 * throwing. hideFloatingActionItem and showAllFloatingActions work as a pair on the same menu: the
 * first hides one button matched by page URL, and the second makes every button visible again.
 */
package rs.seldedex.mBanking.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionsMenu;
import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

public class FloatingMenuUtil {

    /**
     * Parses actionData as a JSON array of objects and returns the value under key from the first
     * object that has it. For example, [{"a":"1"},{"a":"2"}] with key "a" gives "1". The result is
     * null if no object has the key or the text does not parse as an array.
     */
    public static String getActionDataByKey(String key, String actionData) {
        try {
            JSONArray jsonArray = new JSONArray(actionData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if(object.has(key)) {
                    return object.getString(key);
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }

    /**
     * Returns the object stored under the key that equals text, comparing each entry in turn, or
     * null when no key matches.
     */
    public static JSONObject getActionDataByName(String text, HashMap<String, JSONObject> floatingActionsData) {
        for (Map.Entry<String, JSONObject> entry : floatingActionsData.entrySet()) {
            if(entry.getKey().equals(text)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * actionData must be a JSON object, and a missing array under the looked-up key counts as
     * empty. The method returns true once an element's looked-up field equals text. An element
     * that lacks that field throws inside the loop, which ends the scan and yields false.
     */
    public static boolean floatingActionExists(String actionData, String text) {
        String key = StringLookup.get(80107);
        try {
            JSONObject jsonObject = new JSONObject(actionData);
            JSONArray jsonArray = new JSONArray();
            if(jsonObject.has(key)) {
                jsonArray = jsonObject.getJSONArray(key);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                if(text.equals(jsonArray.getJSONObject(i).getString(StringLookup.get(80108)))) {
                    return true;
                }
            }

        } catch (JSONException e) {
            // ignore
        }
        return false;
    }

    /**
     * Hides the first FloatingActionButton child whose Page tag has this URL and returns its child
     * index, or -1 for a null menu or no match. Non-button children still count toward the index,
     * so the index is a position in the full child list.
     */
    public static int hideFloatingActionItem(FloatingActionsMenu actionsMenu, String pageUrl) {
        if(actionsMenu != null) {
            for (int i = 0; i < actionsMenu.getChildCount(); i++) {
                if(actionsMenu.getChildAt(i) instanceof FloatingActionButton) {
                    FloatingActionButton fab = (FloatingActionButton) actionsMenu.getChildAt(i);
                    Page floatingActionPage = (Page) fab.getTag();
                    if (floatingActionPage != null && floatingActionPage.getPageUrl().equals(pageUrl)) {
                        fab.setVisibility(View.GONE);
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Makes every button child visible regardless of its tag, which undoes any earlier
     * hideFloatingActionItem; a null menu is ignored.
     */
    public static void showAllFloatingActions(FloatingActionsMenu actionsMenu) {
        if(actionsMenu != null) {
            for (int i = 0; i < actionsMenu.getChildCount(); i++) {
                if(actionsMenu.getChildAt(i) instanceof FloatingActionButton) {
                    FloatingActionButton fab = (FloatingActionButton) actionsMenu.getChildAt(i);
                    fab.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
