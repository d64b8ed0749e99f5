// Stand-in for the host's business object queries: objects of the inventory stand-in by OID, or by type and
// attribute values.
package com.obviro.common.utility;

import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.core.bom.OWBOMQueryByOWOIDs;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.runtime.IOWBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class BOMUtil {

	private BOMUtil() {
	}

	/** The stored objects with the query's OIDs. */
	public static List<IOWBean> results(final IOWBOMClient client, final OWBOMQueryByOWOIDs query)
	        throws OWBOMAPIException {
		final List<IOWBean> beans = new ArrayList<IOWBean>();
		for (final OWOID oid : query.getOIDs()) {
			final InvObject bean = Inventory.get(oid.getOID());
			if (bean != null) {
				beans.add(bean);
			}
		}
		return beans;
	}

	/** A query over the objects of a class, named by its class name. */
	public static Query query(final String className) {
		return new Query(className.substring(className.lastIndexOf('.') + 1));
	}

	public static final class Query {
		private final String type;
		private final Map<String, Object> equal = new LinkedHashMap<String, Object>();
		private String attribute;

		Query(final String type) {
			this.type = type;
		}

		public Query where(final String name) {
			attribute = name;
			return this;
		}

		public Query and(final String name) {
			return where(name);
		}

		public Query equal(final Object value) {
			equal.put(attribute, value);
			return this;
		}

		/** The objects of the type whose attributes equal the values asked for. */
		@SuppressWarnings("unchecked")
		public <T> List<T> results(final IOWBOMClient client) throws OWBOMAPIException {
			final List<T> found = new ArrayList<T>();
			for (final InvObject object : Inventory.objects(type)) {
				boolean matches = true;
				for (final Map.Entry<String, Object> criterion : equal.entrySet()) {
					matches &= Objects.equals(object.readProperty(Inventory.PREFIX + type + "_" + criterion.getKey()),
					        criterion.getValue());
				}
				if (matches) {
					found.add((T) object);
				}
			}
			return found;
		}
	}
}
