// Stand-in for the host server's start: builds the schema, loads the network file into the inventory, the
// pool and the device tables, starts each plug-in through its BootstrapListener, then runs typed commands,
// one a line, from a command file or standard input, printing what each returns and the job log it wrote.
package host;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.core.compmgr.base.CmPropsBase;
import com.obviro.core.config.IBootstrapListener;
import com.obviro.core.jdbchelper.BeanTables;
import com.obviro.core.job.Jobs;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.ddi.DeviceDriverFactory;
import com.obviro.ddi.DeviceTables;
import com.obviro.legacy.redcell.common.commandhandler.RCAbstractCommandHandler;
import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RCGenericManagerConfig;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.pool.PoolStore;
import com.obviro.redcell.bandwidth.BandwidthChanged;
import com.obviro.redcell.container.context.DataContext;
import com.obviro.redcell.container.context.IContextCriterionHelper;
import com.obviro.redcell.container.context.IContextHelper;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.interfaces.dsi.IDSIDeleteObject;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDerivedAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.inventory.equipment.EquipmentDeleted;
import com.obviro.redcell.inventory.equipment.EquipmentUpdated;
import com.obviro.redcell.inventory.equipment.event.EquipmentResynched;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;
import com.obviro.redcell.rci.task.Tasks;
import com.obviro.redcell.scheduler.RCSchedulerUtil;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.response.VEdgeScope;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import RedCell.Config.EquipmentManager;

import org.hibernate.Session;
import org.hibernate.collection.spi.PersistentCollection;
import org.hibernate.criterion.Criterion;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.proxy.HibernateProxy;

public final class Host {

	private static Set<String> entities;
	private static VGraphView graph = new VGraphView();
	private static Component form;
	private static RCBeanProxy schedule;
	private static final Pattern WORD = Pattern.compile("([^@\\s]\\S*?)=(\"[^\"]*\"|\\S*)|(\"[^\"]*\"|\\S+)");

	private Host() {
	}

