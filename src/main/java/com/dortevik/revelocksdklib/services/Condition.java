package com.dortevik.revelocksdklib.services;

/**
 * Small predicate interface.
 */
public interface Condition {
    /**
     * Evaluate the condition.
     * @return true if satisfied; false otherwise
     */
    boolean check();
}
