// Stand-in for myTarget's content provider (com.my.target.common, not served): called members only; they do nothing.
package com.my.target.common;

public class MyTargetContentProvider {
    public void a() {
    }
}
