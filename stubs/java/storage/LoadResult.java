// Stand-in for the Yandex layout library's storage read result (DivKit, not served): what was read and the errors.
package storage;

import java.util.Collections;
import java.util.List;

public class LoadResult {
    public static final LoadResult EMPTY = new LoadResult(Collections.emptyList(), Collections.emptyList());

    public final List results;
    public final List errors;

    public LoadResult(List results, List errors) {
        this.results = results;
        this.errors = errors;
    }
}
