// Stand-in for myTarget (com.my.target, not served): internal class d3_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class d3_2 {
    public void a(boolean flag) {
    }

    public void g() {
    }

    public static class b_2 {
        public void d() {
        }
    }
}
