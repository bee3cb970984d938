/*
 * Exposes three providers taken from an AppGraph, plus that graph's command set. The providers are
 * copied once, in the constructor, while getCommandSet reads graph.commandSet on every call, so a
 * later change to that field is seen.
 */
package commands;

import app.player.touch.ReleaseCache;
import di.AppGraph;
import fh.Command;
import repository.CustomListRepository;
import app.data.EpisodeRepository;

/**
 * The release details' view of the app's dependency graph; getCommandSet() gives the whole set.
 */
public final class AppComponent {
    public final Command<CustomListRepository> customListRepositoryProvider;
    public final Command<ReleaseCache> releaseCacheProvider;
    public final Command<EpisodeRepository> episodeRepositoryProvider;
    private final AppGraph graph;

    public AppComponent(AppGraph graph) {
        this.graph = graph;
        this.customListRepositoryProvider = graph.customListRepositoryProvider;
        this.releaseCacheProvider = graph.releaseCacheProvider;
        this.episodeRepositoryProvider = graph.episodeRepositoryProvider;
    }

    public CommandSet getCommandSet() {
        return graph.commandSet;
    }
}
