// Stand-in for myTarget (com.my.target, not served): internal listener type o_2. Plain stand-in.
package com.my.target;

public interface o_2 {
}
