// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). Hands a load's target to its RequestTarget.
package com.salesforce.marketingcloud.media;

/** Holds the target (an ImageView...) until RequestTarget takes it into a weak reference. */
final class TargetHolder<T> {
    T target;

    TargetHolder(T target) {
        this.target = target;
    }
}
