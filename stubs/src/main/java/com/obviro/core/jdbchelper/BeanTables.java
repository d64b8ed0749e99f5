// Stand-in for the host's schema manager and bean store for the OW beans ("record classes"): at a component's install
// the tables and sequences of the beans in its schema packages; a bean stored, read, locked and updated through its
// JDBC helper (the MySQL form, bean class + "MSJDBCHelper", which H2 runs; the Oracle form, + "JDBCHelper", is shown
// and run but for its insert, whose empty_blob() H2 does not have).
package com.obviro.core.jdbchelper;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.common.utility.OWOID;
import com.obviro.common.utility.OWUtility;
import com.obviro.core.build.MetaInfo;
import com.obviro.core.compmgr.base.CmPropsBase;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.runtime.IOWBean;
import com.obviro.runtime.OWBaseBeanInfo;
import com.obviro.runtime.OWBean;
import com.obviro.runtime.OWMutatorException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;

public final class BeanTables {

	private interface Work {
		void execute(Connection connection) throws Exception;
	}

	private BeanTables() {
	}

	/** Creates the table and sequence of each OW bean in the component's schema packages (not below them). */
	public static List<String> install(final CmPropsBase component) {
		final List<String> lines = new ArrayList<String>();
		run(connection -> {
			for (final Enumeration<?> packages = component.getSchemaPackageEnum(); packages != null
			        && packages.hasMoreElements();) {
				for (final Class<?> bean : beansIn((String) packages.nextElement())) {
					lines.add(createTable(connection, bean));
				}
			}
		});
		if (lines.isEmpty()) {
			lines.add(component.getProductName() + ": no OW bean in its schema packages");
		}
		return lines;
	}

	/** Creates a bean, loads its bean info, stores it, reads it back, updates it and reads it again. */
	public static List<String> roundTrip(final String beanClassName) {
		final List<String> lines = new ArrayList<String>();
		run(connection -> {
			final OWBean bean = (OWBean) OWUtility.newInstance(beanClassName);
			lines.add("created " + beanClassName + ": new instance " + bean.isNewInstance() + ", OID "
			        + bean.getHandle());
			final OWBaseBeanInfo info = bean.getBaseBeanInfo();
			lines.add("bean info " + info.getClass().getName() + ": encrypted attributes "
			        + info.getEncryptedAttribs());
			try {
				bean.storeProperty(new OWAttributeValuePair("description", "a value"));
				lines.add("storeProperty(description): stored");
			} catch (final OWMutatorException e) {
				lines.add("storeProperty(description) refused: " + e.getMessage());
			}
			final OWBaseJDBCHelper helper = helper(beanClassName + "MSJDBCHelper");
			if (helper == null) {
				lines.add("no JDBC helper " + beanClassName + "MSJDBCHelper: the bean is not stored");
				return;
			}
			store(connection, helper, bean, "admin", "session-1", lines);
			final OWBean read = read(connection, helper, bean.getHandle(), lines);
			update(connection, helper, read, "operator", "session-2", lines);
			final OWBean again = read(connection, helper, bean.getHandle(), lines);
			final OWBaseJDBCHelper oracle = helper(beanClassName + "JDBCHelper");
			if (oracle != null) {
				lines.add("Oracle form " + oracle.getClass().getSimpleName() + ": insert "
				        + oracle.prepareInsertStatement(bean, new StringBuffer(), true)
				        + " (not run: H2 has no empty_blob())");
				final Method getParms = oracle.getClass().getMethod("getParms", Connection.class, IOWBean.class,
				        Date.class, String.class, String.class, boolean.class, int.class, Map.class, Statement.class,
				        StringBuffer.class);
				final StringBuffer parms = new StringBuffer();
				final Object count = getParms.invoke(oracle, connection, OWUtility.newInstance(beanClassName),
				        new Date(), "admin", "session-3", true, 0, new HashMap<Object, Object>(), null, parms);
				lines.add("  its parameters for a new bean: " + parms + " (getParms returned " + count + ")");
				update(connection, oracle, again, "oracle-form", "session-3", lines);
				read(connection, oracle, bean.getHandle(), lines);
			}
		});
		return lines;
	}

	/** Runs the work on the calling thread's database connection and commits. */
	private static void run(final Work work) {
		PersistenceManager.currentSession().doWork(connection -> {
			try {
				work.execute(connection);
			} catch (final SQLException e) {
				throw e;
			} catch (final Exception e) {
				throw new SQLException(e.toString(), e);
			}
		});
		PersistenceManager.commit();
	}

	private static String createTable(final Connection connection, final Class<?> beanClass) throws Exception {
		final OWBean bean = (OWBean) OWUtility.newInstance(beanClass.getName());
		final String table = bean.getJDBCTableName();
		final OWBaseJDBCHelper helper = helper(beanClass.getName() + "MSJDBCHelper");
		final MetaInfo meta = beanClass.getAnnotation(MetaInfo.class);
		final String what = beanClass.getName()
		        + (meta == null ? "" : " (" + meta.groupId() + ":" + meta.artifactId() + ":" + meta.version() + ")");
		if (helper != null && (helper.isAbstract() || helper.isNoTableClass())) {
			return what + ": no table";
		}
		final List<Object> columns = new ArrayList<Object>();
		if (helper != null) {
			columns.addAll(helper.getAttribList(true));
		} else {
			columns.add(new OWAttributeValuePair(table + "_oid", "VARCHAR"));
			columns.addAll(OWBaseJDBCHelper.commonAttribs(table));
		}
		final StringBuilder ddl = new StringBuilder();
		for (final Object column : columns) {
			final OWAttributeValuePair avp = (OWAttributeValuePair) column;
			ddl.append(ddl.length() == 0 ? "" : ", ").append(avp.getAttributeName()).append(' ')
			        .append(avp.getNewValue());
		}
		ddl.append(", ").append(OWBaseJDBCHelper.LOCKED_BY).append(" VARCHAR(64)");
		try (Statement statement = connection.createStatement()) {
			statement.execute(
			        "Create table if not exists " + table + " (" + ddl + ", primary key (" + table + "_oid))");
			statement.execute("Create sequence if not exists " + table + "_seq");
		}
		return what + ": table " + table + " (" + ddl + "), sequence " + table + "_seq; "
		        + (helper == null ? "no JDBC helper, OID and common columns"
		                : "columns of " + helper.getClass().getSimpleName() + ", " + indexEntries(helper)
		                        + " index entries");
	}

