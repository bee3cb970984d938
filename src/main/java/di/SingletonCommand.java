package di;

import fh.Command;

/**
 * A provider that makes its object on the first get() and hands out that one object afterwards.
 */
public abstract class SingletonCommand<T> implements Command<T> {
    private T instance;

    protected abstract T create();

    @Override
    public final synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
