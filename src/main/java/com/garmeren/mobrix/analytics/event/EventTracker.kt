package com.garmeren.mobrix.analytics.event

import com.garmeren.mobrix.analytics.common.RecordEventFailedException

interface EventTracker {

    /**
     * @param event An [Event] with all the needed properties and custom parameters.
     *
     * @throws [RecordEventFailedException]
     */
    @Throws(RecordEventFailedException::class)
    fun recordEvent(event: Event)

}
