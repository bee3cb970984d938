// Stand-in for myTarget (com.my.target, not served): internal class r6_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class r6_2 {
    public static void g(r6_2 target) {
    }

    public static class b_2 {
        public interface a_2 {
            void a();
        }
    }
}
