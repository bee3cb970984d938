/*
 * Stores network responses into a ReleaseCache under a fixed release id, with kind choosing the
 * response type. Kind 0 takes a VideoResponse and caches its seasons, 1 takes a
 * ReleaseFullResponse and caches its item and info separately, and any other value takes a
 * ReleaseInfoResponse and caches its info result. A response that reports failure leaves earlier
 * cached values as they were.
 */
package app.player.touch;

import com.evletia.adrama.model.ReleaseFullResponse;
import com.evletia.adrama.model.ReleaseInfoResponse;
import com.evletia.adrama.model.video.VideoResponse;
import io.reactivex.rxjava3.functions.Consumer;

public final class ReleaseResponseConsumer implements Consumer {
    public final int kind;
    public final ReleaseCache owner;
    public final int releaseId;

    public ReleaseResponseConsumer(ReleaseCache owner, int releaseId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.releaseId = releaseId;
    }

    /**
     * The argument must be the type that kind expects; a mismatch throws ClassCastException.
     */
    @Override
    public final void accept(Object number) {
        switch (kind) {
            case 0:
                VideoResponse response = (VideoResponse) number;
                if (response.getSuccess()) {
                    owner.seasons.put(releaseId, response.getSeasons());
                    return;
                }
                return;
            case 1:
                ReleaseFullResponse response1 = (ReleaseFullResponse) number;
                if (response1.getSuccess()) {
                    // Item and info are checked apart, so one can be stored without the other.
                    if (response1.getItem() != null) {
                        owner.releases.put(releaseId, response1.getItem());
                    }

                    if (response1.getInfo() != null) {
                        owner.releaseInfoResults.put(releaseId, response1.getInfo());
                        return;
                    }
                    return;
                }
                return;
            default:
                ReleaseInfoResponse response2 = (ReleaseInfoResponse) number;
                if (response2.getSuccess() && response2.getInfoResult() != null) {
                    owner.releaseInfoResults.put(releaseId, response2.getInfoResult());
                    return;
                }
                return;
        }
    }
}
