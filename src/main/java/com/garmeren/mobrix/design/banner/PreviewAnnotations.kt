package com.garmeren.mobrix.design.banner

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class BoxPreviewUDS
