// Stand-in for myTarget (com.my.target, not served): internal listener type h0_2. Plain stand-in.
package com.my.target;

public interface h0_2 {
}
