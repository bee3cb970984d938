// Stand-in for myTarget (com.my.target, not served): internal ad-section base class t_2. Plain stand-in; no ad ever loads.
package com.my.target;

public class t_2 {
}
