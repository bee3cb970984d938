// Stand-in for the Firebase component holder that keeps one engine and one executor (Firebase, not served).
package holders;

public class SingletonHolder {
    public final Object engine;
    public final Object executor;

    public SingletonHolder(Object engine, Object executor) {
        this.engine = engine;
        this.executor = executor;
    }
}