	public static void main(final String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: Host <network file> [<command file>]");
			System.exit(2);
		}
		boot(args[0]);
		printLog();
		try (BufferedReader commands = new BufferedReader(
		        args.length > 1 ? new FileReader(args[1]) : new InputStreamReader(System.in))) {
			for (String line; (line = commands.readLine()) != null;) {
				if (!line.isBlank() && !line.trim().startsWith("#")) {
					System.out.println("> " + line.trim());
					run(line);
					printLog();
				}
			}
		}
		PersistenceManager.close();
		System.exit(0);
	}

	/** Installs each component (its schema: entities and bean tables), loads the network file and starts each plug-in. */
	public static void boot(final String networkFile) throws IOException {
		PersistenceManager.sessionFactory();
		for (final CmPropsBase component : CmPropsBase.installed()) {
			System.out.println("component " + component.getProductName() + " " + component.getProductVersion()
			        + ", schema " + component.getSchemaProductName() + " " + component.getSchemaVersion());
			BeanTables.install(component).forEach(line -> System.out.println("  " + line));
		}
		try (Reader network = new FileReader(networkFile)) {
			loadNetwork(network);
		}
		for (final IBootstrapListener listener : ServiceLoader.load(IBootstrapListener.class)) {
			listener.bootstrapPerformed(IBootstrapListener.BootstrapType.AppServer);
		}
	}

	/** The network file: one object a line, "kind key=value ...". */
	static void loadNetwork(final Reader network) throws IOException {
		final BufferedReader lines = new BufferedReader(network);
		for (String line; (line = lines.readLine()) != null;) {
			final List<String> words = new ArrayList<String>();
			final Map<String, String> values = parse(line, words);
			if (words.isEmpty()) {
				continue;
			}
			final String kind = words.get(0);
			if ("driver".equals(kind)) {
				DeviceDriverFactory.install(values.get("code"));
			} else if ("subnet".equals(kind)) {
				PoolStore.loadSubnet(values.get("oid"), values.get("address"), values.get("mask"), values.get("name"));
			} else if ("allocation".equals(kind)) {
				PoolStore.loadAllocation(values.get("subnet"), values.get("ip"), values.get("owner"));
			} else if (isDeviceTable(kind)) {
				DeviceTables.add(values.remove("device"), kind, values);
			} else {
				final String oid = values.remove("oid");
				Inventory.load(kind, oid, values.remove("parent"), values);
			}
		}
	}

	private static boolean isDeviceTable(final String kind) {
		try {
			Class.forName("com.obviro.ddi.net.app.data." + kind);
			return true;
		} catch (final ClassNotFoundException e) {
			return false;
		}
	}

	/** The key=value pairs of a line; the other words go into words. Text after '#' is a comment. */
	static Map<String, String> parse(final String line, final List<String> words) {
		final Map<String, String> values = new LinkedHashMap<String, String>();
		final String text = line.replaceAll("^\\s*#.*|\\s+#.*$", "");
		final Matcher m = WORD.matcher(text);
		while (m.find()) {
			if (m.group(1) != null) {
				values.put(m.group(1), m.group(2).replaceAll("^\"|\"$", ""));
			} else {
				words.add(m.group(3).replaceAll("^\"|\"$", ""));
			}
		}
		return values;
	}

	/** One command; its errors are printed, and the next command runs. */
	static void run(final String line) {
		final List<String> words = new ArrayList<String>();
		final Map<String, String> values = parse(line, words);
		try {
			for (int i = words.size() - 1; i > 0; i--) {
				if (words.get(i).startsWith("@")) {
					words.addAll(i, oids(words.remove(i).substring(1)));
				}
			}
			final String command = words.get(0);
			if ("task".equals(command)) {
				final String job = Jobs.newJob(words.get(1));
				try {
					System.out.println(Tasks.run(words.get(1), words.size() > 2 ? words.get(2) : null, values, job));
				} finally {
					Jobs.close(job);
				}
			} else if ("publish".equals(command)) {
				publish(words.get(1), words.get(2), values);
			} else if ("delete".equals(command)) {
				final InvObject object = Inventory.get(words.get(1));
				if (object != null && Inventory.isA(object.getEntityType(), "EquipmentManager")) {
					Factory.getInstance(IEventPublisher.class).publish(new EquipmentDeleted(object.getOID()));
				}
				Inventory.delete(words.get(1));
			} else if ("list".equals(command)) {
				list(words.get(1));
			} else if ("inventory".equals(command)) {
				Inventory.list(words.get(1)).forEach(System.out::println);
			} else if ("pool".equals(command)) {
				PoolStore.list().forEach(System.out::println);
			} else if ("create".equals(command)) {
				create(words.get(1), values);
			} else if ("dsidelete".equals(command)) {
				Factory.getNamedInstance(IDSIDeleteObject.class, words.get(1)).delete(words.get(2));
			} else if ("view".equals(command)) {
				graph = new VGraphView();
				Factory.getNamedInstance(IVisualizerViewProvider.class, words.get(1)).createView(graph,
				        words.subList(2, words.size()), words.get(1));
				System.out.println(graph);
			} else if ("reload".equals(command)) {
				// the last view as the visualizer loads it again: its nodes, with the edges left to the provider
				final VGraphView loaded = new VGraphView();
				graph.getNodes().forEach(loaded::addNode);
				graph = loaded;
				Factory.getNamedInstance(IVisualizerViewProvider.class, words.get(1)).updateLoadedView(graph);
				System.out.println(graph);
			} else if ("expand".equals(command)) {
				final List<VEdgeScope> edges = new ArrayList<VEdgeScope>();
				for (final String edge : words.subList(3, words.size())) {
					edges.add(new VEdgeScope());
					edges.get(edges.size() - 1).setId(edge);
				}
				System.out.println(Factory.getNamedInstance(IVisualizerViewProvider.class, words.get(1)).expand(words.get(1),
				        words.get(2), edges));
			} else if ("nodes".equals(command)) {
				Factory.getNamedInstance(IVisualizerNodeProvider.class, words.get(1))
				        .provideNodes(words.subList(2, words.size()), words.get(1)).forEach(System.out::println);
			} else if ("context".equals(command)) {
				context(words.get(1), words.get(2), words.get(3));
			} else if ("rule".equals(command)) {
				System.out.println(RedCellRuleEngineUtil.run(words.get(1), words.size() > 2 ? words.get(2) : null, values));
			} else if ("handler".equals(command)) {
				RCAbstractCommandHandler.run(words.get(1), words.subList(2, words.size()));
				OWFormLauncher.opened().forEach(panel -> System.out.println(OWFormLauncher.describe(panel)));
			} else if ("form".equals(command)) {
				form = OWFormLauncher.open(words.get(1), words.size() > 2 ? words.get(2) : null);
				System.out.println(OWFormLauncher.describe(form));
			} else if ("pick".equals(command)) {
				RCGenericManagerConfig.select(words.subList(1, words.size()));
			} else if ("press".equals(command)) {
				OWFormLauncher.press(form, words.get(1));
			} else if ("select".equals(command)) {
				OWFormLauncher.select(form, words.get(1), words.subList(2, words.size()).stream().mapToInt(Integer::parseInt).toArray());
			} else if ("enter".equals(command)) {
				OWFormLauncher.enter(form, words.get(1), words.get(2));
			} else if ("wait".equals(command)) {
				OWFormLauncher.waitFor(form, words.get(1), 10000);
			} else if ("show".equals(command)) {
				System.out.println(OWFormLauncher.describe(form));
			} else if ("save".equals(command)) {
				schedule = OWFormLauncher.save(form);
				System.out.println(schedule == null ? "not saved" : RCSchedulerUtil.getEvent(schedule));
			} else if ("fire".equals(command)) {
				System.out.println(RCSchedulerUtil.fire(schedule));
			} else if ("bean".equals(command)) {
				BeanTables.roundTrip(words.get(1)).forEach(System.out::println);
			} else if ("ask".equals(command)) {
				ask(words.get(1), words.get(2), words.subList(3, words.size()));
			} else {
				System.out.println("unknown command " + command);
			}
		} catch (final Exception | LinkageError e) {
			System.out.println("failed: " + e);
			e.printStackTrace(System.out);
		}
	}

	/** Publishes a host event about an inventory object, as the host does after a change in its inventory. */
	private static void publish(final String event, final String oid, final Map<String, String> values) {
		final IEventPublisher publisher = Factory.getInstance(IEventPublisher.class);
		if ("EquipmentDeleted".equals(event)) {
			publisher.publish(new EquipmentDeleted(oid));
		} else if ("EquipmentResynched".equals(event)) {
			final String job = Jobs.newJob(event);
			try {
				publisher.publish(new EquipmentResynched(oid, job));
			} finally {
				Jobs.close(job);
			}
		} else if ("BandwidthChanged".equals(event)) {
			publisher.publish(new BandwidthChanged(new Tuples.T2<String, Integer>(oid, 1),
			        Factory.getInstance(IBandwidthProcessor.class)));
		} else if ("EquipmentUpdated".equals(event)) {
			final EquipmentManager equipment = (EquipmentManager) Inventory.get(oid);
			for (final Map.Entry<String, String> value : values.entrySet()) {
				equipment.storeProperty(Inventory.PREFIX + "EquipmentManager_" + value.getKey(), value.getValue());
			}
			publisher.publish(new EquipmentUpdated(equipment));
			Inventory.save(equipment);
		} else {
			throw new IllegalArgumentException("no host event " + event);
		}
	}

	/** Creates an inventory (DSI) entity with the given attribute values ("oid" is its OID), as the host's editor does. */
	private static void create(final String entity, final Map<String, String> values) throws Exception {
		final Object row = entityClass(entity).getDeclaredConstructor().newInstance();
		for (final Map.Entry<String, String> value : values.entrySet()) {
			final String name = "oid".equals(value.getKey()) ? "id" : value.getKey();
			for (Class<?> c = row.getClass(); c != Object.class; c = c.getSuperclass()) {
				try {
					final java.lang.reflect.Field field = c.getDeclaredField(name);
					field.setAccessible(true);
					field.set(row, value.getValue());
					break;
				} catch (final NoSuchFieldException e) {
					// the field is the superclass's
				}
			}
		}
		PersistenceManager.currentSession().save(row);
		PersistenceManager.commit();
		System.out.println(entity + " " + ((IDSIBaseEntity<?>) row).id());
	}

	/** The criterion a context helper gives for a list of an entity in the context of a selected object, and the rows it keeps. */
	private static void context(final String listed, final String contextType, final String oid) {
		final IContextHelper helper = Factory.getNamedInstance(IContextHelper.class, listed);
		System.out.println("supported contexts " + Arrays.asList(helper.getSupportedContextEntityTypes()) + ", "
		        + helper.getConstraintType() + ", domain " + helper.getDomainConstraintType());
		helper.initializeContext(new DataContext(contextType, Arrays.asList(oid)), null);
		final Criterion criterion = ((IContextCriterionHelper) helper).getContextCriterion();
		System.out.println("criterion " + criterion);
		final Session session = PersistenceManager.currentSession();
		session.clear();
		if (criterion != null) {
			for (final Object row : session.createCriteria(entityClass(listed)).add(criterion).list()) {
				System.out.println(listed + " " + ((IDSIBaseEntity<?>) row).id());
			}
		}
	}

	/** The OIDs of the rows of an entity, all or those whose property has a value: "Entity[:property=value]". */
	private static List<String> oids(final String selection) {
		final String[] parts = selection.split("[:=]", 3);
		final Session session = PersistenceManager.currentSession();
		final List<String> oids = new ArrayList<String>();
		final org.hibernate.query.Query<?> query = session.createQuery("select x.id from " + parts[0] + " x"
		        + (parts.length == 3 ? " where str(x." + parts[1] + ") = :value" : "") + " order by x.id");
		if (parts.length == 3) {
			query.setParameter("value", parts[2]);
		}
		for (final Object oid : query.list()) {
			oids.add(String.valueOf(oid));
		}
		return oids;
	}

	/** The rows of an entity, each with its mapped attributes. */
	private static void list(final String entity) {
		final Session session = PersistenceManager.currentSession();
		session.clear();
		final ClassMetadata metadata = PersistenceManager.sessionFactory().getClassMetadata(entityClass(entity));
		for (final Object row : session.createQuery("from " + entity).list()) {
			final StringBuilder text = new StringBuilder(entity).append(" ").append(metadata.getIdentifier(row, null));
			for (final String property : metadata.getPropertyNames()) {
				final Object value = metadata.getPropertyValue(row, property);
				if (value != null && !(value instanceof PersistentCollection) && !(value instanceof Map)) {
					text.append(" ").append(property).append("=").append(render(value));
				}
			}
			derived(row, text);
			System.out.println(text);
		}
		System.out.println("(" + entity + ")");
	}

	/** An inventory (DSI) entity's derived attributes, and its inventory object's hidden and read-only attributes. */
	private static void derived(final Object row, final StringBuilder text) {
		final DSIEntity dsi = row.getClass().getAnnotation(DSIEntity.class);
		if (dsi == null) {
			return;
		}
		for (final Method method : row.getClass().getMethods()) {
			final DSIDerivedAttribute attribute = method.getAnnotation(DSIDerivedAttribute.class);
			if (attribute != null) {
				try {
					text.append(" ").append(attribute.name()).append("=").append(method.invoke(row));
				} catch (final ReflectiveOperationException e) {
					text.append(" ").append(attribute.name()).append("=failed: ").append(e.getCause());
				}
			}
		}
		try {
			final AbstractBaseObject object = (AbstractBaseObject) Class.forName(dsi.objectClass())
			        .getConstructor(IDSIBaseEntity.class, IInvTxn56.class).newInstance(row, null);
			text.append(" | ").append(dsi.entityType()).append(" hidden=").append(object.impl().hidden)
			        .append(" readOnly=").append(object.impl().readOnly);
		} catch (final ReflectiveOperationException e) {
			text.append(" | inventory object failed: ").append(e.getCause());
		}
	}

	private static Class<?> entityClass(final String entity) {
		for (final String name : PersistenceManager.entityClasses()) {
			if (name.endsWith("." + entity)) {
				try {
					return Class.forName(name);
				} catch (final ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException("no entity " + entity);
	}

	private static String render(final Object value) {
		if (value instanceof HibernateProxy) {
			return String.valueOf(((HibernateProxy) value).getHibernateLazyInitializer().getIdentifier());
		}
		if (entities == null) {
			entities = PersistenceManager.entityClasses();
		}
		final ClassMetadata metadata = entities.contains(value.getClass().getName())
		        ? PersistenceManager.sessionFactory().getClassMetadata(value.getClass()) : null;
		return metadata != null ? String.valueOf(metadata.getIdentifier(value, null))
		        : value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
	}

	/** Calls a method with text arguments on what the Factory gives for a type, and prints the answer. */
	private static void ask(final String type, final String method, final List<String> arguments) throws Exception {
		final Object service = Factory.getInstance(Class.forName(type));
		for (final Method candidate : service.getClass().getMethods()) {
			if (candidate.getName().equals(method) && candidate.getParameterCount() == arguments.size()
			        && Arrays.stream(candidate.getParameterTypes()).allMatch(String.class::equals)) {
				System.out.println(candidate.invoke(service, arguments.toArray()));
				return;
			}
		}
		throw new IllegalArgumentException("no method " + method + " taking " + arguments.size() + " text arguments");
	}

	private static void printLog() {
		Jobs.takeLog().forEach(line -> System.out.println("  log: " + line));
	}
}
