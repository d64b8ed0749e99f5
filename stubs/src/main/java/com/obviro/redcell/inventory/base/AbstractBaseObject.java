// Stand-in for the host's inventory object: its attribute rules are kept in objImpl.
package com.obviro.redcell.inventory.base;

import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final Impl objImpl;

	public AbstractBaseObject(final String entityType) throws Exception {
		this((String) null, entityType, null);
	}

	public AbstractBaseObject(final String entityType, final IInvTxn56 txn) throws Exception {
		this((String) null, entityType, txn);
	}

	public AbstractBaseObject(final String oid, final String entityType, final IInvTxn56 txn) throws Exception {
		objImpl = new Impl(oid, entityType);
	}

	public AbstractBaseObject(final IDSIBaseEntity<?> entity, final String entityType, final IInvTxn56 txn)
	        throws Exception {
		this(entity.id(), entityType, txn);
	}

	public Impl impl() {
		return objImpl;
	}

	/** The object's state in the inventory: its OID, type and attribute rules. */
	public static final class Impl implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String oid;
		public final String entityType;
		public final Set<String> readOnly = new LinkedHashSet<String>();
		public final Set<String> mandatory = new LinkedHashSet<String>();
		public final Set<String> hidden = new LinkedHashSet<String>();
		private boolean initialized;

		Impl(final String oid, final String entityType) {
			this.oid = oid;
			this.entityType = entityType;
		}

		public boolean isNew() {
			return oid == null;
		}

		public boolean isInitialized() {
			return initialized;
		}

		public void initializationComplete() {
			initialized = true;
		}

		public void readOnlyAttributes(final String[] names) {
			readOnly.addAll(Arrays.asList(names));
		}

		public void mandatoryAttributes(final String[] names) {
			mandatory.addAll(Arrays.asList(names));
		}

		public void hiddenAttributes(final String[] names) {
			hidden.addAll(Arrays.asList(names));
		}
	}
}
