/*
 * Removes deleted Link entities from the link repository when the inventory reports a DELETE state
 * change. Each DELETE gets a fresh persistence context, unit of work and repository from Factory.
 * The work is committed, rolled back on failure, and the context is always closed.
 */
package com.obviro.network.links.infrastructure.redcell;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.redcell.rci.inventory.state.EntityStateChanges;
import com.obviro.redcell.rci.inventory.state.IEntityStateChangeListener;
import com.obviro.runtime.OWSet;

import org.apache.log4j.Logger;

public class RedcellInvStateChangeListener implements IEntityStateChangeListener
{
    private static final Logger LOG = org.apache.log4j.Logger.getLogger(RedcellInvStateChangeListener.class);


    /**
     * @see com.obviro.redcell.rci.inventory.state.IEntityStateChangeListener#processEntityStateChanges(com.obviro.redcell.rci.inventory.state.EntityStateChanges)
     */
    public void processEntityStateChanges(EntityStateChanges stateChanges)
    {
        String entityType = stateChanges.getEntityType();
        String operation = stateChanges.getOperation();
        OWSet<String> entityOids = stateChanges.getEntityOIDs();

        // Any operation other than "DELETE" is ignored.
        if("DELETE".equals(operation))
        {
            IClosablePersistenceContext context = Factory.getInstance(IClosablePersistenceContext.class);
            IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
            ILinkRepository linkRepository = Factory.getInstance(ILinkRepository.class);

            try
            {
                if("Link".equals(entityType))
                {
                    linkRepository.removeByOids(entityOids);

                }
                // The commit runs for every DELETE, including those for entity types other than
                // Link, where nothing was changed.
                uow.commit();
            }
            catch (Exception e)
            {
                LOG.error("Failed to remove links for: " + entityOids, e);
                // The failure is logged and rolled back but not rethrown, so the caller sees a
                // normal return.
                uow.rollback();
            }
            finally
            {
                // Close the persistence context
                context.close();
            }
        }

    }

}
