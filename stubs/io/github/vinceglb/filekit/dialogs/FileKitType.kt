// STAND-IN (outside code): FileKit's picker file types (io.github.vinceglb:filekit-dialogs), the members the card dispute attachments use.
package io.github.vinceglb.filekit.dialogs

/**
 * Which files a picker offers.
 */
sealed class FileKitType {
    data object Image : FileKitType()
    /** Files with one of the given extensions (without dots); null offers every file. */
    data class File(val extensions: Collection<String>? = null) : FileKitType()
}
