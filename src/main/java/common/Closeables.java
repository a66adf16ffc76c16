/*
 * Builds day-of-month labels for a picker where no year is fixed, so February always gets 29
 * labels, each being the day number followed by 日.
 */
package common;

/**
 * Day labels of the date picker.
 */
public final class Closeables {
    private static final int[] SOLAR_MONTH_DAYS = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private Closeables() {
    }

    /** The day labels of a solar month when no year is chosen (February has 29), e.g. "1日". */
    public static String[] solarDayNames(int month) {
        // month is clamped to 1..12 before indexing, so 0 gives January's 31 labels and 13 gives
        // December's 31.
        int days = SOLAR_MONTH_DAYS[Math.max(1, Math.min(12, month)) - 1];
        String[] names = new String[days];
        for (int i = 0; i < days; i++) {
            names[i] = (i + 1) + "日";
        }
        return names;
    }
}
