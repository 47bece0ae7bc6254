/*
 * Renders a TimeDelta as text from configurable pieces. formatDuration derives a sign, a magnitude
 * and singular or plural unit text, and substitutes them into the pattern's %s, %n and %u
 * placeholders; combine wraps an already formatted string in the past or future prefix and suffix.
 * Setters return this for chaining, and with every field left empty format returns an empty
 * string.
 */
package time.format;

import time.TimeDelta;
import time.TimeFormatter;

public class RelativeTimeFormatter implements TimeFormatter {

    private String defaultText = "";
    private String fallbackText = "";

    private String futureSingular = "";
    private String futurePlural = "";
    private String pastSingular = "";
    private String pastPlural = "";

    private String pattern = "";
    private String futurePrefix = "";
    private String futureSuffix = "";
    private String pastPrefix = "";
    private String pastSuffix = "";
    /**
     * Tolerance handed to getQuantityRounded whenever absoluteDelta is asked for the future form;
     * no setter changes it.
     */
    private int roundingTolerance = 50;

    private String replacePlaceholders(String pText, String pUnits, long pDelta) {
        // Placeholders are swapped in order %s, %n, %u. Example: pattern "%s%n %u", sign "-",
        // delta 3 and units "days" give "-3 days".
        String text = this.getPatternFor(pDelta).replaceAll("%s", pText);
        text = text.replaceAll("%n", String.valueOf(pDelta));
        text = text.replaceAll("%u", pUnits);
        return text;
    }

    private String formatDuration(TimeDelta pDelta, boolean isFuture) {
        // The sign comes from the raw quantity while the number is absolute, so a negative delta
        // shows its sign only if the pattern has %s.
        String sign = this.signPrefix(pDelta);
        String units = this.chooseFormat(pDelta, isFuture);
        long adjustedDuration = this.absoluteDelta(pDelta, isFuture);

        return replacePlaceholders(sign, units, adjustedDuration);
    }

    private String selectText(TimeDelta pDelta) {
        // The length checks read the singular fields, so a plural is returned only once the
        // matching singular is set; otherwise fallbackText is used.
        if (pDelta.isInFuture() && futurePlural != null && futureSingular.length() > 0) {
            return futurePlural;
        } else if (pDelta.isInPast() && pastPlural != null && pastSingular.length() > 0) {
            return pastPlural;
        } else {
            return fallbackText;
        }
    }

    private String signPrefix(TimeDelta pDelta) {
        if (pDelta.getQuantity() < 0L) {
            return "-";
        }

        return "";
    }

    private String selectSingularText(TimeDelta pDelta) {
        if (pDelta.isInFuture() && futureSingular != null && futureSingular.length() > 0) {
            return futureSingular;
        } else if (pDelta.isInPast() && pastSingular != null && pastSingular.length() > 0) {
            return pastSingular;
        } else {
            return defaultText;
        }
    }

    @Override
    public String format(TimeDelta pDelta) {
        // Always takes the future path, so the rounded quantity is rendered for past and future
        // deltas alike.
        return formatDuration(pDelta, true);
    }

    @Override
    public String combine(TimeDelta pDuration, String pTimeString) {
        StringBuilder builder = new StringBuilder();

        // Any delta that is not in the past, including one that is neither past nor future, uses
        // the future affixes.
        if(pDuration.isInPast()) {
            builder.append(pastPrefix);
            builder.append(" ");
            builder.append(pTimeString);
            builder.append(" ");
            builder.append(pastSuffix);
        } else {
            builder.append(futurePrefix);
            builder.append(" ");
            builder.append(pTimeString);
            builder.append(" ");
            builder.append(futureSuffix);
        }

        // Collapsing whitespace and trimming removes the gaps left by empty affixes. Example:
        // empty prefix, "3 days" and suffix "ago" give "3 days ago".
        return builder.toString().replaceAll("\\s+", " ").trim();
    }

    /**
     * Choose the plural or singular format based on the delta constraints
     *
     * @param pDelta you want a format for
     * @return the format string to use
     */
    protected String chooseFormat(TimeDelta pDelta, boolean isFuture) {
        String singular = selectSingularText(pDelta);

        // A magnitude of exactly 1 takes singular text, while 0 and anything above 1 take plural
        // text, so 0 renders as for example "0 days".
        return Math.abs(absoluteDelta(pDelta, isFuture)) == 0L || Math.abs(absoluteDelta(pDelta, isFuture)) > 1L ? selectText(pDelta) : singular;
    }

    /**
     * @return the pattern used to render the final string
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * @return the pattern used to render the final string
     */
    protected String getPatternFor(long value) {
        // Returns the same pattern for every value; because it is protected, a subclass can
        // override it to pick a pattern per quantity.
        return pattern;
    }

    /**
     * Compute the delta in absolute units
     */
    protected long absoluteDelta(TimeDelta pDelta, boolean isFuture) {
        return Math.abs(isFuture ? pDelta.getQuantityRounded(this.roundingTolerance) : pDelta.getQuantity());
    }

    public RelativeTimeFormatter setFuturePlural(String futurePlural) {
        this.futurePlural = futurePlural;
        return this;
    }

    public RelativeTimeFormatter setFuturePrefix(String futurePrefix) {
        // Affixes are trimmed on entry, and combine supplies the separating spaces itself; null
        // input throws here.
        this.futurePrefix = futurePrefix.trim();
        return this;
    }

    public RelativeTimeFormatter setFutureSingular(String futureSingular) {
        this.futureSingular = futureSingular;
        return this;
    }

    public RelativeTimeFormatter setFutureSuffix(String futureSuffix) {
        this.futureSuffix = futureSuffix.trim();
        return this;
    }

    public RelativeTimeFormatter setPastPlural(String pastPlural) {
        this.pastPlural = pastPlural;
        return this;
    }

    public RelativeTimeFormatter setPastPrefix(String pastPrefix) {
        this.pastPrefix = pastPrefix.trim();
        return this;
    }

    public RelativeTimeFormatter setPastSingular(String pastSingular) {
        this.pastSingular = pastSingular;
        return this;
    }

    public RelativeTimeFormatter setPastSuffix(String pastSuffix) {
        this.pastSuffix = pastSuffix.trim();
        return this;
    }

    @Override
    public String toString() {
        return "SimpleTimeFormat [pattern=" + pattern + ", futurePrefix=" + futurePrefix +
                ", futureSuffix=" + futureSuffix + ", pastPrefix=" + pastPrefix +
                ", pastSuffix=" + pastSuffix + ", roundingTolerance=" + roundingTolerance + "]";
    }

    public RelativeTimeFormatter setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public RelativeTimeFormatter setFallbackText(String text) {
        this.fallbackText = text;
        return this;
    }

    public RelativeTimeFormatter setDefaultText(String text) {
        this.defaultText = text;
        return this;
    }

}
