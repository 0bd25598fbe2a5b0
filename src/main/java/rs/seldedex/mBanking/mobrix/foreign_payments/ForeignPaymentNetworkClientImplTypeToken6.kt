/*
 * Gson TypeToken subclass that keeps the nested generic type Workflow<List<Beneficiary>> at
 * runtime, despite type erasure.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

private class ForeignPaymentNetworkClientImplTypeToken6 : TypeToken<Workflow<List<Beneficiary>>>()
