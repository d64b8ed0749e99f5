/*
 * Lists link kinds by the layer of each end, each with a fixed integer code, and derives a type
 * for two ports from whether each one switches.
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.pattern.IValueEnum;
import com.obviro.network.domain.model.port.EthernetPort;

public enum LinkType
        implements IValueEnum<Integer> {

    L3_L3(1),
    L2_L2(2),
    L3_L2(3),
    L3_ENDNODE(4),
    L2_ENDNODE(5),
    L3_UNKNOWN(6),
    L2_UNKNOWN(7);

    private final int value;

    private LinkType(int value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return this.value;
    }

    public static LinkType forEthernetPorts(
            EthernetPort ethernetPort,
            EthernetPort adjacentPort) {
        boolean ethernetPortSwitch = false;
        boolean adjPortSwitch = false;

        // An explicit isSwitched value wins; when it is null, the port counts as switched if its
        // device is layer 2. The adjacent port follows the same rule.
        if (ethernetPort.isSwitched() == null) {
            if (ethernetPort.device().isLayer2()) {
                ethernetPortSwitch = true;
            } else {
                ethernetPortSwitch = false;
            }
        } else {
            ethernetPortSwitch = ethernetPort.isSwitched();
        }

        if (adjacentPort.isSwitched() == null) {
            if (adjacentPort.device().isLayer2()) {
                adjPortSwitch = true;
            } else {
                adjPortSwitch = false;
            }
        } else {
            adjPortSwitch = adjacentPort.isSwitched();
        }

        // Equal flags give L2_L2 or L3_L3, and differing flags give L3_L2 whichever side switches,
        // so a switched port beside a routed one yields L3_L2. This method never returns the
        // endnode or unknown types.
        boolean sameType =
                ethernetPortSwitch ^ adjPortSwitch ? false : true;

        if (sameType) {
            if (ethernetPortSwitch) {
                return LinkType.L2_L2;
            } else {
                return LinkType.L3_L3;
            }
        } else {
            return LinkType.L3_L2;
        }
    }
}
