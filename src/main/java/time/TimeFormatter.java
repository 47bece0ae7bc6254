package time;

/**
 * Turns a TimeDelta into text ("3 days") and places that text in a sentence ("3 days ago").
 */
public interface TimeFormatter {

    String format(TimeDelta delta);

    String combine(TimeDelta delta, String timeText);
}
