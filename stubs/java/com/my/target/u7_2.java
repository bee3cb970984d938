// Stand-in for myTarget (com.my.target, not served): internal class u7_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class u7_2 {
    public interface b_2 {
        void a(Object result);
    }
}
