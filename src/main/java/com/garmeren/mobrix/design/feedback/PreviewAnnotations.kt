package com.garmeren.mobrix.design.feedback

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class UnifiedDesignSystemThemePreviewUDS

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class PreviewsUDS
