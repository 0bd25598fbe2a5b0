package com.garmeren.mobrix.digitalcommercemcp

/**
 * Only groups the MCP exceptions. It is sealed, so it is never instantiated itself.
 */
public sealed class DigitalCommerceMcpExceptions {
    /** MCP SDK failed to initialize. */
    public class McpInitFailedException(cause: Exception) : IllegalStateException(cause)
}
