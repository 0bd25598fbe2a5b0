// STAND-IN (outside code): Microblink SDK (entities layout) templating class, written from its callers (the templating parcelization): one document class, with the processor groups that classify it and those that run once it is classified.
package com.microblink.entities.recognizers.templating;

/** One document class: the processor groups that classify it and those that run after. */
public class TemplatingClass {
    private ProcessorGroup[] classificationProcessorGroups;
    private ProcessorGroup[] nonClassificationProcessorGroups;

    public ProcessorGroup[] getClassificationProcessorGroups() {
        return classificationProcessorGroups;
    }

    public ProcessorGroup[] getNonClassificationProcessorGroups() {
        return nonClassificationProcessorGroups;
    }
}
