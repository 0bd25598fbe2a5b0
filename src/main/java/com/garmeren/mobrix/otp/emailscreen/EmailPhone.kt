/*
 * Models the user's contact entry as either an Email or a Phone. Both expose base (the text field
 * value) and a blank check. The companion Saver flattens each variant into a string-keyed map with
 * a type tag, then rebuilds the variant from that map for Compose state saving.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.runtime.saveable.Saver

import ypncmcas.t

/**
 * Used to hold entered email or phone numbers.
 */
public sealed class EmailPhone {
  public abstract val base: String

  public abstract fun isEmpty(): Boolean

  /**
   * Represents an email address.
   */
  public data class Email(
    public val email: String = t.a(74201),
  ) : EmailPhone() {
    override val base: String
      get() = this.email

    /**
     * isBlank treats whitespace-only input as empty.
     */
    override fun isEmpty(): Boolean = this.email.isBlank()
  }

  /**
   * Represents a phone number.
   */
  public data class Phone(
    public val prefix: String = t.a(4910),
    public val phone: String = t.a(4910),
  ) : EmailPhone() {
    override val base: String
      get() = this.phone

    /**
     * Only the phone digits are checked, so a filled prefix with a blank phone still counts as
     * empty.
     */
    override fun isEmpty(): Boolean = this.phone.isBlank()

    /**
     * Builds one string from a leading text, prefix and phone, cuts it into 3-character chunks and
     * joins them with a separator. A 7-character combined string gives chunks of 3, 3 and 1.
     */
    public fun formatPhone(): String =
        (t.a(4913) + this.prefix + this.phone).chunked(3).joinToString(t.a(4914))

  }

  public companion object {
    public val saver: Saver<EmailPhone, Map<String, Any>> = Saver(
          save = {
            when (it) {
          is EmailPhone.Email -> mapOf(
                t.a(9113) to t.a(9114),
                t.a(9115) to it.email
            )
          is EmailPhone.Phone -> mapOf(
                t.a(9113) to t.a(9116),
                t.a(9117) to it.prefix,
                t.a(9118) to it.phone
            )
        }
          },
          restore = {
            when (it[t.a(9120)]) {
          // A missing or non-String field falls back to a default string rather than failing.
          t.a(9121) -> EmailPhone.Email(email = it[t.a(9123)] as? String ?: t.a(9122))
          // Any tag that matches neither variant makes restore return null.
          t.a(9124) -> EmailPhone.Phone(
                prefix = it[t.a(9125)] as? String ?: t.a(9122),
                phone = it[t.a(9126)] as? String ?: t.a(9122)
            )
          else -> null
        }
          }
      )
  }
}
