/*
 * Holds reused composable lambdas for the list cell choice demo. The first is a search bar lambda
 * that keeps its own text state and shifts itself left by one theme padding. The second renders
 * ListCellChoiceUDSExample. The third places the second on a Surface filled with the theme's
 * baseline color by passing that field as the Surface content.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset

import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringTable

/** Shared composable lambda instances used by the list cell choice demo content. */
@OptIn(ComposeCompilerApi::class)
internal object ComposableSingletonsListCellChoice {
    /**
     * The first Boolean parameter is ignored, and the second is forwarded as the search bar's
     * enabled flag.
     */
    internal val searchBar: @Composable (Boolean, Boolean) -> Unit = composableLambdaInstance(
        722531403, false,
        @Composable { _: Boolean, enabled: Boolean ->
            var searchText: String by remember {
                // remember keeps the text across recompositions, starting from a looked-up string;
                // because it is not rememberSaveable, the text resets if the composition is
                // recreated.
                mutableStateOf(StringTable.lookup(59626))
            }
            // Shift the search bar left by the theme padding
            val offsetX: Int = with(LocalDensity.current) {
                -UnifiedDesignSystemTheme.spaces.padding_2_0.roundToPx()
            }
            // The field is controlled: if onValueChange did not write back to searchText, typed
            // characters would never show.
            SearchBarUDS(
                text = searchText,
                onValueChange = { text: String ->
                    searchText = text
                },
                onSearch = {
                },
                placeholder = StringTable.lookup(59629),
                iconDescription = StringTable.lookup(59630),
                modifier = Modifier.offset {
                    // The offset block runs during layout and takes pixels, so offsetX is already
                    // converted; for example, a 16dp padding at density 2 gives x = -32 and y
                    // stays 0.
                    IntOffset(
                        x = offsetX,
                        y = 0,
                    )
                },
                enabled = enabled,
            )
        }
    ) as @Composable (Boolean, Boolean) -> Unit

    /**
     * Wraps ListCellChoiceUDSExample so the Surface below can take it as content.
     */
    internal val listCellChoiceExample: @Composable () -> Unit = composableLambdaInstance(
        1514002476, false,
        @Composable {
            ListCellChoiceUDSExample()
        }
    ) as @Composable () -> Unit

    internal val listCellChoiceExampleSurface: @Composable () -> Unit = composableLambdaInstance(
        -175036953, false,
        @Composable {
            // The Surface paints the baseline surface color behind the example.
            Surface(
                color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
                content = ComposableSingletonsListCellChoice.listCellChoiceExample,
            )
        }
    ) as @Composable () -> Unit
}
