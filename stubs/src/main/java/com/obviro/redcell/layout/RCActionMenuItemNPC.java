// Stand-in for the host's action menu item a data consumer may add to the inventory view's menu.
package com.obviro.redcell.layout;

public class RCActionMenuItemNPC {
}
