// Stand-in for myTarget (com.my.target, not served): internal class yb_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class yb_2 {
    public void a(boolean flag) {
    }

    public void b() {
    }
}
