/*
 * Gson TypeToken subclass that keeps the full generic type Workflow<TransactionDetailResponse> at
 * runtime, which Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken13 : TypeToken<Workflow<TransactionDetailResponse>>()
