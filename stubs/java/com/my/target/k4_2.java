// Stand-in for myTarget (com.my.target, not served): internal data class k4_2, passed around by the app's callbacks. Plain stand-in.
package com.my.target;

public class k4_2 {
}