	private static int indexEntries(final OWBaseJDBCHelper helper) {
		return helper instanceof IOWCustomJDBCHelper70 ? ((IOWCustomJDBCHelper70) helper).getIndexEntries().size() : 0;
	}

	/** Inserts a new bean or updates a stored one (holding the row's lock) through the helper. */
	private static void store(final Connection connection, final OWBaseJDBCHelper helper, final OWBean bean,
	        final String user, final String session, final List<String> lines) throws Exception {
		final boolean insert = bean.isNewInstance();
		final String sql = insert ? helper.prepareInsertStatement(bean, new StringBuffer(), true)
		        : helper.prepareUpdateStatement(bean, new StringBuffer(), true);
		lines.add((insert ? "insert" : "update") + " through " + helper.getClass().getSimpleName() + ": " + sql);
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			final StringBuffer common = new StringBuffer();
			final int count = helper.setParms(connection, bean, statement, new Date(), user, session, true, 0,
			        new HashMap<Object, Object>(), null, common);
			final int rows = statement.executeUpdate();
			lines.add("  common values " + common + "; setParms returned " + count + " of "
			        + statement.getParameterMetaData().getParameterCount() + " parameters; " + rows + " row");
		}
		if (insert) {
			bean.setNewInstance(helper, false);
		}
	}

	private static void update(final Connection connection, final OWBaseJDBCHelper helper, final OWBean bean,
	        final String user, final String session, final List<String> lines) throws Exception {
		final String oid = bean.getHandle().getOID();
		lines.add("lock: " + helper.getLockByTableSQLUseOID() + " -> "
		        + execute(connection, helper.getLockByTableSQLUseOID(), session, oid) + " row");
		store(connection, helper, bean, user, session, lines);
		lines.add("unlock: " + helper.getUnLockByTableSQLUseOID() + " -> "
		        + execute(connection, helper.getUnLockByTableSQLUseOID(), oid) + " row");
	}

	private static int execute(final Connection connection, final String sql, final String... parameters)
	        throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++) {
				statement.setString(i + 1, parameters[i]);
			}
			return statement.executeUpdate();
		}
	}

	private static OWBean read(final Connection connection, final OWBaseJDBCHelper helper, final OWOID oid,
	        final List<String> lines) throws Exception {
		final String sql = helper.getSqlForQueryByOID();
		lines.add("select through " + helper.getClass().getSimpleName() + ": " + sql);
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, oid.getOID());
			try (ResultSet rs = statement.executeQuery()) {
				if (!rs.next()) {
					throw new IllegalStateException("no row with OID " + oid);
				}
				final OWBean bean = (OWBean) helper.createObject(connection, null, rs, 0, true,
				        new ArrayList<Object>(), true);
				final StringBuilder values = new StringBuilder();
				for (final Object column : helper.getAttribList(true)) {
					final String name = ((OWAttributeValuePair) column).getAttributeName();
					if (!name.endsWith("_oid") && !OWBaseJDBCHelper.OBJECT.equals(name)) {
						values.append(", ").append(name).append('=').append(bean.readCommonAttrib(name));
					}
				}
				lines.add("  read " + bean.getClass().getName() + " OID " + bean.getHandle() + ", new instance "
				        + bean.isNewInstance() + values + ", attributes " + bean.attributeValues());
				return bean;
			}
		}
	}

	private static OWBaseJDBCHelper helper(final String className) throws Exception {
		try {
			return (OWBaseJDBCHelper) OWUtility.newInstance(className);
		} catch (final ClassNotFoundException e) {
			return null;
		}
	}

	/** The concrete OW bean classes directly in the package. */
	private static List<Class<?>> beansIn(final String packageName) throws IOException, URISyntaxException {
		final ClassLoader loader = BeanTables.class.getClassLoader();
		final String path = packageName.replace('.', '/');
		final Set<String> names = new TreeSet<String>();
		for (final Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements();) {
			final URL url = urls.nextElement();
			if ("jar".equals(url.getProtocol())) {
				for (final Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile()
				        .entries(); entries.hasMoreElements();) {
					final String entry = entries.nextElement().getName();
					if (entry.startsWith(path + "/") && entry.endsWith(".class")
					        && entry.indexOf('/', path.length() + 1) < 0) {
						names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
					}
				}
			} else {
				final File[] files = new File(url.toURI()).listFiles();
				for (final File file : files == null ? new File[0] : files) {
					if (file.isFile() && file.getName().endsWith(".class")) {
						names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
					}
				}
			}
		}
		final List<Class<?>> beans = new ArrayList<Class<?>>();
		for (final String name : names) {
			try {
				final Class<?> type = Class.forName(name, false, loader);
				if (OWBean.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
					beans.add(type);
				}
			} catch (final ClassNotFoundException | LinkageError e) {
				// a class that cannot be loaded is no bean of this schema
			}
		}
		return beans;
	}
}
