/*
 * Uses the stored context's entity type to pick which membership column is compared with the first
 * selected item. Vlan uses vlanOid, EquipmentManager uses deviceOid, and Port and Interface both
 * use endPointOid. A missing context, an empty item list or any other type falls through to null.
 * initializeContext must run first, and the SQL and filter methods always return null, since only
 * the CRITERION type is reported.
 */
package com.obviro.network.infrastructure.config;

import com.obviro.redcell.container.context.ConstraintType;
import com.obviro.redcell.container.context.DomainConstraintType;
import com.obviro.redcell.container.context.IContextCriterionHelper;
import com.obviro.redcell.container.context.IDataContext;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaBaseNPC;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class VlanMembershipContextHelper implements IContextCriterionHelper
{

  private static final long serialVersionUID = 6693931726198593012L;

  private IDataContext dataContext;
  private String       userOid;
  
   @Override
  public void initializeContext(IDataContext context, String userOID)
{
	   this.dataContext = context;
	   this.userOid = userOID;
	   
}
@Override
public ConstraintType getConstraintType()
{
	return ConstraintType.CRITERION;
}
@Override
public DomainConstraintType getDomainConstraintType()
{
	return DomainConstraintType.NONE;
}
@Override
public StringBuilder getSQLConstraint(String tableName, String oidColumnName)
{
	return null;
}
@Override
public InvFilterCriteriaBaseNPC getContextFilter()
{
	return null;
}
@Override
public InvFilterCriteriaBaseNPC getContextFilter(Map<String, List<String>> contextItems)
{
	return null;
}

@Override
public Criterion getContextCriterion()
{
	if(dataContext != null && dataContext.getContextItems().size() > 0)
	{
		// Type Interface with items ["if4","if5"] gives endPointOid = "if4", the same column a
		// Port selection uses.
		if (dataContext.getEntityType().equals("Vlan"))
		{
			return Restrictions.eq("vlanOid",dataContext.getContextItems().get(0));
		}
		else if (dataContext.getEntityType().equals("EquipmentManager"))
		{
			return Restrictions.eq("deviceOid",dataContext.getContextItems().get(0));
		}
		else if (dataContext.getEntityType().equals("Port"))
		{
			return Restrictions.eq("endPointOid",dataContext.getContextItems().get(0));
		}
		else if (dataContext.getEntityType().equals("Interface"))
		{
			return Restrictions.eq("endPointOid",dataContext.getContextItems().get(0));
		}
	}
	return null;
}

@Override
public String[] getSupportedContextEntityTypes()
{
 // This returns three of the four types getContextCriterion handles; Vlan, which is also matched
 // there, is not among them.
 return new String[] { "EquipmentManager", "Port", "Interface" };
}

}
