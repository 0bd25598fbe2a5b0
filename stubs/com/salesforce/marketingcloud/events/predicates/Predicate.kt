// STAND-IN (outside code): missing SDK class, written from its callers (events.predicates.OrPredicate in the tree).
package com.salesforce.marketingcloud.events.predicates

/** A rule of an event trigger: evaluate() decides it, check() asks it without letting a failure out. */
abstract class Predicate {
    protected abstract fun evaluate(): Boolean

    abstract fun describe(): String

    fun check(): Boolean = try {
        evaluate()
    } catch (e: Exception) {
        false
    }
}
