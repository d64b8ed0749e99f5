// Stand-in for the host's persistence: one Hibernate SessionFactory on H2 holding the entities of the packages
// that the installed components' descriptors name, and one session a thread with a transaction always open.
// The database is in memory unless the system property "host.database" names a database file.
package com.obviro.core.persistence.hibernate;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;

import javax.persistence.Entity;

import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;

public final class PersistenceManager {

	private static SessionFactory sessionFactory;
	private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();

	private PersistenceManager() {
	}

	public static synchronized SessionFactory sessionFactory() {
		if (sessionFactory == null) {
			final String file = System.getProperty("host.database");
			final Configuration configuration = new Configuration();
			configuration.setImplicitNamingStrategy(new HostNaming.Implicit());
			configuration.setPhysicalNamingStrategy(new HostNaming.Physical());
			configuration.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
			        .setProperty("hibernate.connection.url", file == null ? "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1"
			                : "jdbc:h2:file:" + new File(file).getAbsolutePath())
			        .setProperty("hibernate.connection.username", "sa")
			        .setProperty("hibernate.connection.password", "")
			        .setProperty("hibernate.dialect", HostDialect.class.getName())
			        .setProperty("hibernate.hbm2ddl.auto", "update")
			        .setProperty("hibernate.connection.isolation", "2")
			        .setProperty("hibernate.connection.pool_size", "20");
			for (final String entity : entityClasses()) {
				try {
					configuration.addAnnotatedClass(Class.forName(entity));
				} catch (final ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			sessionFactory = configuration.buildSessionFactory(
			        new StandardServiceRegistryBuilder().applySettings(configuration.getProperties()).build());
		}
		return sessionFactory;
	}

	/** The names of the @Entity classes in the schema packages (and below) of the installed components. */
	public static Set<String> entityClasses() {
		final Set<String> entities = new TreeSet<String>();
		for (final CmPropsBase component : CmPropsBase.installed()) {
			for (final Enumeration<?> packages = component.getSchemaPackageEnum(); packages != null
			        && packages.hasMoreElements();) {
				for (final String name : classesIn((String) packages.nextElement())) {
					try {
						if (Class.forName(name, false, PersistenceManager.class.getClassLoader())
						        .isAnnotationPresent(Entity.class)) {
							entities.add(name);
						}
					} catch (final ClassNotFoundException | LinkageError e) {
						// a class that cannot be loaded is no entity of this schema
					}
				}
			}
		}
		return entities;
	}

	private static Set<String> classesIn(final String packageName) {
		final Set<String> classes = new TreeSet<String>();
		final String path = packageName.replace('.', '/');
		try {
			for (final Enumeration<URL> urls = PersistenceManager.class.getClassLoader().getResources(path); urls
			        .hasMoreElements();) {
				final URL url = urls.nextElement();
				if ("jar".equals(url.getProtocol())) {
					for (final Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile()
					        .entries(); entries.hasMoreElements();) {
						final String entry = entries.nextElement().getName();
						if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
							classes.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
						}
					}
				} else {
					collect(new File(url.toURI()), packageName, classes);
				}
			}
		} catch (final IOException | URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return classes;
	}

	private static void collect(final File directory, final String packageName, final Set<String> classes) {
		final File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (final File file : files) {
			if (file.isDirectory()) {
				collect(file, packageName + "." + file.getName(), classes);
			} else if (file.getName().endsWith(".class")) {
				classes.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
			}
		}
	}

	/** The calling thread's session, opened with a transaction begun if it has none. */
	public static Session currentSession() {
		Session session = SESSION.get();
		if (session == null || !session.isOpen()) {
			session = sessionFactory().openSession();
			// what the thread changed reaches the database before each query, bulk deletes included
			session.setHibernateFlushMode(FlushMode.ALWAYS);
			session.beginTransaction();
			SESSION.set(session);
		}
		return session;
	}

	/** Commits the thread's transaction and begins the next one on the same session. */
	public static void commit() {
		final Session session = currentSession();
		session.getTransaction().commit();
		session.beginTransaction();
	}

	/** Rolls the thread's transaction back, forgets what the session held, and begins the next one. */
	public static void rollback() {
		final Session session = currentSession();
		session.getTransaction().rollback();
		session.clear();
		session.beginTransaction();
	}

	/** Commits what is open and closes the thread's session. */
	public static void close() {
		final Session session = SESSION.get();
		SESSION.remove();
		if (session != null && session.isOpen()) {
			try {
				if (session.getTransaction().isActive()) {
					session.getTransaction().commit();
				}
			} finally {
				session.close();
			}
		}
	}
}
