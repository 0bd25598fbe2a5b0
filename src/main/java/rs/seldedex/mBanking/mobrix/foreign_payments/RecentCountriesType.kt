/*
 * Carries the generic List<SelectableItem> type so Gson can deserialize it.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem

internal class RecentCountriesType : TypeToken<List<SelectableItem>>()
