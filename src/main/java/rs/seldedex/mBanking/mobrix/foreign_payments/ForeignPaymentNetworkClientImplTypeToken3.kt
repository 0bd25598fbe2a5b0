/*
 * Gson TypeToken subclass that keeps the generic type Workflow<ConfirmAndPayResponse> at runtime,
 * which Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.ConfirmAndPayResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken3 : TypeToken<Workflow<ConfirmAndPayResponse>>()
