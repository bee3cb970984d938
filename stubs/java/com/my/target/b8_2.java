// Stand-in for myTarget (com.my.target, not served): internal class b8_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class b8_2 {
    public void a(x5_2 result) {
    }
}
