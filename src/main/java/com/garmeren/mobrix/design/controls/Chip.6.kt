package com.garmeren.mobrix.design.controls

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Selectable Chip Stack with an add icon for input of new values
 * (on click of add icon the input field opens to add an arbitrary string)
 *
 * For fixed icon please consider using [ChipsChoiceStack] instead.
 * @param values The selectable values to display
 * @param selectedValues The values selected by passing in _the same reference_ of the selectable value
 *                       for which you want the chip to be selected. This is important because the common equality method
 *                       is not satisfying
 * @param modifier Compose modifier
 * @param enabled Defines the disabled state of the component
 * @param horizontalArrangement Arrangement of the chips inside an item of the list of chips
 * @param invalid Defines the chip in an error state
 * @param rtl Layout direction of the chips. If null will fallback to screen's right-to-left setting
 * @param inverse Defines the default state chip color based on the inverse color scheme
 * @param full Defines whether the chip is in the full state (larger height)
 * @param eventKey Key to identify the component for interaction stream
 * @param testTag Tag for Android UI tests. Any chip will have that tag with their hardcoded
 *                value appended, so please make sure to call child components only by unique names
 * @param onChipClick Users action if any of the chips is clicked. By default, if null
 *                    this callback will switch the selection status from the chip clicked in the values
 *                    list by giving the value's onClick the new selection status of the chip as parameter
 * @param onAddChip Listen to the adding of a new text by returning the ChipsContent for the new text
 *                  or null if no operation should be performed
 */
@Composable
fun <T : Any> ChipsInputStack(
    values: SnapshotStateList<ChipsContent<out T>>,
    selectedValues: SnapshotStateList<T?>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    invalid: Boolean = false,
    rtl: Boolean? = null,
    inverse: Boolean = false,
    full: Boolean = false,
    eventKey: String = "",
    testTag: String? = null,
    onChipClick: ((value: T, newState: Boolean) -> Unit)? = null,
    onAddChip: ((input: String) -> ChipsContent<T?>?)? = null
) {
    // The default tag differs from the one ChipsFullStack uses, so UI tests can tell the two
    // stacks apart. Each chip appends its value to this tag.
    val tagInternal = testTag ?: "rbSmartBankingChipInputStack"

    // The default callback takes the flag as the chip's new selection state: true appends the
    // value and false removes it. add() does not check for duplicates, so adding a value already
    // present gives a second entry, and remove() drops only the first match.
    val onChipClickInternal = onChipClick ?: { value, newSelectedState ->
        if (newSelectedState) {
            selectedValues.add(value)
        } else {
            selectedValues.remove(value)
        }
    }

    ChipsInputStack(
        items = values,
        selectedItems = selectedValues,
        onChipClick = onChipClickInternal,
        onAddChip = onAddChip,
        modifier = modifier,
        enabled = enabled,
        horizontalArrangement = horizontalArrangement,
        invalid = invalid,
        rtl = rtl,
        inverse = inverse,
        full = full,
        eventKey = eventKey,
        testTag = tagInternal
    )
}

/**
 * Full chip stack with input for creating new values (on click of add icon we open a
 * [TextField]) and remove option for existing values (on remove of a selected item icon we handle an event with
 * the value of the chip removed)
 *
 * @param values The selectable values to display
 * @param selectedValues The values selected by passing in _the same reference_ of the selectable value
 *                       for which you want the chip to be selected. This is important because the common equality method
 *                       is not satisfying
 * @param modifier Compose modifier
 * @param enabled Defines the disabled state of the component
 * @param horizontalArrangement Arrangement of the chips inside an item of the list of chips
 * @param invalid Defines the chip in an error state
 * @param rtl Layout direction of the chips. If null will fallback to screen's right-to-left setting
 * @param inverse Defines the default state chip color based on the inverse color scheme
 * @param full Defines whether the chip is in the full state (larger height)
 * @param eventKey Key to identify the component for interaction stream
 * @param testTag Tag for Android UI tests. Any chip will have that tag with their hardcoded
 *                value appended, so please make sure to call child components only by unique names
 * @param onChipClick Users action if any of the chips is clicked. By default, if null
 *                    this callback will switch the selection status from the chip clicked in the values
 *                    list by giving the value's onClick the new selection status of the chip as parameter
 * @param onAddChip Listen to the adding of a new text by returning the ChipsContent for the new text
 *                  or null if no operation should be performed
 * @param onRemoveSelectedChip Listen to the removing of a selected chip. Pass the value of chip removed.
 *                  By default this operation is performed. If you wish to handle the removing,
 *                  please allow the new value's removal from the current selected values snapshot list.
 */
