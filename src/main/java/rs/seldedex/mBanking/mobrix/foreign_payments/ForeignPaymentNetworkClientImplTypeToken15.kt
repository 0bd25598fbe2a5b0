/*
 * Gson TypeToken subclass that keeps the generic type Workflow<InitialiseResponse> at runtime,
 * which Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken15 : TypeToken<Workflow<InitialiseResponse>>()
