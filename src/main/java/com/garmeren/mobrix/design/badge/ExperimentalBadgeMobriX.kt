package com.garmeren.mobrix.design.badge

/** Marks badge API that may still change; using it needs an explicit opt-in. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalBadgeMobriX
