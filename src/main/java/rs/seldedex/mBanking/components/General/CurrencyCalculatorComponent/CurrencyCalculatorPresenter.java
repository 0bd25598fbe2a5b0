/*
 * Asks for an amount to be converted from one currency code to another.
 */
package rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface CurrencyCalculatorPresenter extends MvpPresenter<CurrencyCalculatorView>{
    void currencyCalculatedAmount(String fromCurrency, Double retailGwAmount, String currency);
}
