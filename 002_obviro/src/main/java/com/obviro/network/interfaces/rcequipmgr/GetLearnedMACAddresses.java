/*
 * Builds a two-column table of learned MAC addresses and their last-observed times for one
 * Ethernet port, and stores it in the event. The port is looked up by its oid, its bridging
 * entries are reduced to one timestamp per MAC, and the pairs are written as numbered rows until
 * the event's maximum is reached. The event's results stay unset when the port oid is blank or the
 * port has no entries.
 */
package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.common.binder.Factory;
import com.obviro.network.domain.model.aft.ITransparentBridgingEntryRepository;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.InvAttributeNPC;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.runtime.AbstractRule;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class GetLearnedMACAddresses extends AbstractRule<GetLearnedMACAddressesEvent> {
    private Logger log4j = Logger.getLogger(GetLearnedMACAddresses.class);
	private final static String LEARNED_MAC_ATTRNAME = "LearnedMACAddres";
	private final static String LEARNED_MAC_TIMESTAMP_ATTRNAME = "LastObserved";

    public GetLearnedMACAddresses() {
    	super(GetLearnedMACAddressesEvent.class);
    }
    
    @Override
    public void runRule(GetLearnedMACAddressesEvent params) throws Exception {
    	String _oid = params.getPortOid();
    	// A null, empty or all-blank oid ends the rule before any lookup, leaving the results
    	// untouched.
    	if (_oid == null || _oid.trim().length() <= 0) {
    		return;
    	}
    	
    	IEthernetPortRepository iethernetPortRepo = Factory.getInstance(IEthernetPortRepository.class);
    	EthernetPort ethernetPort = iethernetPortRepo.findByOid(_oid);
    	
    	ITransparentBridgingEntryRepository iTransparentBridgingEntryRepository = Factory.getInstance(ITransparentBridgingEntryRepository.class);
		List<TransparentBridgingEntry> aftEntries = iTransparentBridgingEntryRepository.find(ethernetPort);
		Map<String,String> _macMap = new HashMap<String, String>();

		for (TransparentBridgingEntry aftEntry : aftEntries) {
			Timestamp _ts = new Timestamp(aftEntry.updated().getTime());
			String _timeStamp=_ts.toString();
			// Colons are stripped, so "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E"; entries with the
			// same MAC collapse into one key, and the last in list order sets its timestamp.
			_macMap.put(aftEntry.macAddress().value().replaceAll(":", ""), _timeStamp);
		}	
		
		// With no bridging entries there is nothing to show, so no inventory data is created or
		// stored.
		if(_macMap==null || _macMap.isEmpty()) {
    		return;
    	}
		
		IInvData57 _invData = InvDataUtilFactory57.createInvData();

		Set<InvAttributeNPC> _invAttributes = new HashSet<InvAttributeNPC>();

		InvAttributeNPC _attrMAC = new InvAttributeNPC();
		_attrMAC.setAttrName(LEARNED_MAC_ATTRNAME);
		_attrMAC.setName("Learned MAC Address");
		_attrMAC.setOwner("RC");
		_attrMAC.setDescription("Learned MAC Address");
		_attrMAC.setDataType(1);
		_invAttributes.add(_attrMAC);
		
		InvAttributeNPC _attrTime = new InvAttributeNPC();
		_attrTime.setAttrName(LEARNED_MAC_TIMESTAMP_ATTRNAME);
		_attrTime.setName("Observed");
		_attrTime.setOwner("RC");
		_attrTime.setDescription("Learned MAC Address Last Discovered Time stamp");
		_attrTime.setDataType(1);
		_invAttributes.add(_attrTime);

		_invData.setInvAttributes(_invAttributes);

		int _max = params.getMaxResults();
		int i=0;
		for (String _mac : _macMap.keySet()) {
			// Row ids are the counter as text, "0", "1" and so on, and the MAC and its timestamp
			// share a row id.
			String _id =  Integer.toString(i);
			
			if(log4j.isDebugEnabled()){
				log4j.debug( "Adding MAC: " + _mac + " Timestamp: " + _macMap.get(_mac) + " with ID:" + _id);
			}
			
			_invData.addDataValue(_id, LEARNED_MAC_ATTRNAME, _mac, true);
			_invData.addDataValue(_id, LEARNED_MAC_TIMESTAMP_ATTRNAME, _macMap.get(_mac), true);
			i++;
			// The cap is checked after a row is added; with a maximum of 2 and five MACs, rows "0"
			// and "1" are written. The keys come in HashMap order, so which MACs are kept does not
			// follow their timestamps.
			if(i >= _max) {
				break;
			}
		}
		params.setResults(_invData);
    }
}
