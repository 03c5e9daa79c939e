// Stand-in for the application server itself: an in-process store of records loaded from /stubdata/*.json.
package obvatia.proxy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import obvatia.bl.PersistentObject;
import obvatia.util.SelectionCriteria;

public final class StubServer {

	private static final String[] PACKAGES = { "obvatia.bl", "obvatia.bl.applicationaccess",
			"obvatia.bl.applicationaccess.webX", "obvatia.bl.billing", "obvatia.bl.customer", "obvatia.bl.garment",
			"obvatia.bl.plant", "obvatia.bl.session" };

	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();

	private static Map<Class<?>, List<PersistentObject>> records;
	private static final Map<String, String> settings = new HashMap<>();
	private static final Set<String> modules = new HashSet<>();
	private static String version;

	private StubServer() {
	}

	private static void ensureLoaded() {
		if (records != null) {
			return;
		}
		records = new LinkedHashMap<>();
		loadFile("/stubdata/server.json", true);
		loadFile("/stubdata/billing.json", false);
	}

	private static void loadFile(String resource, boolean required) {
		InputStream in = StubServer.class.getResourceAsStream(resource);
		if (in == null) {
			if (required) {
				throw new IllegalStateException("Missing stub data " + resource);
			}
			return;
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : root.entrySet()) {
				String key = e.getKey();
				if (key.equals("settings")) {
					for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
						settings.put(s.getKey(), s.getValue().getAsString());
					}
				} else if (key.equals("modules")) {
					for (JsonElement m : e.getValue().getAsJsonArray()) {
						modules.add(m.getAsString());
					}
				} else if (key.equals("version")) {
					version = e.getValue().getAsString();
				} else {
					Class<?> cls = resolve(key);
					List<PersistentObject> list = records.computeIfAbsent(cls, c -> new ArrayList<>());
					for (JsonElement rec : e.getValue().getAsJsonArray()) {
						list.add((PersistentObject) GSON.fromJson(rec, cls));
					}
				}
			}
		} catch (java.io.IOException ex) {
			throw new IllegalStateException("Cannot read stub data " + resource, ex);
		}
	}

	private static Class<?> resolve(String simpleName) {
		for (String p : PACKAGES) {
			try {
				return Class.forName(p + "." + simpleName);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		throw new IllegalStateException("Unknown record class in stub data: " + simpleName);
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(T o) {
		return o == null ? null : (T) GSON.fromJson(GSON.toJson(o, o.getClass()), o.getClass());
	}

	private static List<PersistentObject> list(Class<?> cls) {
		ensureLoaded();
		return records.computeIfAbsent(cls, c -> new ArrayList<>());
	}

	public static synchronized <T> ArrayList<T> getAll(Class<T> cls) {
		return query(null, cls, null);
	}

	public static synchronized <T> ArrayList<T> query(SelectionCriteria criteria, Class<T> cls) {
		return query(criteria, cls, null);
	}

	public static synchronized <T> ArrayList<T> query(SelectionCriteria criteria, Class<T> cls,
			Map<String, Function<Object, Object>> aliases) {
		ArrayList<T> result = new ArrayList<>();
		for (PersistentObject o : list(cls)) {
			if (criteria == null || criteria.matches(o, aliases)) {
				result.add(cls.cast(copy(o)));
			}
		}
		return result;
	}

	public static synchronized <T> T load(long id, Class<T> cls) {
		for (PersistentObject o : list(cls)) {
			if (o.getID() == id) {
				return cls.cast(copy(o));
			}
		}
		return null;
	}

	public static synchronized void create(PersistentObject o) {
		List<PersistentObject> list = list(o.getClass());
		if (o.getID() == 0) {
			long max = 0;
			for (PersistentObject p : list) {
				max = Math.max(max, p.getID());
			}
			o.setID(max + 1);
		}
		list.add(copy(o));
	}

	public static synchronized void update(PersistentObject o) {
		List<PersistentObject> list = list(o.getClass());
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getID() == o.getID()) {
				list.set(i, copy(o));
				return;
			}
		}
		list.add(copy(o));
	}

	public static synchronized void delete(long id, Class<?> cls) {
		list(cls).removeIf(p -> p.getID() == id);
	}

	public static synchronized String getSetting(String name) {
		ensureLoaded();
		return settings.get(name);
	}

	public static synchronized boolean hasModule(String name) {
		ensureLoaded();
		return modules.contains(name);
	}

	public static synchronized String getVersion() {
		ensureLoaded();
		return version;
	}
}
