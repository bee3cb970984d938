// Stand-in for myTarget (com.my.target, not served): internal class k3_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

public class k3_2 {
    public void a(u5_2 section, float scale, o3_2 result, m_2 reason) {
    }
}
