package com.garmeren.mobrix.design.countdown

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class MultiTheme

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class ExampleRB
