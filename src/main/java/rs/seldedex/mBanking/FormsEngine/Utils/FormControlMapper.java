/*
 * Returns a looked-up prefix followed by the given control name; a null name appends the text
 * "null".
 */
package rs.seldedex.mBanking.FormsEngine.Utils;

import StringLookup.StringLookup;

public class FormControlMapper {
    public  static String getControlName(String control_name)  {
        /**
         * Prefix for the control name
         */
         String NK = StringLookup.lookup(32502);
        return NK+control_name;
    }


}