@Composable
fun <T : Any> ChipsFullStack(
    values: SnapshotStateList<ChipsContent<out T>>,
    selectedValues: SnapshotStateList<T?>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    invalid: Boolean = false,
    rtl: Boolean? = null,
    inverse: Boolean = false,
    full: Boolean = false,
    eventKey: String = "",
    testTag: String? = null,
    onChipClick: ((value: T, newState: Boolean) -> Unit)? = null,
    onAddChip: ((input: String) -> ChipsContent<T?>?)? = null,
    onRemoveSelectedChip: ((value: T?) -> Boolean)? = null
) {
    // The default tag differs from the input stack's, so tests can target each stack separately.
    val tagInternal = testTag ?: "rbSmartBankingChipFullStack"

    // Same default as in ChipsInputStack. The resolved callback is never null, so the stack called
    // below always gets a click handler.
    val onChipClickInternal = onChipClick ?: { value, newSelectedState ->
        if (newSelectedState) {
            selectedValues.add(value)
        } else {
            selectedValues.remove(value)
        }
    }

    ChipsFullStack(
        values = values,
        selectedValues = selectedValues,
        onChipClick = onChipClickInternal,
        onAddChip = onAddChip,
        onRemoveSelectedChip = onRemoveSelectedChip,
        modifier = modifier,
        enabled = enabled,
        horizontalArrangement = horizontalArrangement,
        invalid = invalid,
        rtl = rtl,
        inverse = inverse,
        full = full,
        eventKey = eventKey,
        testTag = tagInternal
    )
}

@SmartBankingPreviews
@Composable
fun ChipsInputStackPreview() {
    // Every example is drawn once per theme, so the enabled, disabled and arrangement variants can
    // be compared across all themes.
    AllThemesColumnUDS {
        ChipsInputStackExample()
        ChipsInputStackExample(enabled = false)
        ChipsInputStackExample(horizontalArrangement = Arrangement.Center)
        ChipsInputStackExample(horizontalArrangement = Arrangement.End)
    }
}

@Composable
private fun ChipsInputStackExample(
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    val content = previewItems()
    // The selection starts with the same object as the first item's original, which meets the
    // same-reference rule for selected values. first() would throw on an empty list, but
    // previewItems always returns three entries.
    val itemsSelected = remember {
        mutableStateListOf(content.first().original)
    }
    // remember keeps the list across recompositions, so chips added through the input field stay
    // visible. previewItems is still called on every composition, but only its first result is
    // kept.
    val items = remember {
        mutableStateListOf(*content.toTypedArray())
    }

    // Toggles the clicked chip in the selection
    val onChipClick: ((ChipsDemoData, Boolean) -> Unit) = remember {
        { value, selected ->
            if (selected) {
                itemsSelected.remove(value)
            } else {
                itemsSelected.add(value)
            }
        }
    }

    ChipsInputStack(
        values = items,
        selectedValues = itemsSelected,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        horizontalArrangement = horizontalArrangement,
        onChipClick = onChipClick
    )
}

@SmartBankingPreviews
@Composable
fun ChipsFullStackPreview() {
    // The same set of variants as the input stack preview, this time for the full stack.
    AllThemesColumnUDS {
        ChipsFullStackExample()
        ChipsFullStackExample(enabled = false)
        ChipsFullStackExample(horizontalArrangement = Arrangement.Center)
        ChipsFullStackExample(horizontalArrangement = Arrangement.End)
    }
}

@Composable
private fun ChipsFullStackExample(
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    val content = previewItems()
    // The first item starts out selected, using the same reference as its original.
    val itemsSelected = remember {
        mutableStateListOf(content.first().original)
    }
    // The values list is remembered so that added or removed chips survive recomposition.
    val items = remember {
        mutableStateListOf(*content.toTypedArray())
    }

    // No onChipClick or onRemoveSelectedChip is passed, so the stack's default selection handling
    // runs.
    ChipsFullStack(
        values = items,
        selectedValues = itemsSelected,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        horizontalArrangement = horizontalArrangement
    )
}

