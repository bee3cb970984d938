/*
 * VideoView in which every hook does nothing. It reports no attached player, ignores visibility
 * changes and only rejects a null scale.
 */
package videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import div.VideoScale;

import util.Extensions;

public final class EmptyVideoView extends VideoView {

	@Override
	public VideoPlayer getAttachedPlayer() {
		return null;
	}

	@Override
	public void setVisibleOnScreen(boolean isVisible) {
	}

	@Override
	public void setScale(VideoScale videoScale) {
		// A null scale is still rejected, as in the base class, even though it is otherwise
		// ignored.
		Extensions.checkNotNull(videoScale, "videoScale");
	}

	public EmptyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
