package rs.seldedex.mBanking.mobrix.foreign_payments

import StringLookup.StringLookup
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import java.lang.reflect.Type

/**
 * Custom deserializer for SelectableItem that accepts two alternative
 * field layouts from the API and normalizes both into a single SelectableItem.
 */
internal class SelectableItemDeserializer : JsonDeserializer<SelectableItem> {
    /**
     * Each field picks its primary or fallback key on its own, so one item may mix the two
     * layouts.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SelectableItem {
        // Input that is not a JSON object throws IllegalStateException here.
        val jsonObject = json.asJsonObject

        // Try the primary field first, then the fallback field
        val id = jsonObject.get(StringLookup.lookup(27608))?.takeIf { !it.isJsonNull }?.asString
            ?: jsonObject.get(StringLookup.lookup(27610))?.takeIf { !it.isJsonNull }?.asString
            ?: StringLookup.lookup(27609)

        // Try the primary field first, then the fallback field
        val label = jsonObject.get(StringLookup.lookup(27611))?.takeIf { !it.isJsonNull }?.asString
            ?: jsonObject.get(StringLookup.lookup(27612))?.takeIf { !it.isJsonNull }?.asString
            ?: StringLookup.lookup(27609)

        // Optional description — tolerate explicit JSON null
        val description = jsonObject.get(StringLookup.lookup(27613))?.takeIf { !it.isJsonNull }?.asString
            ?: jsonObject.get(StringLookup.lookup(27614))?.takeIf { !it.isJsonNull }?.asString

        // The description is null when both keys are missing or null.
        return SelectableItem(
            id,
            label,
            description
        )
    }
}
