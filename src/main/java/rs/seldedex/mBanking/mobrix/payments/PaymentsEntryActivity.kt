package rs.seldedex.mBanking.mobrix.payments

import strings.StringLookup

const val MAX_ATTEMPTS = 0
/**
 * Null as declared; the file-level StringLookup load below fills it.
 */
@JvmField val ROUTER_ROUTE: String? = null

// Fills this file's string constants; the anonymous object's enclosing class is the file class
private val init = StringLookup.load(object {}.javaClass.enclosingClass, 425)
