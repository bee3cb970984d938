// Stand-in for myTarget (com.my.target, not served): internal data class c1_2, passed around by the app's callbacks. Plain stand-in.
package com.my.target;

public class c1_2 {
}
