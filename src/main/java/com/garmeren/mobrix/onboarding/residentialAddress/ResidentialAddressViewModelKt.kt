@file:JvmName("ResidentialAddressViewModelKt")

package com.garmeren.mobrix.onboarding.residentialAddress

import StringLookup.StringPool

// The anonymous object's enclosing class is this file's facade class
private val lookupInit = StringPool.register(object {}.javaClass.enclosingClass, 1897)

private const val TIME_OUT = 0
