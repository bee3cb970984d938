/*
 * Immutable video link made of a URI, a MIME type and an optional resolution and bitrate, compared
 * by value. url and mimeType are required and checked in the constructor. resolution and bitrate
 * may be null. equals and hashCode agree on all four fields, so sources can serve as keys in
 * hashed collections.
 */
package videoplayer;

import android.net.Uri;

import util.Extensions;

/**
 * Видео ссылка
 */
public final class VideoSource {
	public VideoSource(Uri url, String mimeType, VideoResolution resolution, Long bitrate) {
		Extensions.checkNotNull(url, "url");
		Extensions.checkNotNull(mimeType, "mimeType");
		this.url = url;
		this.mimeType = mimeType;
		this.resolution = resolution;
		this.bitrate = bitrate;
	}

	public final Uri url;
	public final String mimeType;
	public final VideoResolution resolution;
	public final Long bitrate;

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VideoSource)) return false;

		VideoSource that = (VideoSource) other;
		if (!Extensions.areEqual(this.url, that.url)) return false;
		if (!Extensions.areEqual(this.mimeType, that.mimeType)) return false;
		if (!Extensions.areEqual(this.resolution, that.resolution)) return false;
		if (!Extensions.areEqual(this.bitrate, that.bitrate)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = url.hashCode();
		result = (result * 31) + mimeType.hashCode();
		// A null optional field adds 0 instead of calling hashCode, so an absent resolution or
		// bitrate does not throw.
		result = (result * 31) + (resolution == null ? 0 : resolution.hashCode());
		result = (result * 31) + (bitrate == null ? 0 : bitrate.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "DivVideoSource(url=" + url + ", mimeType=" + mimeType + ", resolution=" + resolution + ", bitrate=" + bitrate + ')';
	}
}
