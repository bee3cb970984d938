// Stand-in for myTarget (com.my.target, not served): internal ad section o3_2. Plain stand-in; no ad ever loads.
package com.my.target;

public class o3_2 extends t_2 {
}
