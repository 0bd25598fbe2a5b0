package rs.seldedex.mBanking.FormsEngine;

import rs.seldedex.mBanking.events.BaseComponentEvent;

/**
 * Event for opening the loan details
 *
 */

public class OpenLoanDetailsEvent extends BaseComponentEvent {
}
