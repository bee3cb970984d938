// Stand-in for myTarget's ad menu action (com.my.target.common.menu, not served). Plain stand-in.
package com.my.target.common.menu;

public class MenuAction {
}
