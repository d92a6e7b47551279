/*
 * Splits a duration in seconds into two-digit hour, minute and second strings.
 */
package app.ui;

import java.util.Arrays;

public class TimeFormatter {

    /**
     * @param second 秒
     * @return 时、分、秒，各为两位，如 {"01", "10", "15"}
     */
    public static String[] formatTime(long second) {
        // Zero or negative input gives {"00","00","00"}.
        if (second <= 0) {
            String[] strings = new String[3];
            Arrays.fill(strings, "00");
            return strings;
        }
        long s = second % 60;
        long m = (second / 60) % 60;
        // Hours are not wrapped. For example, 3675 gives {"01","01","15"}, and 360000 gives "100"
        // hours.
        long h = (second / 3600);
        String ss = s < 10 ? "0" + s : String.valueOf(s);
        String mm = m < 10 ? "0" + m : String.valueOf(m);
        String hh = h < 10 ? "0" + h : String.valueOf(h);
        return new String[]{hh, mm, ss};
    }

}
