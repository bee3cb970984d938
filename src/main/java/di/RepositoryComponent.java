/*
 * Copies the graph's episode repository, chat repository and release cache providers when it is
 * constructed, so the player shares the instances the rest of the app uses. Its fields never
 * change afterwards.
 */
package di;

import app.player.touch.ReleaseCache;
import fh.Command;
import repository.ChatRepository;
import app.data.EpisodeRepository;

/**
 * The player's view of the app's dependency graph.
 */
public final class RepositoryComponent {
    public final Command<EpisodeRepository> episodeRepositoryProvider;
    public final Command<ChatRepository> chatRepositoryProvider;
    public final Command<ReleaseCache> releaseCacheProvider;

    public RepositoryComponent(AppGraph graph) {
        this.episodeRepositoryProvider = graph.episodeRepositoryProvider;
        this.chatRepositoryProvider = graph.chatRepositoryProvider;
        this.releaseCacheProvider = graph.releaseCacheProvider;
    }
}
