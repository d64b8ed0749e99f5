/*
 * Turns a VlanDomain selection in the stored data context into a Hibernate equality on
 * vlanDomainOid, using the first selected item, and returns null for anything else.
 * initializeContext must store the context first, and it also prints a start line to standard
 * output. The SQL and filter methods return null, which matches the CRITERION constraint type it
 * reports.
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

public class VlanContextHelper implements IContextCriterionHelper
{

  private static final long serialVersionUID = -6091549158372299308L;

  private IDataContext dataContext;
  private String       userOid;
  
   @Override
  public void initializeContext(IDataContext context, String userOID)
{
	   System.out.println("initializeContext> START");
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
	
	// Entity type VlanDomain with items ["vd7","vd9"] gives vlanDomainOid = "vd7". No context, an
	// empty item list, or a type such as Vlan gives null. Once a context is stored, its entity
	// type and item list are expected to be non-null.
	if(dataContext != null && dataContext.getContextItems().size() > 0 && dataContext.getEntityType().equals("VlanDomain"))
	{

		return Restrictions.eq("vlanDomainOid",dataContext.getContextItems().get(0));
		
	}
	else
	{
		return null;
	}
	

	  
}

@Override
public String[] getSupportedContextEntityTypes()
{
    return new String[] { "VlanDomain" };
}


}
