package repository;

/**
 * The sign-up screen's store of the user, which SignUpPresenter takes from the dependency graph.
 * The user's data is kept in the preferences (App.userPrefs) as the presenters write it from the
 * auth replies; no member of this object is called.
 */
public class UserCache {
}
