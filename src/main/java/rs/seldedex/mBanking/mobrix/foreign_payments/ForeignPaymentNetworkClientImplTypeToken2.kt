/*
 * Gson TypeToken subclass that keeps the generic type Workflow<RouteResponse> at runtime, which
 * Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken2 : TypeToken<Workflow<RouteResponse>>()
