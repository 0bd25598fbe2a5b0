/*
 * Holds private file-level cache size limits, both set to zero.
 */
@file:JvmName("PdfRenderKt")

package com.garmeren.mobrix.pdfviewer.logic

private const val MAX_DISK_CACHE_SIZE = 0.0
private const val MAX_MEMORY_CACHE_SIZE = 0.0
