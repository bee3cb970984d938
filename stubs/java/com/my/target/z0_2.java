// Stand-in for myTarget (com.my.target, not served): internal class z0_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class z0_2 {
    public interface a_2 {
        void a();
    }
}
