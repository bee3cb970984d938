// Stand-in for myTarget (com.my.target, not served): internal class qa_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class qa_2 {
    public void a(ta_2 section, m_2 reason) {
    }
}
