/*
 * Copies three providers out of an AppGraph when it is constructed, so the episodes screen reaches
 * the same provider objects as the rest of the graph. It makes nothing itself and its fields never
 * change.
 */
package di;

import app.player.touch.ReleaseCache;
import fh.Command;
import repository.ChatRepository;
import app.data.EpisodeRepository;

/**
 * The episodes screen's view of the app's dependency graph.
 */
public final class AppComponentProvider {
    public final Command<EpisodeRepository> episodeRepositoryProvider;
    /**
     * Holds the graph's chatRepositoryProvider.
     */
    public final Command<ChatRepository> translationRepositoryProvider;
    public final Command<ReleaseCache> releaseCacheProvider;

    public AppComponentProvider(AppGraph graph) {
        this.episodeRepositoryProvider = graph.episodeRepositoryProvider;
        this.translationRepositoryProvider = graph.chatRepositoryProvider;
        this.releaseCacheProvider = graph.releaseCacheProvider;
    }
}
