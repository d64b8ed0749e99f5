/*
 * Recomputes the ingress and egress bandwidth of a device's trunk ports from the bandwidth of the
 * access ports behind each trunk, when a bandwidth change message of type 1 arrives. handle first
 * walks the trunk ports. Where the processor ranks the TRUNKAGGREGATION code high enough, it
 * writes the summed values and that code onto each trunk's inventory port. It then walks the
 * device's other Ethernet ports and reverts any still marked TRUNKAGGREGATION. Every changed port
 * is saved through the inventory data manager and re-submitted to the bandwidth processor.
 * Outcomes are reported to the message's processor, which is kept in a field for the call.
 */
package com.obviro.network.application.impl;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.infrastructure.networkelement.RedcellFacade;
import com.obviro.redcell.bandwidth.BandwidthChanged;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;
import com.obviro.redcell.inventory.equipment.PortObject;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvDataMgr56;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory56;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.inventory.base.InvException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class NetworkTrunkBandwidthAggregation implements IMessageHandler<BandwidthChanged> {

    /**
     * Set from each incoming message before any work. Every reportResults call goes through it,
     * including those in the catch blocks, so it must be assigned before the first report.
     */
    private IBandwidthProcessor bwProc = null;
    
    private final static Logger log4j  = Logger.getLogger(NetworkTrunkBandwidthAggregation.class);
    
 private final static String NAME = "NetworkTrunkBandwidthAggregation";

    @Override
    public void handle(BandwidthChanged message) {

 Tuples.T2<String, Integer> tuple = message.bandwidthTuple;
        // Element e1 selects the kind of change and only value 1 is handled here; e0 carries the
        // device OID used below.
        Integer type = tuple.e1;

        //Not a trunk message
        if (type != 1)
            return;

        if (log4j.isDebugEnabled())
            log4j.debug("Entering NetworkBandwidthAggregation");

        Long startTime = System.currentTimeMillis();
        bwProc = message.bwProcessor;
        try {
            IEthernetPortRepository ethernetPortRepo = Factory.getInstance(IEthernetPortRepository.class);
            final RedcellFacade redcellFacade = Factory.getInstance(RedcellFacade.class);
            String deviceOID = tuple.e0;           
            Set<PortObject> trunkingPorts = new HashSet<>();                   
            //Need to get the actual device now that we have its ID
            Device device = redcellFacade.getDevice(deviceOID);
            
             List<PortObject> portsToSave = new ArrayList<>();

            List<EthernetPort> trunkPorts = ethernetPortRepo.findTrunkPorts(device);

            List<String> trunkPortOIDs = new ArrayList<>();

            IDSObjectMgr57 dataMgr = InvDataUtilFactory57.createInvObjMgr();

            //For each trunk port, the calculated ingress and egress bw 
            //will be the sum of all the access/endpoint ports
            for (EthernetPort trunkPort : trunkPorts) {

                // The OID is recorded before any inventory lookup, so a trunk whose read fails
                // below is still kept out of the revert pass further down.
                trunkPortOIDs.add(trunkPort.oid());
                // Access port OIDs belonging to this trunk; their inventory records supply the
                // values summed below.
                List<String> portOIDs = ethernetPortRepo.findAccessPortOIDsForTrunk(device, trunkPort, true);

                IInvObject54 invTrunkPort = null;
                List<IInvObject54> invAccessPorts = null;

                try {
                    invTrunkPort = dataMgr.getInvObject("Port", trunkPort.oid());
                    invAccessPorts = dataMgr.getInvObjects("Port", portOIDs);
                } catch (InvException e) {
                    // A failed inventory read skips only this trunk. The loop goes on with the
                    // others, and the run can still end with the code 1 report at the bottom.
                    this.bwProc.reportResults((System.currentTimeMillis()), NAME, 3, (System.currentTimeMillis() - startTime), e.getMessage());
                    continue;
                }
                
                //There should be at least one 'Access'/'Endpoint' port in the trunk
                if (CollectionUtils.isEmpty(invAccessPorts) || invTrunkPort == null || (!(invTrunkPort instanceof PortObject)))
                    continue;
                
                PortObject trunkToSave = (PortObject) invTrunkPort;
                trunkingPorts.add(trunkToSave);

                // Totals start at zero and are added to only when the trunk is administratively
                // Up, so a trunk in any other state is written with bandwidth "0". Empty bandwidth
                // strings are skipped; a non-numeric one throws NumberFormatException and ends the
                // whole run in the outer catch.
                Long totalIngress = 0L;
                Long totalEgress = 0L;
                
                if (trunkToSave.getAdministrativeState().equals("Up")) {
                    for (IInvObject54 invAccessPort : invAccessPorts) {
                        //Sum all the access port bw values
                        if (invAccessPort != null && (invAccessPort instanceof PortObject)) {
                            PortObject accessPort = (PortObject) invAccessPort;

                            if (StringUtils.isNotEmpty(accessPort.getIngressBandwidth()))
                                totalIngress += Long.parseLong(accessPort.getIngressBandwidth());
                            if (StringUtils.isNotEmpty(accessPort.getEgressBandwidth()))
                                totalEgress += Long.parseLong(accessPort.getEgressBandwidth());
                        }
                    }
                }
                
                // Becomes true if either direction gets a new calculation code or a new value.
                // Each direction is touched only when isHigherPriority accepts TRUNKAGGREGATION
                // over that direction's current code, so a higher-ranked existing code is left
                // alone.
                boolean save = false;
                
                //If values have changed, save trunk port 
                if (bwProc.isHigherPriority(trunkToSave.getIngressBWCalcCode(), "TRUNKAGGREGATION")) {
                    //There is only a field to indicate whether the port BW is calculated. 
                    //Need to check for type since this may have changed.
                    if (!trunkToSave.getIngressBWCalcCode().equals("TRUNKAGGREGATION")) {
                        trunkToSave.setIngressBWCalc("TRUNKAGGREGATION");
                        save = true;
                    }
                    
                    // The trunk's ingress takes the summed egress of its access ports, and below
                    // its egress takes the summed ingress. For example, access ingress 100 and 200
                    // with egress 50 give trunk ingress "50" and egress "300". A value is written
                    // only when it differs from the stored string, with null counted as different.
                    if (changed(trunkToSave.getIngressBandwidth(), totalEgress.toString())) {
                        trunkToSave.setIngressBandwidth(totalEgress.toString());
                        save = true;
                    }                   
                }
                if (bwProc.isHigherPriority(trunkToSave.getEgressBWCalcCode(), "TRUNKAGGREGATION")) {
                    //There is only a field to indicate whether the port BW is calculated. 
                    //Need to check for type since this may have changed.
                    if (!trunkToSave.getEgressBWCalcCode().equals("TRUNKAGGREGATION")) {
                        trunkToSave.setEgressBWCalc("TRUNKAGGREGATION");
                        save = true;
                    }            
                    
                    if (changed(trunkToSave.getEgressBandwidth(), totalIngress.toString())) {
                        trunkToSave.setEgressBandwidth(totalIngress.toString());
                        save = true;
                    }
                }
                if (save)
                    portsToSave.add(trunkToSave);
            }

            // Second pass: all Ethernet ports of the device, minus the trunk OIDs collected above,
            // are candidates for reverting.
            List<EthernetPort> ethernetPorts = ethernetPortRepo.findEthernetPorts(device);

            List<String> nonTrunkingPortOIDs = new ArrayList<>();
            //See if any ports are now standalone and still have 
            //a calculated BW value since they use to be part of a trunk
            for (EthernetPort ethPort : ethernetPorts) {

                if (!(trunkPortOIDs.contains(ethPort.oid())))
                    nonTrunkingPortOIDs.add(ethPort.oid());
            }

            if (CollectionUtils.isNotEmpty(nonTrunkingPortOIDs)) {
                //Now need to go to inventory to get the port info
                List<IInvObject54> nonTrunkingInvObjs = null;
                try {
                    // If this lookup fails, the list stays null and the failure is reported. The
                    // revert pass is then skipped, while the trunk saves still go ahead.
                    nonTrunkingInvObjs = dataMgr.getInvObjects("Port", nonTrunkingPortOIDs);
                } catch (InvException e) {
                    this.bwProc.reportResults((System.currentTimeMillis()), NAME, 3, (System.currentTimeMillis() - startTime),
                            "Failed to get non-trunking ports in NetworkTrunkBandwidthAggregation: " + e.getMessage());
                }

                if (CollectionUtils.isNotEmpty(nonTrunkingInvObjs)) {

                    for (IInvObject54 nonTrunkInv : nonTrunkingInvObjs) {
                        if (nonTrunkInv instanceof PortObject) {
                            PortObject nonTrunkingPort = (PortObject) nonTrunkInv;

                            boolean reverted = false;
                            if (nonTrunkingPort.getIngressBWCalcCode() != null && nonTrunkingPort.getIngressBWCalcCode().equals("TRUNKAGGREGATION")) {
                                // A port no longer in a trunk but still marked TRUNKAGGREGATION
                                // gets code UNCONFIGURED, plus its speed back when Up or "0"
                                // otherwise. Each direction is checked on its own, and either one
                                // queues the port for saving.
                                nonTrunkingPort.setIngressBWCalc("UNCONFIGURED");
                                //Restore the port speed when up, otherwise zero
                                if (nonTrunkingPort.getAdministrativeState().equals("Up"))
                                    nonTrunkingPort.setIngressBandwidth(nonTrunkingPort.getSpeed());
                                else
                                    nonTrunkingPort.setIngressBandwidth("0");
              
                                reverted = true;
                            }
                            if (nonTrunkingPort.getEgressBWCalcCode() != null && nonTrunkingPort.getEgressBWCalcCode().equals("TRUNKAGGREGATION")) {
                                nonTrunkingPort.setEgressBWCalc("UNCONFIGURED");
                                //Restore the port speed when up, otherwise zero
                                if (nonTrunkingPort.getAdministrativeState().equals("Up"))
                                    nonTrunkingPort.setEgressBandwidth(nonTrunkingPort.getSpeed());
                                else
                                    nonTrunkingPort.setEgressBandwidth("0");
                                reverted = true;
                            }
                            
                            if (reverted)
                                portsToSave.add(nonTrunkingPort);
                        }
                    }
                }
            }

            // Saving uses a separate data manager from the one used for reads. Ports are handled
            // in list order: trunk ports first, then reverted ports.
            if (CollectionUtils.isNotEmpty(portsToSave)) {
                IInvDataMgr56 saveDataMgr = InvDataUtilFactory56.createInvDataMgr();
                for (PortObject toProcess : portsToSave) { 
                    
                    //Try again to save once if exception is caught
                    try {
                        // On failure there is one retry after a 100 ms pause; if that also fails,
                        // the problem is reported and the loop continues. An interrupt during the
                        // sleep ends the run through the outer catch.
                        saveDataMgr.saveInvObject(toProcess);
                    } catch (Exception e) {
                        //Wait 100ms then try again
                        Thread.sleep(100);
                        try {
                            saveDataMgr.saveInvObject(toProcess);
                        } catch (Exception e2){
                            this.bwProc.reportResults((System.currentTimeMillis()), NAME, 3,
                                (System.currentTimeMillis() - startTime), "Unable to save port in NetworkTrunkBandwidthAggregation: " + e.getMessage());
                        }
                    }
                    
                    //Now we re-fire this port to see if it updates yet any other aggregation points further up the list
                    Tuples.T2<String, Integer> reProcess = new Tuples.T2<String, Integer>(toProcess.getOID(), 2);
                    // This local processor comes from the Factory and hides the field. Each port
                    // in portsToSave is re-submitted with type 2 whether or not its save
                    // succeeded.
                    IBandwidthProcessor bwProc = Factory.getInstance(IBandwidthProcessor.class);
                    bwProc.process(reProcess);
                }
            }

        } catch (Exception e) {
            // Any uncaught exception ends the run here with code 3 and returns, so the code 1
            // report below is skipped. Ports saved before the failure stay saved.
            this.bwProc.reportResults((System.currentTimeMillis()), NAME, 3, (System.currentTimeMillis() - startTime),
                    "General Error in NetworkTrunkBandwidthAggregation: " + e.getMessage());
            return;
        }

        // Reached even when single trunks were skipped after lookup failures; those failures were
        // already reported separately with code 3.
        this.bwProc.reportResults((System.currentTimeMillis()), NAME, 1, (System.currentTimeMillis() - startTime), "");
    }

    /**
     * Strict string comparison that treats null as a distinct value.
     * 
     * @param oldVal
     * @param newVal
     * @return boolean
     */
    private boolean changed(String oldVal, String newVal) {

        // For example, null and null give false, null and "0" give true, and "10" and "10" give
        // false. The first three branches make sure oldVal is non-null before equals is called.
        if (oldVal == null && newVal == null)
            return false;
        else if (oldVal == null && newVal != null)
            return true;
        else if (oldVal != null && newVal == null)
            return true;
        else if (!oldVal.equals(newVal))
            return true;

        return false;
    }

}
