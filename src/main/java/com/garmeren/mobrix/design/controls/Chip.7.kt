package com.garmeren.mobrix.design.controls

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import ypncmcas.t

/**
 * Sample filter chips for previews: one plain, one with an avatar, one with an icon and one with a flag.
 * Clicking a chip shows a toast with its label.
 */
@Composable
private fun previewFilterItems(): List<FilterChipsContent<ChipsDemoData>> =
    listOf(
        ChipsDemoData(t.a(80757)),
        ChipsDemoData(t.a(80758), avatar = ColorPainter(Color.Yellow)),
        ChipsDemoData(t.a(80759), icon = R.drawable.ui_ic_trash),
        ChipsDemoData(t.a(80761), flag = FlagEmojiAssets.flagByCountryCode(t.a(80760))),
    ).map { data ->
        val context = LocalContext.current
        // The context is read during composition and captured, because onClick runs later, outside
        // composition, where LocalContext cannot be read. Each sample sets at most one of icon,
        // avatar and flag, and passes the rest unset.
        data.asFilterChipsContent(data.icon,
            data.avatar,
            data.flag,
            onClick = { Toast.makeText(context, t.a(80764) + data.label, Toast.LENGTH_SHORT).show() },
            labelProvider = {item -> item.label})
    }
