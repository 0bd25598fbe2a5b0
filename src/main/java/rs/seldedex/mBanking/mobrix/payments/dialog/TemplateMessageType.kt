/*
 * Outcome kinds for a template message, each carrying a string equal to its name.
 */
package rs.seldedex.mBanking.mobrix.payments.dialog

enum class TemplateMessageType(val value: String) {
    SUCCESS("Success"),
    FAILURE("Failure"),
    SAVED("Saved"),
    NOTHING("Nothing")
}
