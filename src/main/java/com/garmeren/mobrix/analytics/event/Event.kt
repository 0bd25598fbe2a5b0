package com.garmeren.mobrix.analytics.event

data class Event(
    val name: String,
    val customParams: Map<String, Any> = HashMap(),
    /**
     * The [Event] will be recorded by all the subscribers in the list
     */
    val subscribers: List<String>? = null,
) {

    /**
     * Both plus functions return a new Event; a key already present takes the new value.
     */
    fun plusParam(newParam: Pair<String, Any>) =
        copy(customParams = customParams.plus(newParam))

    fun plusParams(newParams: Map<String, Any>) =
        copy(customParams = customParams.plus(newParams))

}
