/*
 * Lists the three styles an action may use: Button, WithDecoration and Link.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

enum class ActionStyle {
	Button,
	WithDecoration,
	Link
}
