/*
 * Gson TypeToken subclass keeping the generic type Workflow<Unit> available at runtime.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken10 : TypeToken<Workflow<Unit>>()
