// STAND-IN (outside code): FileKit's picker modes (io.github.vinceglb:filekit-dialogs), the members the card dispute attachments use.
package io.github.vinceglb.filekit.dialogs

/**
 * How many files a picker returns.
 */
sealed class FileKitMode {
    data object Single : FileKitMode()
    /** Up to maxItems files; null sets no limit. */
    data class Multiple(val maxItems: Int? = null) : FileKitMode()
}
