/*
 * Builds one static map from looked-up string keys to integer codes when the class loads, and
 * hands it out through a getter. Callers use it to turn a string key into its code.
 */
package rs.seldedex.mBanking.util;

import java.util.HashMap;
import java.util.Map;

import stringprotection.StringLookup;

public class AllowedFunctionsForAccount {
    private static Map<String, Integer> allowedFunctionsMap;

    static {
        allowedFunctionsMap = new HashMap<>();
        // Codes are not in key order: 217 and 215 come later, and 228, 233 and 234 are not used by
        // any key.
        allowedFunctionsMap.put(StringLookup.lookup(92638), 219);
        allowedFunctionsMap.put(StringLookup.lookup(92639), 220);
        allowedFunctionsMap.put(StringLookup.lookup(92640), 221);
        allowedFunctionsMap.put(StringLookup.lookup(92641), 222);
        allowedFunctionsMap.put(StringLookup.lookup(92642), 223);
        allowedFunctionsMap.put(StringLookup.lookup(92643), 224);
        allowedFunctionsMap.put(StringLookup.lookup(92644), 225);
        allowedFunctionsMap.put(StringLookup.lookup(92645), 226);
        allowedFunctionsMap.put(StringLookup.lookup(92646), 217);
        allowedFunctionsMap.put(StringLookup.lookup(92647), 227);
        allowedFunctionsMap.put(StringLookup.lookup(92648), 229);
        allowedFunctionsMap.put(StringLookup.lookup(92649), 215);
        // Two keys share the code 230, so values are not unique and a code cannot be mapped back
        // to a single key.
        allowedFunctionsMap.put(StringLookup.lookup(92650), 230);
        allowedFunctionsMap.put(StringLookup.lookup(92651), 230);
        allowedFunctionsMap.put(StringLookup.lookup(92652), 231);
        allowedFunctionsMap.put(StringLookup.lookup(92653), 232);
        allowedFunctionsMap.put(StringLookup.lookup(92654), 235);
        allowedFunctionsMap.put(StringLookup.lookup(92655), 236);
        allowedFunctionsMap.put(StringLookup.lookup(92656), 237);
        allowedFunctionsMap.put(StringLookup.lookup(92657), 238);
    }

    /**
     * Returns the same HashMap instance to every caller, so a put or remove by one caller changes
     * what all later callers see.
     */
    public static Map<String, Integer> getAllowedFunctionsMap() {
        return allowedFunctionsMap;
    }
}
