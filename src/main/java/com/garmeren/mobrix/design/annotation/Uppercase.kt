package com.garmeren.mobrix.design.annotation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.overlineUppercase
import StringLookup.StringLookup

/**
 * Transforms UI strings by converting them to uppercase.
 * This operation is performed via [com.garmeren.mobrix.design.theme.overlineUppercase].
 */
@Composable
fun UppercaseExample() {
    // The looked-up string goes through overlineUppercase before display, so its stored casing
    // does not decide what the user sees.
    Text(
        text = StringLookup.lookup(36985).overlineUppercase(),
        style = UnifiedDesignSystemTheme.typography.overline1
    )
}
