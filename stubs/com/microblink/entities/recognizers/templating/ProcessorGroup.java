// STAND-IN (outside code): Microblink SDK (entities layout) templating group, written from its callers (the templating parcelization): the processors that run on one part of a document, in order.
package com.microblink.entities.recognizers.templating;

import com.microblink.entities.processors.Processor;

/** The processors that run on one part of a document, in order. */
public class ProcessorGroup {
    private final Processor[] processors;

    public ProcessorGroup(Processor... processors) {
        this.processors = processors == null ? new Processor[0] : processors.clone();
    }

    public Processor[] getProcessors() {
        return processors.clone();
    }
}
