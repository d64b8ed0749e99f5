// Stand-in for the host's inventory transaction.
package com.obviro.redcell.rci.inventory.base;

public interface IInvTxn56 {
}
