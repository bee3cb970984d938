// Stand-in for myTarget's rating view (com.my.target.common.views, not served): called members only; they do nothing.
package com.my.target.common.views;

public class StarsRatingView {
    public void a() {
    }
}
