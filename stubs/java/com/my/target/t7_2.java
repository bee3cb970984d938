// Stand-in for myTarget (com.my.target, not served): internal class t7_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class t7_2 {
    public void b() {
    }
}
