/*
 * Wraps a displayable string as a string resource, a plurals resource with a fixed quantity, or
 * literal text, so it can be resolved inside composition or from a Context. Each variant
 * implements both entry points, and the vararg forms pass their parameters on as format arguments.
 */
package com.garmeren.mobrix.design.util

import android.content.Context

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import java.io.Serializable

sealed class Localizer : Serializable {
    abstract fun getString(context: Context): String
    abstract fun getString(context: Context, vararg params: String): String

    @Composable
    abstract fun getString(): String

    @Composable
    abstract fun getString(vararg params: String): String

    data class Res(@StringRes val resId: Int) : Localizer() {

        @Composable
        override fun getString(): String = stringResource(id = resId)

        @Composable
        override fun getString(vararg params: String): String = stringResource(id = resId, *params)

        override fun getString(context: Context): String = context.getString(resId)
        override fun getString(context: Context, vararg params: String): String =
            context.getString(resId, *params)
    }

    /**
     * The quantity only picks the plural form; it is not inserted as a format argument, so a
     * placeholder for it needs its own entry in params.
     */
    data class Plurals(@PluralsRes val resId: Int, val quantity: Int) : Localizer() {

        @Composable
        override fun getString(): String = pluralStringResource(id = resId, count = quantity)

        @Composable
        override fun getString(vararg params: String): String =
            pluralStringResource(id = resId, count = quantity, *params)

        override fun getString(context: Context): String =
            context.resources.getQuantityString(resId, quantity)

        override fun getString(context: Context, vararg params: String): String =
            context.resources.getQuantityString(resId, quantity, *params)
    }

    data class Text(val text: String) : Localizer() {

        /**
         * Formats with String.format in the default locale; extra parameters without placeholders
         * are ignored.
         */
        private fun getStringInternal(vararg params: String) = String.format(text, *params)

        /**
         * Without parameters the text is returned unformatted, so placeholders and percent signs
         * stay as written.
         */
        @Composable
        override fun getString(): String = text

        @Composable
        override fun getString(vararg params: String): String = getStringInternal(*params)

        override fun getString(context: Context): String = text
        override fun getString(context: Context, vararg params: String): String =
            getStringInternal(*params)
    }
}
