/*
 * Holds a set of string values for parts of a chat toolbar, and each one defaults to a value
 * fetched from StringLookup by a numeric key. The primary constructor takes all twelve values. A
 * hidden secondary constructor and a hidden copy overload keep an eleven-argument form, and both
 * pass through the primary constructor, so equality, hashing and the generated copy always cover
 * all twelve fields. DeprecationLevel.HIDDEN stops new Kotlin source from calling those two
 * members, but already-compiled callers can still link to them.
 */
package com.garmeren.mobrix.design.chat.toolbar

import StringLookup.StringLookup

/**
 * A default is evaluated each time its argument is omitted, so StringLookup.lookup runs at
 * construction time, once for every omitted parameter.
 */
data class ChatToolBarTestTags(
    val container: String = StringLookup.lookup(74033),
    val inputField: String = StringLookup.lookup(74034),
    val button: String = StringLookup.lookup(74035),
    val expandActions: String = StringLookup.lookup(74036),
    val action: String = StringLookup.lookup(74037),
    val speakingIcon: String = StringLookup.lookup(74038),
    val speakingBubble: String = StringLookup.lookup(74039),
    val speakingCaption: String = StringLookup.lookup(74040),
    val soundWave: String = StringLookup.lookup(74041),
    val cancelSpeaking: String = StringLookup.lookup(74042),
    val counter: String = StringLookup.lookup(74043),
    val charLimitPill: String = StringLookup.lookup(74044),
) {
    // Older signature without charLimitPill, which then gets its own default tag.
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "This constructor is deprecated. Please use the primary constructor instead.",
    )
    /**
     * Its defaults use a separate range of lookup keys from the primary constructor, so omitting,
     * say, container here looks up a different key than omitting it there. The twelfth value is
     * always its own fixed lookup and cannot be passed in.
     */
    constructor(
        container: String = StringLookup.lookup(74010),
        inputField: String = StringLookup.lookup(74011),
        button: String = StringLookup.lookup(74012),
        expandActions: String = StringLookup.lookup(74013),
        action: String = StringLookup.lookup(74014),
        speakingIcon: String = StringLookup.lookup(74015),
        speakingBubble: String = StringLookup.lookup(74016),
        speakingCaption: String = StringLookup.lookup(74017),
        soundWave: String = StringLookup.lookup(74018),
        cancelSpeaking: String = StringLookup.lookup(74019),
        counter: String = StringLookup.lookup(74020),
    ) : this(
        container,
        inputField,
        button,
        expandActions,
        action,
        speakingIcon,
        speakingBubble,
        speakingCaption,
        soundWave,
        cancelSpeaking,
        counter,
        StringLookup.lookup(74009),
    )

    // Older copy signature; keeps the current charLimitPill.
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "charLimitPill property is new and was not present in previous versions.",
    )
    /**
     * It passes charLimitPill from this instance positionally as the twelfth argument to the
     * primary constructor, because this overload has no parameter for it.
     */
    fun copy(
        container: String = this.container,
        inputField: String = this.inputField,
        button: String = this.button,
        expandActions: String = this.expandActions,
        action: String = this.action,
        speakingIcon: String = this.speakingIcon,
        speakingBubble: String = this.speakingBubble,
        speakingCaption: String = this.speakingCaption,
        soundWave: String = this.soundWave,
        cancelSpeaking: String = this.cancelSpeaking,
        counter: String = this.counter,
    ): ChatToolBarTestTags = ChatToolBarTestTags(
        container,
        inputField,
        button,
        expandActions,
        action,
        speakingIcon,
        speakingBubble,
        speakingCaption,
        soundWave,
        cancelSpeaking,
        counter,
        charLimitPill,
    )
}
