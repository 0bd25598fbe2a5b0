package com.garmeren.mobrix.design.controls

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class SmartBankingPreviews

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class DefaultPreviews

/**
 * Preview marker used on this package's preview functions; it carries no parameters.
 */
annotation class WholeScreenPreviews
