package com.microblink.photopay.secured;

import java.util.Stack;

/**
 * Base class holding a shared static stack.
 */
public abstract class ObjectStackHolder {
    /**
     * Raw stack shared by every subclass; as a Stack, its methods synchronize on this one
     * instance.
     */
    public static final Stack stack = new Stack<>();
}
