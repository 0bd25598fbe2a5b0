/*
 * Gson TypeToken subclass that keeps the generic type Workflow<SubmitTransferResponse> at runtime,
 * which Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken4 : TypeToken<Workflow<SubmitTransferResponse>>()
