package rs.seldedex.mBanking.mobrix.virtual_assistant

import StringLookup.StringLookup

/**
 * Keeps the part before the first separator, lowercased.
 */
fun getLanguageCode(locale: String): String {
    return locale.split(StringLookup.lookup(59450)).firstOrNull()?.lowercase() ?: StringLookup.lookup(59452)
}


/**
 * Null gives the fallback. Each word is lowercased, then its first letter is titlecased.
 */
fun capitalizeFirstName(firstName: String?): String {
    return firstName?.split(StringLookup.lookup(59444))
        ?.joinToString(StringLookup.lookup(59444)) { word ->
            word.lowercase().replaceFirstChar { it.titlecase() }
        } ?: StringLookup.lookup(59445)
}
