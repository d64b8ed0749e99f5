/*
 * Bean metadata for Placeholder, found by Placeholder.getBaseBeanInfo from the class name plus
 * "Info"; every override defers to OWBeanInfo.
 */
package com.obviro.network.links;

import com.obviro.runtime.OWBeanInfo;

import java.beans.ParameterDescriptor;
import java.util.HashSet;
import java.util.Set;

public class PlaceholderInfo extends OWBeanInfo {
    @SuppressWarnings("unchecked")
	private Class cls = null;
    @SuppressWarnings("unchecked")
	private Class[] pts = null;
    private ParameterDescriptor[] pmd = null;    
    
    public boolean isContained(String pName) {
    	return super.isContained(pName);
    }
    		
    public boolean isSimple(String pName) {
    	return super.isSimple(pName);
    }
    		
    public void initTypes() {
    	super.initTypes();
    	
    }
    
    public String getElementType(String pName) {
		return super.getElementType(pName);
    }
    
    @SuppressWarnings("unchecked")
	public Set getEncryptedAttribs() {
    	Set _attribs = null;
    	
    	// Copies the superclass's encrypted attribute names into a fresh set, so callers changing
    	// the result leave the superclass's set untouched.
    	_attribs = new HashSet(0);
    	_attribs.addAll(super.getEncryptedAttribs());
    	
    	return _attribs;
    }    	
    		 
}
