/*
 * Copies a chat toolbar style onto a MaterialToolbar: first the navigation icon and background,
 * then the title and the subtitle, each as text, appearance, colour and centring.
 */
package org.brarotro.mobile.messaging.chat.view.styles

import com.google.android.material.appbar.MaterialToolbar

import org.brarotro.mobile.messaging.chat.R
import org.brarotro.mobile.messaging.chat.utils.LocalizationUtils
import org.brarotro.mobile.messaging.chat.utils.getDrawableCompat

fun InAppChatToolbarStyle.apply(toolbar: MaterialToolbar?) {
    // A null toolbar leaves nothing to style, so the call does nothing.
    if (toolbar == null) return
    val localizationUtils = LocalizationUtils.getInstance(toolbar.context)

    // Without a style icon the bundled back arrow is used, so a style that sets no icon still gets
    // one.
    toolbar.setNavigationIcon(this.navigationIcon ?: getDrawableCompat(toolbar.context, R.drawable.ic_chat_arrow_back))
    toolbar.setNavigationIconTint(this.navigationIconTint)

    toolbar.setBackgroundColor(this.toolbarBackgroundColor)

    // Copying into locals lets the null checks below smart-cast the style's properties.
    val titleRes = this.titleTextRes
    val titleText = this.titleText

    // A resource id wins over literal text; with neither set, the toolbar keeps its current title.
    when {
        titleRes != null -> toolbar.title = localizationUtils.getString(titleRes)
        titleText != null -> toolbar.title = titleText
    }

    // The appearance is applied before the explicit colour, so the colour call after it overrides
    // any text colour the appearance sets.
    this.titleTextAppearance?.let { toolbar.setTitleTextAppearance(toolbar.context, it) }
    toolbar.setTitleTextColor(this.titleTextColor)
    toolbar.isTitleCentered = this.isTitleCentered

    val subtitleRes = this.subtitleTextRes
    val subtitleText = this.subtitleText

    when {
        subtitleRes != null -> toolbar.subtitle = localizationUtils.getString(subtitleRes)
        subtitleText != null -> toolbar.subtitle = subtitleText
    }

    this.subtitleTextAppearance?.let { toolbar.setSubtitleTextAppearance(toolbar.context, it) }
    toolbar.setSubtitleTextColor(this.subtitleTextColor)
    toolbar.isSubtitleCentered = this.isSubtitleCentered
}
