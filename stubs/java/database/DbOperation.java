// Stand-in for the Yandex layout library's storage operation (DivKit, not served).
package database;

public interface DbOperation {
    void run() throws Exception;
}
