/*
 * Builds visualizer graphs of VLANs and serves their nodes on request. A full build for a list of
 * VLAN oids saves a view record, then adds a title label, one node per device and link edges, with
 * every node id of the form "viewId|oid". Drill-down, expand, updateLoadedView and provideNode
 * later split such an id to recover the device or port oid and, through the stored view, the VLAN
 * list. The one-argument getNodeId reads currentVlanViewId, which only a full build sets, so
 * device ids built elsewhere are replaced with the incoming node id.
 */
package com.obviro.network.application.impl.vlan;

import com.obviro.network.domain.model.vlan.VlanViewData;
import com.obviro.redcell.rci.assocframework.CAssociationNPC;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.dto.IconType;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;
import com.obviro.visualizer.interfaces.vo.UserShape;
import com.obviro.visualizer.interfaces.vo.VLayout;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jfree.util.Log;

public class VlanViewProvider implements IVisualizerViewProvider,
		IVisualizerNodeProvider {
	
	private static final Logger LOG = Logger.getLogger(VlanViewProvider.class);
	
	private VlanService vlanService = new VlanService();
	
	/**
	 * Id of the view record saved by the last full VLAN build; createDeviceNode builds its ids
	 * from it through getNodeId(String).
	 */
	private long currentVlanViewId;

	@Override
	public void createView(VGraphView graph, List<String> entityOids, String entityType) {
		LOG.trace("createView> START");
		LOG.trace("  entityType: " + entityType);
		LOG.trace("  vlanOids: " + entityOids);
		
		// A null entityType throws here, and any type other than the two handled leaves the graph
		// unchanged.
		if (entityType.equals(VlanViewTypeDefs.VLAN)) {
			
			VlanViewData vlanViewData = new VlanViewData();
			vlanViewData.setVlanOids(entityOids);
			// The id is read only after saving and prefixes every node id in this view, so view 42
			// gives a device node "42|<deviceOid>".
			vlanService.saveVlanViewData(vlanViewData);
			currentVlanViewId = vlanViewData.getId();
									
			graph.setLayout(VLayout.ORGANIC);
			graph.setDescription("Description Test");
			
			graph.addNode(createTitleNode(entityOids));
			
			// Devices are found for all requested VLANs together, and each device tooltip lists
			// which of those VLANs it carries.
			List<String> deviceOids = vlanService.getAllDevicesForVlans(entityOids);
			for (String deviceOid : deviceOids) {
				VNode deviceNode = createDeviceNode(deviceOid, entityOids);
				graph.addNode(deviceNode);
			}
			
			// Link edges are built after all device nodes are added, because createLinkEdge
			// attaches each end to a node already in the graph and returns null when it finds
			// none.
			List<CAssociationNPC> links = vlanService.getAllLinksForDevices(deviceOids);
			for (CAssociationNPC link : links) {
				VEdge linkEdge = createLinkEdge(link, entityOids, graph, currentVlanViewId);
				if (linkEdge != null) {
					graph.addEdge(linkEdge);
				}
			}
			
		} else if (entityType.equals(VlanViewTypeDefs.VLAN_DEVICE_NODE)) {
		    //if the type is a VLAN device node, just pull down the children 
		    //This is a special case for lazy loading VLAN views (drilldown.)
		    //The other branch in this method is for getting a full list
		    //of vlan devices for a list of vlans.
            Log.debug("drilling in...");
            // Each entity oid here is a full node id "viewId|deviceOid", and the VLAN list comes
            // from the stored view rather than from the caller.
            for (String deviceNodeId : entityOids) {
                
                String deviceOid = getOidFromNodeId(deviceNodeId);
                List<String> vlanOids = getVlanOidsFromNodeId(deviceNodeId);
                if (vlanOids == null || vlanOids.size() < 1)
                    continue;
                
                VNode deviceNode = createDeviceNode(deviceOid, vlanOids);
                // The built node's id uses currentVlanViewId, so it is replaced with the incoming
                // id to keep the view prefix the client knows.
                deviceNode.setId(deviceNodeId);
                graph.addNode(deviceNode);
                
                Set<VBaseElement> childNodes = getChildNodesForDevice(deviceNodeId, vlanOids);
                for (VBaseElement childNode : childNodes) {
                    graph.addNode(childNode);
                    graph.addEdge(createEndpointToDeviceEdge(deviceNodeId, childNode.getId()));
                }
            }
		}
	}
	
	/**
	 * Both helpers map a link endpoint to its root oid, the device that owns the port or
	 * interface.
	 */
	private String getLinkDeviceZ(CAssociationNPC link) {
		return vlanService.getRootOid(link.getZOwoid().toString());
	}
	
	private String getLinkDeviceA(CAssociationNPC link) {
		return vlanService.getRootOid(link.getAOwoid().toString());
	}

	@Override
	public ExpandCollapseResponse expand(String entityType, String entityOid, List<VEdgeScope> currentLinkEdges) {
		// The response always carries TRUE and the entity oid, and only device nodes get children,
		// hierarchy edges and rewired link scopes.
		ExpandCollapseResponse response = new ExpandCollapseResponse(Boolean.TRUE, entityOid);
		
		if (entityType.equals(VlanViewTypeDefs.VLAN_DEVICE_NODE)) {
			List<String> vlanOids = getVlanOidsFromNodeId(entityOid);
			if (vlanOids == null || vlanOids.size() < 1)
				return response;
			
			Set<VBaseElement> childNodes = getChildNodesForDevice(entityOid, vlanOids);
			response.setChildren(childNodes);
			
			Set<VEdge> childEdges = getChildEdgesForDevice(entityOid, childNodes);
			response.setChildEdges(childEdges);
			
			// Existing link edges are re-pointed so they start at the newly shown port instead of
			// the device node.
			List<VEdgeScope> updatedLinkEdges = getUpdatedLinkEdges(entityOid, currentLinkEdges, childNodes);
			response.setScopes(updatedLinkEdges);
		}

		return response;
	}

	/**
	 * Builds a new scope per current link edge holding only its id and new source id, which is the
	 * node id of the link end that sits on the expanded device.
	 */
	private List<VEdgeScope> getUpdatedLinkEdges(String parentNodeId, List<VEdgeScope> currentLinkEdges, 
			Set<VBaseElement> childNodes) {
		List<VEdgeScope> updatedLinkEdges = Lists.newArrayList();
		
		String deviceOid = getOidFromNodeId(parentNodeId);
		Long vlanViewId = getVlanViewIdFromDeviceNodeId(parentNodeId);
		for (VEdgeScope scope : currentLinkEdges) {
			
			CAssociationNPC link = vlanService.getLink(scope.getId());
						
			String linkChildId = getNewSourceId(link, deviceOid, vlanViewId);
			
			VEdgeScope adjustedLinkEdge = new VEdgeScope();
			adjustedLinkEdge.setId(scope.getId());
			adjustedLinkEdge.setSourceId(linkChildId);
			updatedLinkEdges.add(adjustedLinkEdge);
		}
		
		
		return updatedLinkEdges;
	}

	/**
	 * If the A end's root oid equals the parent device, the A end is used and otherwise the Z end.
	 * Example: a link from port p1 on device d1 to a port on d2, expanded from "7|d1", gives
	 * "7|p1".
	 */
	private String getNewSourceId(CAssociationNPC link, String parentOid, Long vlanViewId) {
		String aDevice = vlanService.getRootOid(link.getAOwoid().toString());
		
		if (aDevice.equals(parentOid)) {
			return getNodeId(link.getAOwoid().toString(), vlanViewId);
		} else {
			return getNodeId(link.getZOwoid().toString(), vlanViewId);
		}
				
	}

	/**
	 * One hierarchy edge per child, from the device node id to the child id.
	 */
	private Set<VEdge> getChildEdgesForDevice(String deviceNodeId,
			Set<VBaseElement> childNodes) {
		Set<VEdge> childEdges = Sets.newHashSet();
		for (VBaseElement childNode : childNodes) {
			childEdges.add(createEndpointToDeviceEdge(deviceNodeId, childNode.getId()));
		}
		return childEdges;
	}

	/**
	 * Children are the device's ports that carry the given VLANs, built with the view id taken
	 * from the device node id.
	 */
	private Set<VBaseElement> getChildNodesForDevice(String deviceNodeId, 
			List<String> vlanOids) {
		Set<VBaseElement> childNodes = Sets.newHashSet();
		
		String deviceOid = getOidFromNodeId(deviceNodeId);
		long vlanViewId = getVlanViewIdFromDeviceNodeId(deviceNodeId);
		List<String> equipOids = vlanService.getVlanPortsForDevice(deviceOid, vlanOids);
		for (String equipOid : equipOids) {
			childNodes.add(createEndpointNode(equipOid, vlanOids, vlanViewId));
		}
		return childNodes;
	}
	
	// TODO: fix this fragile hack - break node ID into separate fields
	private long getVlanViewIdFromDeviceNodeId(String deviceNodeId) {
		// The view id is the text before the first '|', so "42|abc" gives 42. A non-numeric prefix
		// throws NumberFormatException.
		String[] splits = deviceNodeId.split("\\|");
		return Long.parseLong(splits[0]);
	}
	
	@Override
	public void updateLoadedView(VGraphView graph) {
				
		// Restores edges for a view loaded from storage, whose nodes are already present. The view
		// id and VLAN list come from the first device node found, so all device nodes are taken to
		// share one view.
		List<String> deviceOids = Lists.newArrayList();
		Long vlanViewId = 0L;
		List<String> vlanOids = null;
		for (VBaseElement element : graph.getNodes()) {
			if (!(element instanceof VNode)) continue;
			VNode node = (VNode)element;
			if (node.getEntityType() != null && node.getEntityType().equals(VlanViewTypeDefs.VLAN_DEVICE_NODE)) {
			    
				// With no device node, vlanViewId stays 0, vlanOids stays null and deviceOids
				// stays empty.
				if (vlanOids == null) {
					vlanViewId = getVlanViewIdFromDeviceNodeId(node.getId());
					vlanOids = getVlanOidsFromNodeId(node.getId());
				}
				
				deviceOids.add(getOidFromNodeId(node.getId()));
			}
		}
		
		for (String deviceOid : deviceOids) {
			// A device whose "viewId|deviceOid|Children" group is present is skipped. Otherwise
			// edges are added only to port nodes already in the graph, and no new nodes are
			// created.
			if (!doesChildGroupExist(deviceOid, graph, vlanViewId)) { //this is actually a check to see if edges have already been added
				List<String> equipOids = vlanService.getVlanPortsForDevice(deviceOid, vlanOids);
				for (String equipOid : equipOids) {
					if (doesGraphContainNode(graph, getNodeId(equipOid, vlanViewId))) {
						graph.addEdge(createEndpointToDeviceEdge(getNodeId(deviceOid, vlanViewId), getNodeId(equipOid, vlanViewId)));
					}
				}
			}
		}
		
		// Link edges are rebuilt for every device found, and each end attaches to a port node if
		// one is shown, or else to its device node.
		List<CAssociationNPC> links = vlanService.getAllLinksForDevices(deviceOids);
		for (CAssociationNPC link : links) {
			VEdge linkEdge = createLinkEdge(link, vlanOids, graph, vlanViewId);
			
			if (linkEdge != null) {
				graph.addEdge(linkEdge);
			}				
		}
		
	}

	private boolean doesChildGroupExist(String deviceOid, VGraphView graph, Long vlanViewId) {
		if (doesGraphContainNodeGroup(graph, getChildGroupNodeId(deviceOid, vlanViewId))) {
			return true;
		}
		
		return false;
	}

	/**
	 * Example: view 42 and device d1 give "42|d1|Children".
	 */
	private String getChildGroupNodeId(String deviceOid, Long vlanViewId) {
		return vlanViewId + "|" + deviceOid + "|" + "Children";
	}

	/**
	 * A linear scan that matches only VNode elements by exact id. It is called per port and per
	 * link end, so the cost grows with graph size.
	 */
	private boolean doesGraphContainNode(VGraphView graph, String nodeId) {
		for (VBaseElement element : graph.getNodes()) {
			if (!(element instanceof VNode)) continue;
			VNode node = (VNode)element;
			if (node.getId().equals(nodeId)) {
				return true;
			}
		}
		return false;
	}

	private boolean doesGraphContainNodeGroup(VGraphView graph, String groupId) {
		for (VBaseElement element : graph.getNodes()) {
			if (!(element instanceof VNodeGroup)) continue;
			VNodeGroup group = (VNodeGroup)element;
			if (group.getId().equals(groupId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Name and IP are read according to entity type, while asset tag and serial are read as
	 * EquipmentManager properties.
	 */
	private VNode createDeviceNode(String deviceOid, List<String> vlanOids) {
		IInvObject54 device = vlanService.getDevice(deviceOid);
		String name = getInvObjName(device);
		String ipAddress = getInvObjIpAddress(device);
		String assetTag = (String)device.readProperty("RedCell.Config.EquipmentManager_AssetTagNumber");
		String serial = (String)device.readProperty("RedCell.Config.EquipmentManager_SerialNumber");
		List<String> vlansOnDevice = vlanService.getVlansOnDevice(deviceOid, vlanOids);
		
		return VNode.builder(getNodeId(deviceOid))
					.name(name)
					.ipAddress(ipAddress)
					.tooltip("Vlans", vlansOnDevice.toString())
					.tooltip("Asset Tag", assetTag)
					.tooltip("Serial", serial)
					.icon(IconType.Switch)
					.size(70, 70)
					.entityType(VlanViewTypeDefs.VLAN_DEVICE_NODE)
					.labelOverride(name)
					.build();
	}	
	
	/**
	 * The prefix comes from the shared field, not from any node id, so it is only right during or
	 * after a full build of the same view.
	 */
	private String getNodeId(String equipOid) {
		return currentVlanViewId + "|" + equipOid;
	}
	
	private String getNodeId(String equipOid, Long vlanViewId) {
		return vlanViewId + "|" + equipOid;
	}
	
	/**
	 * The node id uses the given view id, and the entity type string equals VLAN_ENDPOINT_NODE,
	 * which lets provideNode rebuild it later.
	 */
	private VNode createEndpointNode(String endpointOid, List<String> vlanOids, long vlanViewId) {
		IInvObject54 endpoint = vlanService.getEquipment(endpointOid);
		String name = getInvObjName(endpoint);
		IconType iconType = getInvObjIconType(endpoint);
		String ipAddress = getInvObjIpAddress(endpoint);
		String switchMode = getInvObjSwitchMode(endpoint);
		
		// Both tooltip lists are computed against the given VLAN list.
		List<String> taggedOn = vlanService.getTaggedOnForEndpoint(endpointOid, vlanOids);
		List<String> untaggedOn = vlanService.getUntaggedOnForEndpoint(endpointOid, vlanOids);
		
		return VNode.builder(getNodeId(endpointOid, vlanViewId))
					.name(name)
					.ipAddress(ipAddress)
					.tooltip("Switch Mode", switchMode)
					.tooltip("Tagged On", taggedOn.toString())
					.tooltip("Untagged On", untaggedOn.toString())
					.icon(iconType, name)
					.size(20, 20)
					.equipmentNode()
					.labelOverride(name).entityType("vlanEndpointNode")
					.build();
	}

	/**
	 * The label opens with "VLAN(S):", then for each VLAN a blank line, "[domain - name]" and its
	 * description. The node id is fixed as "titleNode".
	 */
	private VNode createTitleNode(List<String> vlanOids) {
		String labelText = "VLAN(S):";
		for (String vlanOid : vlanOids) {
			labelText += "\n\n";
			labelText += "[" + vlanService.getVlanDomainNameForVlanOid(vlanOid) + " - " + 
					vlanService.getVlanName(vlanOid) + "]" + "\n";
			labelText += vlanService.getVlanDescription(vlanOid);
		}
		
		return VUserNode.builderUserNode("titleNode")
				.shape(UserShape.LABEL, labelText)
				.position(0.0, 0.0)
				.size(200, 400)
				.name("labelText")
				.build();
	}
	
	private VEdge createEndpointToDeviceEdge(String deviceNodeId, String endpointNodeId) {
		// The edge id depends only on the endpoint, so each endpoint node has a single hierarchy
		// edge id.
		return VEdge.builder("hierEdge:" + endpointNodeId)
				.A(deviceNodeId)
				.Z(endpointNodeId)
				.type("H")
				.style(VlanEdgeStyle.ENDPOINT_TO_DEVICE)
				.build();
	}
	
	/**
	 * Returns null when no requested VLAN crosses the link or when either end has no node in the
	 * graph. Equipment and device names are looked up before the end check.
	 */
	private VEdge createLinkEdge(CAssociationNPC link, List<String> vlanOids, VGraphView graph, Long vlanViewId) {
		
		String edgeId = getEdgeId(link);
		
		List<String> vlansOverLink = vlanService.getVlansOverLink(link, vlanOids);
		if (vlansOverLink != null && !vlansOverLink.isEmpty()) {
			IInvObject54 endpointAInvObj = vlanService.getEquipment(link.getAOwoid().toString());
			String endpointAName = getInvObjName(endpointAInvObj);
			IInvObject54 endpointZInvObj = vlanService.getEquipment(link.getZOwoid().toString());
			String endpointZName = getInvObjName(endpointZInvObj);
			
			IInvObject54 deviceA = vlanService.getDevice(getLinkDeviceA(link));
			String deviceAName = getInvObjName(deviceA);
			IInvObject54 deviceZ = vlanService.getDevice(getLinkDeviceZ(link));
			String deviceZName = getInvObjName(deviceZ);
						
			String aEndpointNodeId = getLinkEndpointNodeId(link.getAOwoid().toString(), graph, vlanViewId);
			String zEndpointNodeId = getLinkEndpointNodeId(link.getZOwoid().toString(), graph, vlanViewId);
			
			if (aEndpointNodeId == null || zEndpointNodeId == null)
				return null;
			
			return VEdge.builder(edgeId)
					.A(aEndpointNodeId)
					.Z(zEndpointNodeId)
					.tooltip("Vlans", vlansOverLink.toString())
					.tooltip("Endpoint A", deviceAName + ": " + endpointAName)
					.tooltip("Endpoint Z", deviceZName + ": " + endpointZName)
					.style(VlanEdgeStyle.ENDPOINT_TO_ENDPOINT)
					.entityType(link.getCAssociationDef().getOIDEntityType())
					.build();
		}
				
		return null;
	}
	
	/**
	 * Returns the port node id if that node is shown, else the owning device's node id if shown,
	 * else null.
	 */
	private String getLinkEndpointNodeId(String endpointOid, VGraphView graph, Long vlanViewId) {
		//first check for the direct link, then check for the parent device node
		if (doesGraphContainNode(graph, getNodeId(endpointOid, vlanViewId))) {
			return getNodeId(endpointOid, vlanViewId);
		} else {
			String deviceOid = vlanService.getRootOid(endpointOid);
			if (doesGraphContainNode(graph, getNodeId(deviceOid, vlanViewId))) {
				return getNodeId(deviceOid, vlanViewId);
			} 
		}
		return null;
	}

	/**
	 * The edge id is the link's entity oid, which expand passes back to vlanService.getLink
	 * through each scope id.
	 */
	private String getEdgeId(CAssociationNPC link) {
		return link.getEntityOwoid().toString();
	}

	/**
	 * Only Interface, Port and EquipmentManager objects have a name here, and any other entity
	 * type gives null.
	 */
	private String getInvObjName(IInvObject54 invObj) {
		if (invObj.getEntityType().equals("Interface")) {
			return (String)invObj.readProperty("RedCell.Config.Interface_Name");
		} else if (invObj.getEntityType().equals("Port")) {
			return (String)invObj.readProperty("RedCell.Config.Port_Name");
		} else if (invObj.getEntityType().equals("EquipmentManager")) {
			return (String)invObj.readProperty("RedCell.Config.EquipmentManager_Name");
		}
		return null;
	}
	
	/**
	 * Only ports and interfaces get an icon, and device nodes set the Switch icon themselves.
	 */
	private IconType getInvObjIconType(IInvObject54 invObj) {
		if (invObj.getEntityType().equals("Interface")) {
			return IconType.Interface;
		} else if (invObj.getEntityType().equals("Port")) {
			return IconType.Port;
		}
		return null;
	}
	
	private String getInvObjIpAddress(IInvObject54 invObj) {
		if (invObj.getEntityType().equals("Interface")) {
			return (String)invObj.readProperty("RedCell.Config.Interface_IPAddress");
		} else if (invObj.getEntityType().equals("Port")) {
			return (String)invObj.readProperty("RedCell.Config.Port_IPAddress");
		} else if (invObj.getEntityType().equals("EquipmentManager")) {
			return (String)invObj.readProperty("RedCell.Config.EquipmentManager_IPAddress");
		}
		return null;
	}
	
	/**
	 * Interfaces report "NA", ports report their stored switch mode, and other types give null.
	 */
	private String getInvObjSwitchMode(IInvObject54 invObj) {
		if (invObj.getEntityType().equals("Interface")) {
			return "NA";
		} else if (invObj.getEntityType().equals("Port")) {
			return (String)invObj.readProperty("RedCell.Config.Port_SwitchMode");
		}
		return null;
	}
	
	// TODO: fix this fragile hack - break node ID into separate fields
	private List<String> getVlanOidsFromNodeId(String nodeId) {
		// The VLAN list is stored with the view record and fetched by the numeric prefix of the
		// node id.
		String[] splits = nodeId.split("\\|");
		return vlanService.getVlanOidsForView(Long.parseLong(splits[0]));
	}

	// TODO: fix this fragile hack - break node ID into separate fields
	private String getOidFromNodeId(String deviceNodeId) {		
		// Returns everything after the first '|', so "42|a|b" gives "a|b". With no '|', indexOf
		// gives -1 and the whole string is returned.
		return deviceNodeId.substring(deviceNodeId.indexOf('|') + 1);		
	}

	@Override
	public List<VNode> provideNodes(List<String> entityIds, String entityType) {
		List<VNode> nodes = Lists.newArrayList();
		for (String entityId : entityIds) {
			nodes.add(provideNode(entityId, entityType));
		}
		return nodes;
	}

	@Override
	public VNode provideNode(String entityId, String entityType) {
		// Both branches rebuild the node from its id and then reset the id to the one given. They
		// return null when the view has no VLANs or the type is unknown.
		if (entityType.equals(VlanViewTypeDefs.VLAN_DEVICE_NODE)) {
			List<String> vlanOids = getVlanOidsFromNodeId(entityId);
			if (vlanOids == null || vlanOids.size() < 1)
				return null;
			
			String deviceOid = getOidFromNodeId(entityId);
			VNode deviceNode = createDeviceNode(deviceOid, vlanOids);
			deviceNode.setId(entityId);
			return deviceNode;
		} else if (entityType.equals(VlanViewTypeDefs.VLAN_ENDPOINT_NODE)) {
			List<String> vlanOids = getVlanOidsFromNodeId(entityId);
			Long vlanViewId = getVlanViewIdFromDeviceNodeId(entityId);
			if (vlanOids == null || vlanOids.size() < 1)
				return null;
			
			String endpointOid = getOidFromNodeId(entityId);
			VNode endpointNode = createEndpointNode(endpointOid, vlanOids, vlanViewId);
			endpointNode.setId(entityId);
			return endpointNode;
		}
		return null;
	}

	
}
