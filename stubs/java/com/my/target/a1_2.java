// Stand-in for myTarget (com.my.target, not served): internal class a1_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class a1_2 {
    public void a() {
    }
}
