/*
 * Static helpers for inventory attributes: one joins an owner and an attribute name into a
 * colon-separated key, and the other turns an attribute's value object into a string. The
 * conversion looks up the attribute's definition through the binder Factory and chooses a branch
 * by the definition's numeric data type code, not by the value's runtime class. No state is shared
 * beyond the class logger, and each branch logs only when debug logging is enabled.
 */
package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Factory;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.InvAttributeDataNPC;
import com.obviro.redcell.rci.inventory.base.InvDataSummaryNPC;
import com.obviro.runtime.IOWBean;

import java.util.Date;

import org.apache.log4j.Logger;

public class InventoryUtil {

	private static final Logger LOG = Logger.getLogger(InventoryUtil.class);

	/**
	 * Composite key for inventory attribute names.
	 * 
	 * @param owner
	 *            owner of the attribute
	 * @param attrName
	 *            attribute name
	 *            
	 * @return key in the format of owner:attrName
	 */
	public static String createKey(String owner, String attrName) {
		// Plain string concatenation, so owner "a" and attribute "b" give "a:b", and a null part
		// appears as the text "null".
		return owner + ":" + attrName;
	}

	/**
	 * Returns the value of the given inventory attribute as a string, based on
	 * the data type of the attribute definition.
	 * 
	 * @param invAttrData
	 *            the inventory attribute data
	 * @return the value as a string, or null if there is no value or the data
	 *         type is not supported
	 */
	public static String getAttributeValue(InvAttributeDataNPC invAttrData) {
		String _attrName = invAttrData.getAttrName();

		// An absent value returns null before the definition manager is consulted, so no
		// definition lookup happens for empty attributes.
		if (invAttrData.getValue() == null) {
			return null;
		}

		String _attrValue = null;
		// The manager is fetched from the Factory on every call, and the code read from it decides
		// which cast each branch applies to the value.
		IDSDefinitionMgr57 _invDefMgr = Factory.getInstance(IDSDefinitionMgr57.class);

		int type = _invDefMgr.getInvAttribute(_attrName).getDataType();
		// Codes that share a branch (1 and 11, 3 and 15, 5 and 14) are converted the same way; 12,
		// 16 and any code not listed fall to the default branch and leave the result null.
		switch (type) {
		case 1:
		case 11:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + (String) invAttrData.getValue());
			}
			_attrValue = (String) invAttrData.getValue();
			break;
		case 2:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		case 3:
		case 15:
			// For this code a Long, say 1000L, becomes "1000"; any other value is cast to Date and
			// rendered with Date.toString.
			if (invAttrData.getValue() instanceof Long) {
				if (LOG.isDebugEnabled()) {
					LOG.debug(_attrName + "=" + invAttrData.getValue());
				}
				_attrValue = String.valueOf(invAttrData.getValue());
			} else {
				if (LOG.isDebugEnabled()) {
					LOG.debug(_attrName + "=" + invAttrData.getValue());
				}
				_attrValue = ((Date) invAttrData.getValue()).toString();
			}
			break;
		case 4:
			if (LOG.isDebugEnabled()) {
				LOG.debug(" dataType(" + type + ") not supported.");
			}
			// Code 4 logs and leaves the result null.
			break;
		case 5:
		case 14:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = invAttrData.getValue().toString();
			break;
		case 6:
			// references may come as a bean, an OID string or a summary
			if (invAttrData.getValue() instanceof IOWBean) {
				if (LOG.isDebugEnabled()) {
					LOG.debug(_attrName + "=" + ((IOWBean) invAttrData.getValue()).getHandle().getOID());
				}
				// A bean yields the OID of its handle rather than its own string form.
				_attrValue = ((IOWBean) invAttrData.getValue()).getHandle().getOID();
			} else if (invAttrData.getValue() instanceof String) {
				if (LOG.isDebugEnabled()) {
					LOG.debug(_attrName + "=" + (String) invAttrData.getValue());
				}
				_attrValue = (String) invAttrData.getValue();
			} else if (invAttrData.getValue() instanceof InvDataSummaryNPC) {
				if (LOG.isDebugEnabled()) {
					LOG.debug(_attrName + "=" + ((InvDataSummaryNPC) invAttrData.getValue()).getText());
				}
				_attrValue = ((InvDataSummaryNPC) invAttrData.getValue()).getText();
			} else {
				if (LOG.isDebugEnabled()) {
					LOG.debug("dataType(" + type + "), " + "value class = '" + invAttrData.getValue().getClass().getName()
							+ "' not supported.");
				}
			}
			break;
		case 7:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		case 8:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		case 9:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		case 10:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		case 13:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue().toString());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		case 17:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue().toString());
			}
			_attrValue = invAttrData.getValue().toString();
			break;
		case 18:
			if (LOG.isDebugEnabled()) {
				LOG.debug(_attrName + "=" + invAttrData.getValue());
			}
			_attrValue = String.valueOf(invAttrData.getValue());
			break;
		default:
			if (LOG.isDebugEnabled()) {
				LOG.debug("getAttributeValue() _dataType(" + type + ") not supported.");
			}
			break;
		}

		// The result is null when the value was absent, for code 4, for code 6 with an unhandled
		// value class, or for an unlisted code.
		return _attrValue;
	}

}
