package config;

/**
 * The store of the remote configuration, which MainPresenter takes from the dependency graph. The
 * configuration itself is kept in the settings (AppSettings) as MainPresenter reads it from the
 * replies; no member of this object is called.
 */
public class ConfigStore {
}
