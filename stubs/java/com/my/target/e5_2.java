// Stand-in for myTarget (com.my.target, not served): internal class e5_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class e5_2 {
    public void a() {
    }

    public interface b_2 {
        void a();
    }
}
