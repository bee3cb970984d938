// Stand-in for myTarget (com.my.target, not served): internal banner/item type l8_2. Plain stand-in.
package com.my.target;

public interface l8_2 {
}
