package base;

import moxy.MvpAppCompatFragment;

/**
 * The base of the app's screens: a Moxy fragment, so that each screen's presenters are bound to its
 * lifecycle (their $$PresentersBinder classes) and kept across configuration changes.
 */
public abstract class BaseFragment extends MvpAppCompatFragment {
}
