package com.garmeren.mobrix.templates.data.countryselection

import strings.StringLookup

data class Country(
    val code : String,
    val name: String,
    val phonePrefix: String
) {
    /**
     * Backward-compatible secondary constructor for [Country]. Creates a [Country] instance without
     * specifying a [phonePrefix].
     *
     * @param code The country code.
     * @param name The country name.
     */
    @Suppress("unused")
    @Deprecated(
        message = "Use Country constructor with phonePrefix instead",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden deprecation keeps this constructor for already compiled callers while new source
     * cannot call it; phonePrefix falls back to a StringLookup value.
     */
    constructor(code: String, name: String) : this(code, name, StringLookup.get(86563))

    /**
     * Backward-compatible copy function for [Country]. Creates a copy of this [Country] instance
     * with the given [code] and [name], without specifying a [phonePrefix].
     *
     * @param code The new country code.
     * @param name The new country name.
     * @return A copy of this [Country] instance with the specified [code] and [name].
     */
    @Suppress("unused")
    @Deprecated(
        message = "Use Country copy with phonePrefix instead",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Unlike the generated copy, which keeps this instance's phonePrefix, this overload replaces
     * it with the StringLookup value.
     */
    fun copy(code: String, name: String): Country =
        copy(code = code, name = name, phonePrefix = StringLookup.get(86569))

    /**
     * Replaces the generated data class toString with text assembled from StringLookup pieces.
     */
    override fun toString(): String = StringBuilder(StringLookup.get(86573))
        .append(code).append(StringLookup.get(86574))
        .append(name).append(StringLookup.get(86575))
        .append(phonePrefix).append(StringLookup.get(86576))
        .toString()
}
