// Stand-in for the host's schema naming: tables "net_" + snake_case(entity) unless @Table names them,
// columns snake_case(attribute), join columns named after the attribute (no "_id").
package com.obviro.core.persistence.hibernate;

import org.hibernate.boot.model.naming.Identifier;
import org.hibernate.boot.model.naming.ImplicitEntityNameSource;
import org.hibernate.boot.model.naming.ImplicitJoinColumnNameSource;
import org.hibernate.boot.model.naming.ImplicitNamingStrategyJpaCompliantImpl;
import org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl;
import org.hibernate.engine.jdbc.env.spi.JdbcEnvironment;

final class HostNaming {

	private HostNaming() {
	}

	static String snake(final String name) {
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace('.', '_').toLowerCase();
	}

	/**
	 * Unlike its Hibernate base, this prefixes table names with "net_" and names a join column
	 * after the attribute alone, not attribute_referencedColumn.
	 */
	static final class Implicit extends ImplicitNamingStrategyJpaCompliantImpl {
		@Override
		public Identifier determinePrimaryTableName(final ImplicitEntityNameSource source) {
			final String entity = source.getEntityNaming().getJpaEntityName();
			return toIdentifier("net_" + snake(entity), source.getBuildingContext());
		}

		@Override
		public Identifier determineJoinColumnName(final ImplicitJoinColumnNameSource source) {
			if (source.getAttributePath() == null) {
				return super.determineJoinColumnName(source);
			}
			return toIdentifier(snake(source.getAttributePath().getProperty()), source.getBuildingContext());
		}
	}

	/**
	 * Hibernate's base keeps names unchanged; this snake_cases them.
	 */
	static final class Physical extends PhysicalNamingStrategyStandardImpl {
		@Override
		public Identifier toPhysicalTableName(final Identifier name, final JdbcEnvironment context) {
			return Identifier.toIdentifier(snake(name.getText()), name.isQuoted());
		}

		@Override
		public Identifier toPhysicalColumnName(final Identifier name, final JdbcEnvironment context) {
			return Identifier.toIdentifier(snake(name.getText()), name.isQuoted());
		}
	}
}
