package com.garmeren.mobrix.design.consentcontrol

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class ComponentPreview
