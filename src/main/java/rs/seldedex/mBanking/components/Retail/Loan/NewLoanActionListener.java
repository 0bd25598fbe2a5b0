/*
 * Declares a single no-argument callback, goToHomeScreenAction, for implementing classes.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

public interface NewLoanActionListener {
    void goToHomeScreenAction();
}
