// Stand-in for the host's snap-in form that holds a data consumer (a consumer is only handed it).
package com.obviro.redcell.rci.layout;

public interface IRCSnapInForm {
}
