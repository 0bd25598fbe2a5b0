/*
 * Component event carrying a tag and the TransactionsEntry of a payment; the entry can be read and
 * replaced after the event is created.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.events.BaseComponentEvent;

public class RepeatPaymentEvent extends BaseComponentEvent {
	
	TransactionsEntry entry;
	
	public RepeatPaymentEvent(String tag,TransactionsEntry entry) {
		super(tag);
		this.entry = entry;
	}
	
	public TransactionsEntry getEntry() {
		return entry;
	}
	
	public void setEntry(TransactionsEntry entry) {
		this.entry = entry;
	}
}
