// Stand-in for myTarget (com.my.target, not served): internal class c6_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import java.util.Map;

public class c6_2 {
    public interface a_2 {
        void a(Map map);
    }
}
