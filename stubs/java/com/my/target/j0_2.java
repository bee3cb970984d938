// Stand-in for myTarget (com.my.target, not served): internal class j0_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class j0_2 {
    public void g() {
    }

    public static class e_2 {
        public interface a_2 {
            void a();
        }
    }
}
