/*
 * Delivers message filter settings, through separate methods for current and archived messages.
 */
package rs.seldedex.mBanking.interfaces;

public interface IFilteredMessages {
    void onFilteredMessages(String status, int dateIndex, String dateFrom, String dateTo);
    void onFilteredArchivedMessages(String status, int dateIndex, String dateFrom, String dateTo);
}
