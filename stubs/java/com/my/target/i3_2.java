// Stand-in for myTarget (com.my.target, not served): internal class i3_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class i3_2 {
    public void a() {
    }

    public void h() {
    }
}
