/*
 * Defines three integer data-type codes, 1 to 3; loading the class also runs
 * StringLookup.initConstants on it.
 */
package rs.seldedex.mBanking.models.GridDefinitions;

import strings.StringLookup;

public class DataTypes {

    public static final int AMOUNT_NUMBER = 1;
    public static final int AMOUNT = 2;
    public static final int DATE = 3;

    static {  StringLookup.initConstants(DataTypes.class,1651); }
}
