// Stand-in for myTarget (com.my.target, not served): internal class m0_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class m0_2 {
    public void c() {
    }
}
