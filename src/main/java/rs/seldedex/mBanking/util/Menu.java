/*
 * Holds the page trees in static lists and answers lookups over them. Lookup by pageUrl first
 * walks the tree depth-first matching URLs and, if nothing matches, walks it again treating the
 * same string as a page ID. The tree to search is chosen by comparing menuType with strings from
 * StringLookup, and the pages list must be assigned before use, since every lookup except
 * getAnonymousPageByClassName dereferences its list without a null check. The string constants are
 * filled from StringLookup by the static initialiser.
 */
package rs.seldedex.mBanking.util;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

public class Menu {
    public static ArrayList<Page> pages;
    public static ArrayList<Page> anonymousPages;
    public static ArrayList<Page> menuPages;

    public static String
            KUIK,
            ACCOUNTS,
            CALL_CENTER,
            TRANSFERS,
            ATM_BRANCHES,
            HOME,
            PAYMENTS,
            EXCHANGE_LIST,
            CREDIT_CARDS,
            LOANS,
            CHANGE_PASSWORD,
            EXCHANGE_OFFICE,
            HELP,
            LOGOUT;

    static {
        // assigns the static string fields of this class
        StringLookup.fillStaticFields(Menu.class, 401);
    }

    /**
     * Searches pages when menuType equals the looked-up string and anonymousPages otherwise.
     */
    public static Page getPage(String pageUrl, String menuType) {
        if(menuType.equals(StringLookup.get(42774))) {
            return getMenuPage(pages, pageUrl);
        } else {
            return getMenuPage(anonymousPages, pageUrl);
        }
    }

    /**
     * Visits only the top level of anonymousPages and one level of children, matching the icon CSS
     * class exactly; deeper descendants are never checked, and a null list gives null.
     */
    public static Page getAnonymousPageByClassName(String className) {
        if(anonymousPages != null) {
            for (int i = 0; i < anonymousPages.size(); i++) {
                if (anonymousPages.get(i).getIconCssClass().equals(className)) {
                    return anonymousPages.get(i);
                } else if (anonymousPages.get(i).getChildPages() != null) {
                    for (int j = 0; j < anonymousPages.get(i).getChildPages().size(); j++) {
                        if (anonymousPages.get(i).getChildPages().get(j).getIconCssClass().equals(className)) {
                            return anonymousPages.get(i).getChildPages().get(j);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search: a page is tested before its children, and an earlier sibling's
     * whole subtree is searched before the next sibling. A page with a null URL is not matched,
     * but its children are still searched.
     */
    private static Page findPageWithUrl(ArrayList<Page> pages, String pageUrl) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPageUrl() != null && pages.get(i).getPageUrl().equals(pageUrl)) {
                return pages.get(i);
            } else {
                Page p = findPageWithUrl(pages.get(i).getChildPages(), pageUrl);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    public static Page getPage(String pageUrl) {
        return getMenuPage(pages, pageUrl);
    }

    public static Page getAnonymousPages(String pageUrl) {
        return getMenuPage(anonymousPages, pageUrl);
    }

    /**
     * A URL match anywhere in the tree beats an ID match. So if a string is page A's ID and page
     * B's URL, B is returned.
     */
    private static Page getMenuPage(ArrayList<Page> source, String pageUrl) {
        Page p =  findPageWithUrl(source, pageUrl);
        if (p == null) {
            return findPage(source, pageUrl);
        } else {
            return p;
        }
    }

    /**
     * Same depth-first order as findPageWithUrl, but it matches on page ID.
     */
    private static Page findPage(ArrayList<Page> source, String pageId) {
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getPageId().equals(pageId)) {
                return source.get(i);
            } else {
                Page p = findPage(source.get(i).getChildPages(), pageId);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Private so the class is used only through its static members.
     */
    private Menu() {

    }
    
    /**
     * Static initialisers run in text order, so this runs after the block above; reading
     * MenuType.TAB_BAR initialises MenuType, whose own block fills its constants first.
     * MenuUtil.showToolbarLogo reads this field.
     */
    public static String type = MenuType.TAB_BAR;
    public static String anonymousMenuType = MenuType.TAB_BAR;

    /**
     * Only direct members of the chosen list are compared, so the ID of a nested child page gives
     * false.
     */
    public static Boolean isTopLevelPage(String pageId, String menuType) {
        ArrayList<Page> source;
        if(menuType.equals(StringLookup.get(42777))) {
            source = anonymousPages;
        } else {
            source = pages;
        }

        for (int i = 0; i < source.size(); i++) {
            if (pageId.equals(source.get(i).getPageId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when getPage resolves pageId, by URL and then by ID, to a page that has at least one
     * child.
     */
    public static Boolean hasChildPage(String pageId, String menuType) {
        ArrayList<Page> source;
        if(menuType.equals(StringLookup.get(42775))) {
            source = anonymousPages;
        } else {
            source = pages;
        }

        for (int i = 0; i < source.size(); i++) {
            Page p = getPage(pageId, menuType);
            if (p != null && p.getChildPages().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * parentUrl is resolved through getMenuPage, so it may match a URL or an ID; only that page's
     * direct children are then compared with pageId.
     */
    private static Boolean isChild(String pageId, String parentUrl, ArrayList<Page> pages) {
            Page parent = getMenuPage(pages, parentUrl);
            if(parent != null) {
                for (int j = 0; j < parent.getChildPages().size(); j++) {
                    if (parent.getChildPages().get(j).getPageId().equals(pageId)) {
                        return true;
                    }
                }
            }
        return false;
    }

    /**
     * A menuType equal to the looked-up string selects pages; any other value selects
     * anonymousPages.
     */
    public static Boolean isChildOf(String pageId, String parentUrl, String menuType) {
        if(menuType.equals(StringLookup.get(42776))) {
            return isChild(pageId, parentUrl, pages);
        } else {
            return isChild(pageId, parentUrl, anonymousPages);
        }
    }

    public static Float height = 0F;

    /**
     * Looks only at the top-level pages list: true when pageId is a direct child of a top-level
     * page that PageUtil.isGroupPage accepts.
     */
    public static Boolean isChildOfGroupPage(String pageId) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getChildPages().size() > 0) {
                for (int j = 0; j < pages.get(i).getChildPages().size(); j++) {
                    if (pages.get(i).getChildPages().get(j).getPageId().equals(pageId) && PageUtil.isGroupPage(pages.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
