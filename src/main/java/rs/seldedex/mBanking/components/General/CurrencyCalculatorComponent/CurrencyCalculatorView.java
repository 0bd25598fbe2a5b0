/*
 * Callbacks the presenter uses to show a converted amount or an error.
 */
package rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent;

import rs.seldedex.mBanking.mvp.MvpView;

public interface CurrencyCalculatorView extends MvpView{
    void showError(String errorMsg);
    void setOutputAmount(String confirmationCode);
}
