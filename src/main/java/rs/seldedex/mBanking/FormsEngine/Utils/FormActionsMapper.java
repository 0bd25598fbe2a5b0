/*
 * Returns a looked-up prefix followed by the given action name; a null name appends the text
 * "null".
 */
package rs.seldedex.mBanking.FormsEngine.Utils;

import StringLookup.StringLookup;

public class FormActionsMapper {
    public static String getActionsName(String actions_name) {
    /**
     * Prefix for the actions name
     */
        String NK = StringLookup.lookup(39854);
        return NK + actions_name;
    }


}
