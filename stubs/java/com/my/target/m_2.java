// Stand-in for myTarget (com.my.target, not served): internal load-result/reason class m_2. Plain stand-in.
package com.my.target;

public class m_2 {
}
