package com.garmeren.mobrix.design.charts.doughnutchart

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class MobrixThemePreview
