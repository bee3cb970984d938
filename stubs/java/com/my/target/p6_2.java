// Stand-in for myTarget (com.my.target, not served): internal class p6_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class p6_2 {
    public static class d_2 {
        public void a(String value) {
        }
    }

    public static class e_2 {
        public void e() {
        }
    }
}
