/*
 * Models the states of a template save: Nothing at start and after reset, Loading while the
 * request runs, and Success or Error, where Error carries the throwable. Each state overrides
 * toString with looked-up text, and Error places the exception between two pieces.
 */
package rs.seldedex.mBanking.mobrix.payments.dialog

import StringLookup.StringLookup

sealed class SaveTemplateState {
    data object Nothing : SaveTemplateState() {
        override fun toString(): String = StringLookup.lookup(13352)
    }

    data object Loading : SaveTemplateState() {
        override fun toString(): String = StringLookup.lookup(56515)
    }

    data object Success : SaveTemplateState() {
        override fun toString(): String = StringLookup.lookup(14995)
    }

    data class Error(val exception: Throwable) :  SaveTemplateState() {
        override fun toString(): String = StringLookup.lookup(5153) + exception + StringLookup.lookup(5154)

        companion object {
            init {
                StringLookup.register(Error::class.java, 1370)
            }
        }
    }
}
