package rs.seldedex.mBanking.mobrix.digital_commerce

import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Analytics sink for the demo app.
 *
 * Every event fired by Mobrix is appended to [events]; [reset] clears the list.
 */
object DemoEventTracker : EventTracker
{

    // Every recorded event stays in memory until reset is called.
    private val _events = MutableStateFlow<List<Event>>(emptyList())

    val events: MutableStateFlow<List<Event>> = _events

    override fun recordEvent(event: Event): Unit
    {
        // Assigns a new list instead of mutating the old one, so the StateFlow sees an unequal
        // value and emits.
        _events.value = _events.value + event
    }

    fun reset()
    {
        // If the list is already empty, this emits nothing because StateFlow skips equal values.
        _events.value = emptyList()
    }

}
