/*
 * Holds injectable providers as public mutable fields and has no logic of its own; callers read a
 * field and ask its Command for the dependency. Several fields share one provider type, so the
 * same kind of dependency can be reached under more than one name.
 */
package commands;

import app.player.touch.ReleaseCache;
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
 * Every field starts null and stays null until it is assigned from outside; nothing here checks
 * for that.
 */
public final class CommandSet {
    /**
     * The numbered slots use the raw Command type, so the type they produce is unchecked and
     * callers must cast it.
     */
    public Command command1;
    public Command command2;
    public Command command3;
    public Command command4;
    public Command command5;
    public Command command6;
    public Command command7;
    public Command command8;
    public Command command9;
    public Command command10;
    public Command command11;
    public Command command12;
    public Command command13;
    public Command command14;

    // The same providers under the names the presenters use (App's graph assigns them all).
    public Command<ReleaseCache> offlineRelease;
    public Command<ReleaseCache> releaseCacheProvider;
    public Command<ReleaseCache> releaseProvider;
    /**
     * Three fields share EpisodeRepository and three share ReleaseCache; assigning one of them
     * leaves the others unchanged.
     */
    public Command<EpisodeRepository> catalog;
    public Command<EpisodeRepository> episodeRepositoryProvider;
    public Command<EpisodeRepository> episodeProvider;
    public Command<CustomListRepository> customList;
    public Command<ChatRepository> chatRepositoryProvider;
    public Command<ProfileRepository> profileRepositoryProvider;
    public Command<ProfileRepository> profileProvider;
    public Command<UserApi> authentication;
    public Command<UserCache> user;
    public Command<ReleaseRepository> releaseRepositoryProvider;
    public Command<CommentsRepository> commentsRepositoryProvider;
    public Command<ReviewRepository> reviewProvider;
    public Command<RoomRepository> roomProvider;
}
