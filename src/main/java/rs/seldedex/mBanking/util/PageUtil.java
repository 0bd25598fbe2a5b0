/*
 * Reads a page's meta properties, a list of name/value pairs, and its child pages to answer
 * questions about the page. getPageType builds on getMetaPropertyByName, and the floating-action
 * helpers build on getPageType, so every answer comes from a linear scan of these lists.
 */
package rs.seldedex.mBanking.util;

import rs.seldedex.mBanking.models.MetaProperty;
import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

public class PageUtil {

    /**
     * Returns the value of the first property whose name equals name. It returns null when the
     * list is null, empty or has no match, and a property with a null name throws
     * NullPointerException.
     */
    public static String getMetaPropertyByName(Page page, String name) {
        String value = null;
        if(page.getMetaProperties() != null){
            MetaProperty metaProperty;
            for(int i=0; i < page.getMetaProperties().size(); i++) {
                metaProperty = page.getMetaProperties().get(i);
                if(metaProperty.getName().equals(name)) {

                    value =  metaProperty.getValue();
                    break;
                }
            }
        }

        return value;
    }

    public static String getPageType(Page page){
        return getMetaPropertyByName(page, StringLookup.get(55914));
    }

    public static boolean isGroupPage(Page page){

        boolean isPageGroup = false;

        if (page.getMetaProperties() != null){
            MetaProperty metaProperty;
            for (int i = 0; i < page.getMetaProperties().size(); i++) {
                metaProperty = page.getMetaProperties().get(i);
                // A property with the right name but another value does not end the scan, so a
                // later property with the same name can still match.
                if (metaProperty.getName().equals(StringLookup.get(55916)) && metaProperty.getValue().equals(StringLookup.get(55917))){
                    isPageGroup = true;
                    break;
                }
            }
        }

        return isPageGroup;
    }

    public static boolean isToolbarLinkPage(Page page){

        boolean isToolbarLinkPage = false;

        if (page.getMetaProperties() != null){
            MetaProperty metaProperty;
            for (int i = 0; i < page.getMetaProperties().size(); i++) {
                metaProperty = page.getMetaProperties().get(i);
                if (metaProperty.getName().equals(StringLookup.get(55918)) && metaProperty.getValue().equals(StringLookup.get(55919))){
                    isToolbarLinkPage = true;
                    break;
                }
            }
        }

        return isToolbarLinkPage;
    }

    public static int getNumberOfFloatingActions(Page currentPage){

        int floatingActions = 0;

        // getChildPages must not return null, because the for-each loop would throw on it.
        for (Page childPage : currentPage.getChildPages()){
            if(isFloatingActionPage(childPage)){
                floatingActions++;
            }
        }

        return floatingActions;
    }

    public static boolean isFloatingActionPage(Page page){
        // getPageType runs twice here, so each call scans the property list twice.
        return ((getPageType(page) != null) && (getPageType(page).equals(StringLookup.get(55915))));
    }

    public static Page getFirstFloatingAction(Page currentPage){
        for (Page page : currentPage.getChildPages()){
            if(isFloatingActionPage(page)){
               return page;
            }
        }

        return null;
    }
}
