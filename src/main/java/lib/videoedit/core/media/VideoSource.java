/*
 * One shared instance holds the current video path and the spacing between frames, which callers
 * set and read back. getVideoFormat opens the file again with a fresh MediaExtractor on every call
 * and returns the format of its first video track.
 */
package lib.videoedit.core.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * The video that the filter screen works on, shared by the whole app.
 */
public class VideoSource {

    private static final VideoSource instance = new VideoSource();

    public String videoPath;

    /** Milliseconds between two frames. */
    public int frameInterval;

    public static VideoSource getInstance() {
        return instance;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    /**
     * The format of the file's first video track; null when there is no path or the file can't
     * be read.
     */
    public MediaFormat getVideoFormat() {
        if (videoPath == null) {
            return null;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);
            // Tracks are scanned in index order and the first one with a video/ mime is returned,
            // so an audio track at index 0 is skipped.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    return format;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return of a found format, so the extractor
            // is always released.
            extractor.release();
        }
        return null;
    }
}
