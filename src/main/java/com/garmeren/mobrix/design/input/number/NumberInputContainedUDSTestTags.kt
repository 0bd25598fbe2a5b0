/*
 * Holds one test tag string per part of the contained number input; each one can be replaced
 * through the constructor.
 */
package com.garmeren.mobrix.design.input.number

import ypncmcas.t

data class NumberInputContainedUDSTestTags(
    val container: String = t.a(44917),
    val label: String = t.a(44918),
    val value: String = t.a(44919),
    val buttonLeftIcon: String = t.a(44920),
    val buttonRightIcon: String = t.a(44921),
    val textInputContainer: String = t.a(44922),
    val textInputText: String = t.a(44923),
)
