/*
 * Bean metadata for Placeholder that passes every type query to OWBeanInfo unchanged. Its only
 * local work is copying the inherited encrypted attributes into a fresh set.
 */
package com.obviro.network;

import com.obviro.runtime.OWBeanInfo;

import java.beans.ParameterDescriptor;
import java.util.HashSet;
import java.util.Set;

//--------------------------------------------------------------------------
// Purpose:	This class is the placeholder for the Placeholder information.

public class PlaceholderInfo extends OWBeanInfo
{
   //--------------------------------------------------------------------------
   //  [[[ INSTANCE ATTRIBUTES
   private Class cls = null ;
   private Class[] pts = null;
   private ParameterDescriptor[] pmd = null;
   // ]]] INSTANCE ATTRIBUTES

   public boolean isContained(String pName)
      {
      return super.isContained(pName);
      }

	public boolean isSimple(String pName)
	{
		return super.isSimple(pName);
	}

   public void initTypes()
      {
      super.initTypes();
      }

   public String getElementType(String pName)
      {
      return super.getElementType(pName);
      }

   //--------------------------- 
   //return the encrypted attributes in the JDBC table 
   public Set getEncryptedAttribs()
      {
      HashSet _attribs = null;
      // Starting capacity 0 is enough because the set grows on addAll.
      _attribs = new HashSet(0);
      _attribs.addAll(super.getEncryptedAttribs());
      // The set adds nothing to the inherited attributes but is a new object, so callers can
      // change it without touching the parent's set.
      return _attribs;

      }
    }
