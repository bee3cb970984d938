/*
 * Immutable width and height pair with value equality, used inside VideoSource.
 */
package videoplayer;

/**
 * Видео разрешение
 */
public final class VideoResolution {
	public VideoResolution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int width;
	public final int height;

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VideoResolution)) return false;

		VideoResolution that = (VideoResolution) other;
		if (this.width != that.width) return false;
		if (this.height != that.height) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// For example, 1920x1080 gives 1920*31+1080 = 60600; equal resolutions always produce the
		// same hash.
		return (width * 31) + height;
	}

	@Override
	public String toString() {
		return "DivVideoResolution(width=" + width + ", height=" + height + ')';
	}
}
