/*
 * Callback that reports a newly chosen exchange-office type as a string.
 */
package rs.seldedex.mBanking.interfaces;

public interface ExchangeOfficeTypeChange {
    void onExchangeOfficeTypeChanged(String type);
}
