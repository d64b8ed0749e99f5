// Stand-in for the host server's start: builds the schema, loads the network file into the inventory, the
// pool and the device tables, starts each plug-in through its BootstrapListener, then runs typed commands,
// one a line, from a command file or standard input, printing what each returns and the job log it wrote.
package host;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.core.config.IBootstrapListener;
import com.obviro.core.job.Jobs;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.ddi.DeviceDriverFactory;
import com.obviro.ddi.DeviceTables;
import com.obviro.pool.PoolStore;
import com.obviro.redcell.bandwidth.BandwidthChanged;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.inventory.equipment.EquipmentDeleted;
import com.obviro.redcell.inventory.equipment.EquipmentUpdated;
import com.obviro.redcell.inventory.equipment.event.EquipmentResynched;
import com.obviro.redcell.rci.task.Tasks;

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
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.proxy.HibernateProxy;

public final class Host {

	private static Set<String> entities;
	private static final Pattern WORD = Pattern.compile("(\\S+?)=(\"[^\"]*\"|\\S*)|(\"[^\"]*\"|\\S+)");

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

	/** Builds the schema, loads the network file and starts each plug-in. */
	public static void boot(final String networkFile) throws IOException {
		PersistenceManager.sessionFactory();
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

	/** The rows of an entity, each with its mapped attributes. */
	private static void list(final String entity) {
		final Session session = PersistenceManager.currentSession();
		session.clear();
		final ClassMetadata metadata = PersistenceManager.sessionFactory().getClassMetadata(entityClass(entity));
		for (final Object row : session.createQuery("from " + entity).list()) {
			final StringBuilder text = new StringBuilder(entity).append(" ").append(metadata.getIdentifier(row, null));
			for (final String property : metadata.getPropertyNames()) {
				final Object value = metadata.getPropertyValue(row, property);
				if (value != null && !(value instanceof java.util.Collection) && !(value instanceof Map)) {
					text.append(" ").append(property).append("=").append(render(value));
				}
			}
			System.out.println(text);
		}
		System.out.println("(" + entity + ")");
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
		return metadata != null ? String.valueOf(metadata.getIdentifier(value, null)) : String.valueOf(value);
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
