// Stand-in for the host's entity editor that holds a drop-in form (a form is only handed it).
package com.obviro.legacy.redcell.common.interfaces;

public interface IRCEntityEditor {
}
