// Stand-in for the Yandex layout library's error collector (DivKit, not served): keeps the errors reported to it.
package errors;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollector {
    public final List<Throwable> errors = new ArrayList<>();

    public void add(Throwable error) {
        errors.add(error);
    }
}
