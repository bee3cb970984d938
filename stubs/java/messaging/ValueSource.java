// Stand-in for Firebase's value loader (not served): a value that may fail to load.
package messaging;

public interface ValueSource {
    Object load() throws Exception;
}
