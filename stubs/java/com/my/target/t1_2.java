// Stand-in for myTarget (com.my.target, not served): internal class t1_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import java.util.Map;

public class t1_2 {
    public void a(Map values) {
    }
}
