/*
 * Every provider field is set by its initializer before the constructor body runs, except
 * databaseProvider, which the constructor makes from the application context. The constructor then
 * fills the CommandSet with these same provider objects, several of them under more than one name.
 * Last, it builds the three component views from the finished graph. Callers reach the command set
 * through any of three identical getters and the episode database through databaseProvider. Each
 * name or path therefore leads to one shared provider and its one instance.
 */
package di;

import android.content.Context;

import app.api.ApiClient;
import app.player.touch.ReleaseCache;
import app.storage.EpisodeDatabase;
import commands.AppComponent;
import commands.CommandSet;
import config.ConfigStore;
import data.MainRepository;
import download.DownloadController;
import fh.Command;
import gc.CommentsRepository;
import repository.ChatRepository;
import repository.CustomListRepository;
import app.data.EpisodeRepository;
import repository.ProfileRepository;
import repository.ReleaseRepository;
import repository.ReviewRepository;
import repository.RoomRepository;
import repository.UserApi;
import repository.UserCache;

/**
 * The app's dependency graph, written by hand: one provider per object, each making its object once
 * (on first use) and handing out that one instance. App builds one graph at start; the views of it
 * that callers use (CommandSet, AppComponent, AppComponentProvider, RepositoryComponent) share these
 * providers.
 */
public final class AppGraph {
    /**
     * The application context when there is one, else the context passed in. The database is built
     * from it, so the graph holds no shorter-lived context for its whole life.
     */
    public final Context context;

    /** The activity-wide router (MainActivity's); each tab makes its own. */
    public final Command<DownloadController> holderProvider = new SingletonCommand<DownloadController>() {
        @Override
        protected DownloadController create() {
            return new DownloadController();
        }
    };
    public final Command<ConfigStore> configStoreProvider = new SingletonCommand<ConfigStore>() {
        @Override
        protected ConfigStore create() {
            return new ConfigStore();
        }
    };
    public final Command<MainRepository> mainRepositoryProvider = new SingletonCommand<MainRepository>() {
        @Override
        protected MainRepository create() {
            return new MainRepository();
        }
    };
    /**
     * Shared by CommandSet's command4, catalog, episodeRepositoryProvider and episodeProvider
     * slots and by both component views.
     */
    public final Command<EpisodeRepository> episodeRepositoryProvider = new SingletonCommand<EpisodeRepository>() {
        @Override
        protected EpisodeRepository create() {
            return new EpisodeRepository();
        }
    };
    public final Command<ChatRepository> chatRepositoryProvider = new SingletonCommand<ChatRepository>() {
        @Override
        protected ChatRepository create() {
            return new ChatRepository();
        }
    };
    /**
     * CommandSet holds this provider under four names, and both component views hold it too, so
     * all of them share one ReleaseCache.
     */
    public final Command<ReleaseCache> releaseCacheProvider = new SingletonCommand<ReleaseCache>() {
        @Override
        protected ReleaseCache create() {
            // The cache gets an EpisodeRepository made here, separate from the instance that
            // episodeRepositoryProvider hands out.
            return new ReleaseCache(new app.data.EpisodeRepository());
        }
    };
    public final Command<CustomListRepository> customListRepositoryProvider = new SingletonCommand<CustomListRepository>() {
        @Override
        protected CustomListRepository create() {
            return new CustomListRepository();
        }
    };
    public final Command<ProfileRepository> profileRepositoryProvider = new SingletonCommand<ProfileRepository>() {
        @Override
        protected ProfileRepository create() {
            return new ProfileRepository();
        }
    };
    public final Command<UserApi> userApiProvider = new SingletonCommand<UserApi>() {
        @Override
        protected UserApi create() {
            return new UserApi();
        }
    };
    public final Command<UserCache> userCacheProvider = new SingletonCommand<UserCache>() {
        @Override
        protected UserCache create() {
            return new UserCache();
        }
    };
    public final Command<ReleaseRepository> releaseRepositoryProvider = new SingletonCommand<ReleaseRepository>() {
        @Override
        protected ReleaseRepository create() {
            return new ReleaseRepository();
        }
    };
    public final Command<CommentsRepository> commentsRepositoryProvider = new SingletonCommand<CommentsRepository>() {
        @Override
        protected CommentsRepository create() {
            return new CommentsRepository();
        }
    };
    public final Command<ReviewRepository> reviewRepositoryProvider = new SingletonCommand<ReviewRepository>() {
        @Override
        protected ReviewRepository create() {
            return new ReviewRepository();
        }
    };
    public final Command<RoomRepository> roomRepositoryProvider = new SingletonCommand<RoomRepository>() {
        @Override
        protected RoomRepository create() {
            return new RoomRepository();
        }
    };
    /** The per-user server settings client (the settings screens' "preferences"). */
    public final Command<ApiClient> preferencesProvider = new SingletonCommand<ApiClient>() {
        @Override
        protected ApiClient create() {
            return new ApiClient();
        }
    };
    /**
     * Not initialized at its declaration because its factory needs the context, which is assigned
     * only in the constructor body.
     */
    public final Command<EpisodeDatabase> databaseProvider;

