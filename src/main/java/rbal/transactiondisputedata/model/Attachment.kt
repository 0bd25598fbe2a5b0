/*
 * Holds one file as kotlinx-serializable data, its content carried as a String; description may be
 * omitted and then defaults to null.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class Attachment(
    val fileName: String,
    val contentType: String,
    val fileSize: Long,
    val description: String? = null,
    val fileContent: String
)
