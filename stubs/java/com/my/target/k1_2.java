// Stand-in for myTarget (com.my.target, not served): internal callback interface k1_2. Plain stand-in.
package com.my.target;

public interface k1_2 {
    void a();
}
