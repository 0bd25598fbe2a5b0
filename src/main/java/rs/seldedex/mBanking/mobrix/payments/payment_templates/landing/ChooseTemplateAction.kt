/*
 * Three template actions, each carrying a fixed string value.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

enum class ChooseTemplateAction(val value: String) {
    SEND_MONEY("SendMoney"),
    EDIT("Edit"),
    DELETE("Delete")
}
