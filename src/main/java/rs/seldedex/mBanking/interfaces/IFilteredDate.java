/*
 * Delivers a date range as two strings, plus the label of the chosen filter.
 */
package rs.seldedex.mBanking.interfaces;

public interface IFilteredDate {
    void onFilteredDate(String dateFrom, String dateTo, String filterSelected);
}
