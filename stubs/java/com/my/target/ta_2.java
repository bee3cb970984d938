// Stand-in for myTarget (com.my.target, not served): internal ad section ta_2. Plain stand-in; no ad ever loads.
package com.my.target;

public class ta_2 extends t_2 {
}
