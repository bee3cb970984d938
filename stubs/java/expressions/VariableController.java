// Stand-in for the Yandex layout library's variable controller (DivKit, not served): its stored values.
package expressions;

import storedvalues.StoredValuesController;

public class VariableController {
    public final StoredValuesController storedValues;

    public VariableController(StoredValuesController storedValues) {
        this.storedValues = storedValues;
    }
}
