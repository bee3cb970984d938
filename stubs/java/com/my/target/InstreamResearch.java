// Stand-in for myTarget (com.my.target, not served): internal class InstreamResearch. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class InstreamResearch {
    public void a(t3_2 section, m_2 reason) {
    }
}
