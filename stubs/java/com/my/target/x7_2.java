// Stand-in for myTarget (com.my.target, not served): internal ad section x7_2. Plain stand-in; no ad ever loads.
package com.my.target;

public class x7_2 extends t_2 {
}
