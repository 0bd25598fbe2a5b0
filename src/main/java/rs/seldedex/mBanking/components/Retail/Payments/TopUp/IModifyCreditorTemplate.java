/*
 * Declares no methods, so implementing it adds no obligations.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp;

public interface IModifyCreditorTemplate {
}