@SmartBankingPreviews
@Composable
fun ChipsFilterStackPreview() {
    AllThemesColumnUDS {
        ChipsFilterStackExample()
        ChipsFilterStackExample(enabled = false)
    }
}

@Composable
private fun ChipsFilterStackExample(
    enabled: Boolean = true
) {
    val items = previewFilterItems()
    val itemsSelected = remember {
        mutableStateListOf(items.first().original)
    }

    // Toggles the clicked chip in the selection
    val onChipClick: ((ChipsDemoData, Boolean) -> Unit) = remember {
        { value, selected ->
            if (selected) {
                itemsSelected.remove(value)
            } else {
                itemsSelected.add(value)
            }
        }
    }

    ChipsFilterStack(
        values = items,
        selectedValues = itemsSelected,
        enabled = enabled,
        onChipClick = onChipClick,
    )
}

@SmartBankingPreviews
@Composable
fun ChipsChoiceStackPreview() {
    // The last variant shows the chips with selectable = false.
    AllThemesColumnUDS {
        ChipsChoiceStackExample()
        ChipsChoiceStackExample(enabled = false)
        ChipsChoiceStackExample(selectable = false)
    }
}

@Composable
private fun ChipsChoiceStackExample(
    enabled: Boolean = true,
    selectable: Boolean = true,
) {
    val items =
        listOf(ChipAppearance.DefaultState(), ChipAppearance.Selected, ChipAppearance.SelectedDisabled).map {
            // Each chip is labelled with the runtime class name of its ChipAppearance, so the
            // three chips show as DefaultState, Selected and SelectedDisabled.
            asChipsContent(it) { chip -> chip.javaClass.simpleName }
        }

    // The choice stack holds a single selected value in a MutableState rather than a list.
    val select = remember { mutableStateOf(items.first().original) }

    ChipsChoiceStack(
        values = items,
        selectedValue = select,
        state = (select.value ?: ChipAppearance.DefaultState()),
        enabled = enabled,
        invalid = false,
        selectable = selectable,
    )
}

@SmartBankingPreviews
@Composable
fun ChipsActionStackPreview() {
    AllThemesColumnUDS {
        ChipsActionStackExample()
        ChipsActionStackExample(enabled = false)
    }
}

@Composable
private fun ChipsActionStackExample(
    enabled: Boolean = true,
) {
    val items = previewItems()

    val context = LocalContext.current
    // The lambda is keyed on the context, so it is rebuilt only when the context changes, and the
    // Toast always uses the current one.
    val onChipClick: ((ChipsDemoData) -> Unit) =
        remember(context) {
            { Toast.makeText(context, "Chip click ${it.label}", Toast.LENGTH_SHORT).show() }
        }

    ChipsActionStack(
        values = items, enabled = enabled, onChipClick = onChipClick,
    )
}

@SmartBankingPreviews
@Composable
fun ChipsUDSContentPreview() {
    AllThemesColumnUDS {
        ChipsUDSExample()
    }
}

@Composable
private fun ChipsUDSExample() {
    // A single chip with only text, showing the base ChipUDS appearance.
    ChipUDS(text = "A Chip")
}

@Composable
private fun previewItems(): List<ChipsContent<ChipsDemoData>> {
    // Three entries cover the three visual variants: no icon, a colour-painter avatar, and a
    // drawable icon.
    val data = listOf(
        ChipsDemoData("Full Chip No Icon"),
        ChipsDemoData(label = "Avatar", avatar = ColorPainter(Color.Yellow)),
        ChipsDemoData("Icon Chip", icon = R.drawable.ui_ic_trash),
    )
    // icon, avatar and flag are passed through for every entry, including the ones that leave them
    // unset.
    return data.map { value ->
        asChipsContent(value, value.icon, value.avatar, value.flag) { chip ->
            chip.label
        }
    }
}

@Composable
private fun previewFilterItems(): List<FilterChipsContent<ChipsDemoData>> {
    val data = listOf(
        ChipsDemoData("Full Chip No Icon", false),
        ChipsDemoData("Icon Chip", false, R.drawable.ui_ic_trash),
    )
    return data.map { value ->
        asFilterChipsContent(
            value = value,
            label = { chip -> chip.label },
        )
    }
}
