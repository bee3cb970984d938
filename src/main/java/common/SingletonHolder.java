package common;

/**
 * A lazily created shared holder of one value: callers create the instance once, on first use,
 * and read value from it.
 */
public final class SingletonHolder {
    public static SingletonHolder instance;

    public final Object value;

    public SingletonHolder(int value) {
        this.value = value;
    }
}
