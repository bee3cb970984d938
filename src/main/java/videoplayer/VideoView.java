/*
 * Base FrameLayout for video views whose hooks do nothing by default. It reports no attached
 * player, ignores visibility and only null-checks the scale; subclasses override these hooks.
 */
package videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import div.VideoScale;

import util.Extensions;

abstract public class VideoView extends FrameLayout {
	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setScale(VideoScale videoScale) {
		Extensions.checkNotNull(videoScale, "videoScale");
	}

	public void setVisibleOnScreen(boolean isVisible) {
	}

	public VideoPlayer getAttachedPlayer() {
		return null;
	}

}
