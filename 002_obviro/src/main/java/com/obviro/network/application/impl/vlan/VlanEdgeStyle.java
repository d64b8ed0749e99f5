/*
 * Defines the two VLAN edge types for the visualizer, each carrying a display name and a value,
 * which here are identical strings. edgeStyle builds a fresh style object on every call. Both
 * types use thickness 1 with no arrow at either end, and ENDPOINT_TO_ENDPOINT adds a dash pattern
 * of 5, 5.
 */
package com.obviro.network.application.impl.vlan;

import com.obviro.visualizer.interfaces.builder.VEdgeStyleBuilder;
import com.obviro.visualizer.interfaces.dto.VEdgeStyle;
import com.obviro.visualizer.interfaces.vo.IEdgeStyleEnum;

public enum VlanEdgeStyle implements IEdgeStyleEnum {
	
	ENDPOINT_TO_DEVICE("Endpoint to Device", "Endpoint to Device"),
	ENDPOINT_TO_ENDPOINT("Endpoint to Endpoint", "Endpoint to Endpoint");

	/**
	 * name labels the style built by edgeStyle, while value is what value() returns.
	 */
	private final String name;
    private final String value;
    
    private VlanEdgeStyle(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
	public String value() {
        return this.value;
    }

    /**
     * Builds the edge style for this VLAN edge type.
     * 
     * @return
     * 			the edge style object
     */
    public VEdgeStyle edgeStyle() {
    	VEdgeStyle edgeStyleObj;
    	
    	switch (this) {
        case ENDPOINT_TO_DEVICE:{
        	edgeStyleObj= VEdgeStyle.create(this.name).thickness(1).arrowSourceType(VEdgeStyleBuilder.ArrowType.NONE).arrowTargetType(VEdgeStyleBuilder.ArrowType.NONE).build();
            break;
        }
        case ENDPOINT_TO_ENDPOINT:{
        	edgeStyleObj= VEdgeStyle.create(this.name).thickness(1).dashed(new int[] { 5, 5 }).arrowSourceType(VEdgeStyleBuilder.ArrowType.NONE).arrowTargetType(VEdgeStyleBuilder.ArrowType.NONE).build();
            break;
        }
        // Produces the same style as ENDPOINT_TO_DEVICE; neither declared constant reaches it.
        default:
        	edgeStyleObj= VEdgeStyle.create(this.name).thickness(1).arrowSourceType(VEdgeStyleBuilder.ArrowType.NONE).arrowTargetType(VEdgeStyleBuilder.ArrowType.NONE).build();
        	break;
    	}
    	
    	return edgeStyleObj;
    }
}
