// Stand-in for myTarget (com.my.target, not served): internal class g_2. Called members only; they do nothing (no ad is ever shown).
package com.my.target;

import android.view.View;

import com.my.target.common.menu.MenuAction;

public class g_2 {
    public void a(MenuAction action, View view) {
    }
}
