// Stand-in for the Yandex layout library's state div (DivKit, not served): its states.
package div;

import java.util.ArrayList;
import java.util.List;

public class StateItem extends BaseItem {
    public List<StateEntry> states = new ArrayList<>();
}
