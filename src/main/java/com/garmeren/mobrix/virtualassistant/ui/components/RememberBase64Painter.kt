/*
 * Decodes a base64 string into a bitmap painter. The result is remembered per source string, so
 * decoding runs again only when the string changes.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import android.graphics.BitmapFactory
import android.util.Base64

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

import ypncmcas.t

// Returns null when the source cannot be decoded into a bitmap.
@Composable
fun rememberBase64Painter(base64Src: String): Painter? =
    remember(base64Src) {
        // Any failure, whether bad base64 or a null bitmap that makes the !! throw, ends up as
        // null.
        runCatching {
                // The three replacements run in order, so each one sees the output of the one
                // before it.
                base64Src
                    .replace(t.a(14297), t.a(14298))
                    .replace(t.a(14299), t.a(14300))
                    .replace(t.a(14301), t.a(14302))
                    .let { Base64.decode(it, Base64.DEFAULT) }
                    .let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    .let { BitmapPainter(it!!.asImageBitmap()) }
            }
            .getOrNull()
    }