    /**
     * Filled by the constructor and returned as this same object by commands(), commandSet() and
     * getCommandSet().
     */
    public final CommandSet commandSet = new CommandSet();
    public final AppComponent appComponent;
    public final AppComponentProvider components;
    public final RepositoryComponent repositories;

    public AppGraph(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Copied into a final local so the anonymous provider below can capture it; the database
        // itself is made on first use, not here.
        final Context appContext = this.context;
        databaseProvider = new SingletonCommand<EpisodeDatabase>() {
            @Override
            protected EpisodeDatabase create() {
                return new EpisodeDatabase(appContext);
            }
        };

        // Each slot receives one of the provider objects declared above, never a new one, so
        // lookups through CommandSet and through the graph's own fields reach the same provider.
        CommandSet set = commandSet;
        set.command1 = preferencesProvider;
        set.command2 = configStoreProvider;
        set.command3 = mainRepositoryProvider;
        set.command4 = episodeRepositoryProvider;
        set.command5 = chatRepositoryProvider;
        set.command6 = releaseCacheProvider;
        set.command7 = profileRepositoryProvider;
        set.command8 = customListRepositoryProvider;
        set.command9 = userApiProvider;
        set.command10 = userCacheProvider;
        set.command11 = releaseRepositoryProvider;
        set.command12 = commentsRepositoryProvider;
        set.command13 = reviewRepositoryProvider;
        set.command14 = roomRepositoryProvider;
        // The next sixteen assignments give providers extra names. releaseCacheProvider and
        // episodeRepositoryProvider appear three times each, profileRepositoryProvider twice, and
        // the rest once.
        set.offlineRelease = releaseCacheProvider;
        set.releaseCacheProvider = releaseCacheProvider;
        set.releaseProvider = releaseCacheProvider;
        set.catalog = episodeRepositoryProvider;
        set.episodeRepositoryProvider = episodeRepositoryProvider;
        set.episodeProvider = episodeRepositoryProvider;
        set.customList = customListRepositoryProvider;
        set.chatRepositoryProvider = chatRepositoryProvider;
        set.profileRepositoryProvider = profileRepositoryProvider;
        set.profileProvider = profileRepositoryProvider;
        set.authentication = userApiProvider;
        set.user = userCacheProvider;
        set.releaseRepositoryProvider = releaseRepositoryProvider;
        set.commentsRepositoryProvider = commentsRepositoryProvider;
        set.reviewProvider = reviewRepositoryProvider;
        set.roomProvider = roomRepositoryProvider;

        // AppComponentProvider and RepositoryComponent copy provider fields out of the graph in
        // their constructors. The views are therefore made only after every provider and the
        // command set are in place.
        appComponent = new AppComponent(this);
        components = new AppComponentProvider(this);
        repositories = new RepositoryComponent(this);
    }

    public CommandSet commands() {
        return commandSet;
    }

    public CommandSet commandSet() {
        return commandSet;
    }

    public CommandSet getCommandSet() {
        return commandSet;
    }

    /** The settings' providers (preferencesProvider) are fields of the graph itself. */
    public AppGraph providers() {
        return this;
    }

    /**
     * Goes through databaseProvider, so every call yields the one database made on the first call.
     */
    public EpisodeDatabase getDatabase() {
        return databaseProvider.get();
    }

    /**
     * Same result as getDatabase.
     */
    public EpisodeDatabase getEpisodeDatabase() {
        return getDatabase();
    }

    /**
     * The view made at the end of the constructor; never null once construction finishes.
     */
    public RepositoryComponent getRepositories() {
        return repositories;
    }
}
