package rbal.transactiondispute.events

private val COMPONENT: String? = null
