package com.garmeren.mobrix.foreignpayments.itemselection

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignpayments.ItemSelectionScreenLocalizer
import ypncmcas.t

/**
 * One shared lambda instance reused on every call. The second argument always yields an empty
 * list, and the trailing callback does nothing.
 */
object ComposableSingletonsItemSelectionScreen {

    // Sample content: the item selection screen for countries with an empty list and a preselected item.
    internal val countrySelectionSample: @Composable () -> Unit = {
        ItemSelectionScreen(
            emptyList(),
            { emptyList() },
            SelectableItem(t.a(54194), t.a(54195)),
            SelectableItemType.COUNTRY,
            ItemSelectionScreenLocalizer(),
        ) {}
    }
}
