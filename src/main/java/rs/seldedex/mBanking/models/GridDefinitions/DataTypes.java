package rs.seldedex.mBanking.models.GridDefinitions;

import strings.StringLookup;

/**
 * All three constants are 0, so no two of them can be case labels in the same switch.
 */
public class DataTypes {

    public static final int AMOUNT_NUMBER = 0;
    public static final int AMOUNT = 0;
    public static final int DATE = 0;

    static {  StringLookup.initConstants(DataTypes.class,1651); }
}
