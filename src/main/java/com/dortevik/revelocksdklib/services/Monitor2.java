package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.PayloadBuffer;

/**
 * Common interface for monitors that can be enabled/disabled at runtime
 * and support lifecycle control via {@link CallEventSource}.
 *
 * Implementations take a Condition and expose a status PayloadBuffer.
 */
public interface Monitor2 extends CallEventSource {

    //
    // =========== State ============
    //

    /**
     * Replace the Condition used by the monitor.
     *
     * @param condition predicate to use.
     */
    void setCondition(Condition condition);

    /**
     * Enable or disable the monitor.
     *
     * @param enabled true to enable, false to disable.
     */
    void setEnabled(boolean enabled);

    /**
     * Whether the monitor is currently enabled.
     */
    boolean isEnabled();

    //
    // =========== Status ============
    //

    /**
     * Retrieve a PayloadBuffer containing status entries for diagnostics.
     */
    PayloadBuffer<PayloadBuffer<Object>> getStatus();

    //
    // =========== Desired State ============
    //

    /**
     * Start the monitor.
     *
     * @return true if the monitor was started, false otherwise.
     */
    @Override
    boolean start();

    /**
     * Stop the monitor.
     *
     * @return true if the monitor was stopped, false otherwise.
     */
    @Override
    boolean stop();
}
