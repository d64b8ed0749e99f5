// Stand-in for the host visualizer's node provider: bound by node entity type, it rebuilds nodes by id.
package com.obviro.visualizer.interfaces;

import com.obviro.visualizer.interfaces.dto.VNode;

import java.util.List;

public interface IVisualizerNodeProvider {

	List<VNode> provideNodes(List<String> entityIds, String entityType);

	VNode provideNode(String entityId, String entityType);
}
