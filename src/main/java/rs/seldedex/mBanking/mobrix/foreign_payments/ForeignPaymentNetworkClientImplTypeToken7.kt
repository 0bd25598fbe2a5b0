/*
 * Gson TypeToken subclass that keeps the generic type Workflow<DynamicFormResponse> at runtime,
 * which Class objects erase.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken7 : TypeToken<Workflow<DynamicFormResponse>>()
