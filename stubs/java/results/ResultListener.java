// Stand-in for the result-listener type of the small fragment-navigation library the app uses
// (not served by a registry): receives what another screen sends under a key.
package results;

public interface ResultListener {
    void onResult(Object data);
}
