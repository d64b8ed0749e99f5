/*
 * Narrows queries to one local device when the stored data context is an EquipmentManager
 * selection. initializeContext keeps the context but not the user OID, and it must run before
 * getContextCriterion, which otherwise returns null. The class reports the CRITERION constraint
 * type, and its SQL and filter methods all return null.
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

public class ConnectedDeviceContextHelper implements IContextCriterionHelper
{

  private static final long serialVersionUID = 8505128646674458908L;

  private IDataContext dataContext;
   @Override
  public void initializeContext(IDataContext context, String userOID)
{
this.dataContext = context;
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
	// Only the first selected item counts: EquipmentManager with items ["d1","d2"] yields
	// localDevice = "d1". An empty list or any other entity type yields null.
	if(dataContext != null && dataContext.getContextItems().size() > 0 && dataContext.getEntityType().equals("EquipmentManager"))
	{

		return Restrictions.eq("localDevice",dataContext.getContextItems().get(0));
		
	}
	else
	{
		return null;
	}
	
	
	  
}

@Override
public String[] getSupportedContextEntityTypes()
{
    return new String[] { "EquipmentManager" };
}


}
