package rs.seldedex.mBanking.events;

/**
 * Posted (sticky) by a list component when its data arrived: none (NO_DATA), some (GOT_DATA) or
 * failed (ERROR), so that the page's empty-state component and its neighbours can react.
 */
public class EmptyStateEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public enum Type {
        NO_DATA,
        GOT_DATA,
        ERROR
    }

    private Type type;

    public EmptyStateEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
