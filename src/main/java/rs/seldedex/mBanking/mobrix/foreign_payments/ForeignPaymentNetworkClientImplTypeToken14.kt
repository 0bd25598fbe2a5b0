/*
 * Gson TypeToken subclass that keeps the generic type Workflow<PaymentStatusResponse> at runtime,
 * which Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken14 : TypeToken<Workflow<PaymentStatusResponse>>()
