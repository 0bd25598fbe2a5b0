/*
 * Declares a closed set of two alignment choices, CENTER and LEFT.
 */
package com.garmeren.mobrix.design.countdown

enum class CountdownAlignment { CENTER, LEFT }
