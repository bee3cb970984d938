// Stand-in for myTarget (com.my.target, not served): internal class ib_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class ib_2 {
    public void f(String value) {
    }

    public interface a_2 {
        void a(String value);
    }
}
