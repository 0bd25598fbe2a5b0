/*
 * Combines predicates into one that is true when any checks true, and false when given none.
 */
package com.salesforce.marketingcloud.events.predicates

import strings.StringLookup

class OrPredicate(vararg predicates: Predicate) : Predicate() {

    private val predicates = predicates

    override fun evaluate() = predicates.any { it.check() }

    override fun describe(): String = StringLookup.lookup(4265)
}
