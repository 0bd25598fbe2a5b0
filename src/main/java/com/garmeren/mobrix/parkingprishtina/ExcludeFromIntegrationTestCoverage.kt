package com.garmeren.mobrix.parkingPrishtina

/**
 * Marks a composable that integration-test coverage does not count.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ExcludeFromIntegrationTestCoverage
