// Stand-in for myTarget (com.my.target, not served): internal data class j_2, passed around by the app's callbacks. Plain stand-in.
package com.my.target;

public class j_2 {
}
