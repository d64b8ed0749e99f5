// Stand-in for the host visualizer's view provider: bound by entity type, it fills a graph view and expands nodes.
package com.obviro.visualizer.interfaces;

import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;

import java.util.List;

public interface IVisualizerViewProvider {

	void createView(VGraphView graph, List<String> entityOids, String entityType);

	ExpandCollapseResponse expand(String entityType, String entityOid, List<VEdgeScope> currentLinkEdges);

	void updateLoadedView(VGraphView graph);
}
