package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing scale of the Unified Design System. The name gives the multiple of the 8 dp base unit
 * (padding_1_5 is 1.5 x 8 dp = 12 dp).
 */
@Stable
class UnifiedDesignSystemSpaces(
    padding_0_5: Dp = 4.dp,
    padding_0_75: Dp = 6.dp,
    padding_1_0: Dp = 8.dp,
    padding_1_25: Dp = 10.dp,
    padding_1_5: Dp = 12.dp,
    padding_2_0: Dp = 16.dp,
    padding_2_5: Dp = 20.dp,
    padding_3: Dp = 24.dp,
    padding_3_5: Dp = 28.dp,
    padding_4: Dp = 32.dp,
    padding_4_5: Dp = 36.dp,
    padding_5: Dp = 40.dp,
    padding_5_5: Dp = 44.dp,
    padding_6: Dp = 48.dp,
    padding_7: Dp = 56.dp,
    padding_7_5: Dp = 60.dp,
    padding_8: Dp = 64.dp,
    padding_8_5: Dp = 68.dp,
    padding_9: Dp = 72.dp,
    padding_10: Dp = 80.dp,
    padding_10_5: Dp = 84.dp,
) {
    var padding_0_5: Dp by mutableStateOf(padding_0_5)
        private set

    var padding_0_75: Dp by mutableStateOf(padding_0_75)
        private set

    var padding_1_0: Dp by mutableStateOf(padding_1_0)
        private set

    var padding_1_25: Dp by mutableStateOf(padding_1_25)
        private set

    var padding_1_5: Dp by mutableStateOf(padding_1_5)
        private set

    var padding_2_0: Dp by mutableStateOf(padding_2_0)
        private set

    var padding_2_5: Dp by mutableStateOf(padding_2_5)
        private set

    var padding_3: Dp by mutableStateOf(padding_3)
        private set

    var padding_3_5: Dp by mutableStateOf(padding_3_5)
        private set

    var padding_4: Dp by mutableStateOf(padding_4)
        private set

    var padding_4_5: Dp by mutableStateOf(padding_4_5)
        private set

    var padding_5: Dp by mutableStateOf(padding_5)
        private set

    var padding_5_5: Dp by mutableStateOf(padding_5_5)
        private set

    var padding_6: Dp by mutableStateOf(padding_6)
        private set

    var padding_7: Dp by mutableStateOf(padding_7)
        private set

    var padding_7_5: Dp by mutableStateOf(padding_7_5)
        private set

    var padding_8: Dp by mutableStateOf(padding_8)
        private set

    var padding_8_5: Dp by mutableStateOf(padding_8_5)
        private set

    var padding_9: Dp by mutableStateOf(padding_9)
        private set

    var padding_10: Dp by mutableStateOf(padding_10)
        private set

    var padding_10_5: Dp by mutableStateOf(padding_10_5)
        private set

    /** Copies every space from [other] into this instance, keeping its identity. */
    fun update(other: UnifiedDesignSystemSpaces) {
        this.padding_0_5 = other.padding_0_5
        this.padding_0_75 = other.padding_0_75
        this.padding_1_0 = other.padding_1_0
        this.padding_1_25 = other.padding_1_25
        this.padding_1_5 = other.padding_1_5
        this.padding_2_0 = other.padding_2_0
        this.padding_2_5 = other.padding_2_5
        this.padding_3 = other.padding_3
        this.padding_3_5 = other.padding_3_5
        this.padding_4 = other.padding_4
        this.padding_4_5 = other.padding_4_5
        this.padding_5 = other.padding_5
        this.padding_5_5 = other.padding_5_5
        this.padding_6 = other.padding_6
        this.padding_7 = other.padding_7
        this.padding_7_5 = other.padding_7_5
        this.padding_8 = other.padding_8
        this.padding_8_5 = other.padding_8_5
        this.padding_9 = other.padding_9
        this.padding_10 = other.padding_10
        this.padding_10_5 = other.padding_10_5
    }
}
