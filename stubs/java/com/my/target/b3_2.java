// Stand-in for myTarget (com.my.target, not served): internal class b3_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class b3_2 {
    public void a(v3_2 section, float scale, g3_2 result, m_2 reason) {
    }
}
