package time;

/**
 * A signed span of time counted in some unit: negative in the past, positive in the future.
 */
public interface TimeDelta {

    /** The span in its unit, without rounding; negative in the past. */
    long getQuantity();

    /**
     * The span rounded up by one unit when the remainder is at least tolerance percent of the
     * unit.
     */
    long getQuantityRounded(int tolerance);

    boolean isInFuture();

    boolean isInPast();
}
