/*
 * Holds an hour-minute-second time of day, parsed from colon-separated text or given directly,
 * compared numerically and printed zero-padded.
 */
package com.ixvinix.util.time;

public class ClockTime {
    public int hours;
    public int minutes;
    public int seconds;

    public ClockTime(String time) {
        // Missing parts stay 0, so 8:30 gives 08:30:00; a non-numeric part throws
        // NumberFormatException.
        String[] split = time.split(":");
        if (split.length > 0) {
            this.hours = Integer.parseInt(split[0]);
        }
        if (split.length > 1) {
            this.minutes = Integer.parseInt(split[1]);
        }
        if (split.length > 2) {
            this.seconds = Integer.parseInt(split[2]);
        }
    }

    public ClockTime(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int compareTo(ClockTime other) {
        // Packs the time into HHMMSS, e.g. 8:30:05 becomes 83005; the ordering holds while minutes
        // and seconds stay below 100.
        int a = (this.hours * 10000) + (this.minutes * 100) + this.seconds;
        int b = (other.hours * 10000) + (other.minutes * 100) + other.seconds;
        if (a > b) {
            return 1;
        } else if (a < b) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Drops the seconds, e.g. 08:30.
     */
    public String toHourMinute() {
        return String.format("%1$02d:%2$02d", this.hours, this.minutes);
    }

    @Override
    public String toString() {
        return String.format("%1$02d:%2$02d:%3$02d", this.hours, this.minutes, this.seconds);
    }
}
