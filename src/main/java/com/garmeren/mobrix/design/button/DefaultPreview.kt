package com.garmeren.mobrix.design.button

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class DefaultPreview
