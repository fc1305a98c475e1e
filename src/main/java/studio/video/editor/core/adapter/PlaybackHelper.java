/*
 * Stateless integer arithmetic; every division truncates toward zero.
 */
package studio.video.editor.core.adapter;

import java.util.Locale;

/**
 * Converts between player positions in milliseconds, "m:ss" labels and a 0..100 seek bar.
 */
public class PlaybackHelper {

    public String formatTime(long ms) {
        long seconds = ms / 1000;
        // Truncates to whole seconds, so 65000 ms is 65 s and shows as 1:05. Minutes are not
        // capped at 59.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public int toProgress(long current, long total) {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }

    public int toPosition(int progress, int total) {
        // Widened to long before multiplying so that long durations can't overflow; progress 50 of
        // 65000 gives 32500.
        return (int) ((long) progress * total / 100);
    }
}
