// Stand-in for the application server's client library: the conditions of a query, matched against records in memory.
package obvatia.util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import obvatia.bl.PersistentObject;

public class SelectionCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int EQUALS = 1;
	public static final int IN = 17;

	private static final Object UNRESOLVED = new Object();

	private final List<Object[]> conditions = new ArrayList<>();

	public void addCondition(String field, int operator, Object value, int type) {
		conditions.add(new Object[] { field, operator, value });
	}

	public boolean matches(Object record) {
		return matches(record, null);
	}

	public boolean matches(Object record, Map<String, Function<Object, Object>> aliases) {
		for (Object[] c : conditions) {
			Object actual = resolve(record, (String) c[0], aliases);
			if (actual == UNRESOLVED) {
				return false;
			}
			int operator = (Integer) c[1];
			if (operator == IN) {
				boolean found = false;
				if (c[2] instanceof Collection) {
					for (Object v : (Collection<?>) c[2]) {
						if (same(actual, v)) {
							found = true;
							break;
						}
					}
				}
				if (!found) {
					return false;
				}
			} else if (!same(actual, c[2])) {
				return false;
			}
		}
		return true;
	}

	private static Object resolve(Object record, String field, Map<String, Function<Object, Object>> aliases) {
		if (aliases != null) {
			for (Map.Entry<String, Function<Object, Object>> e : aliases.entrySet()) {
				if (e.getKey().equalsIgnoreCase(field)) {
					return e.getValue().apply(record);
				}
			}
		}
		String name = normalise(field);
		Object value = property(record, name);
		if (value == UNRESOLVED && name.endsWith("id") && name.length() > 2) {
			value = property(record, name.substring(0, name.length() - 2));
		}
		return value;
	}

	private static Object property(Object record, String name) {
		for (Class<?> c = record.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				for (Method m : c.getDeclaredMethods()) {
					String n = m.getName();
					String p = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
					if (p != null && m.getParameterCount() == 0 && normalise(p).equals(name)) {
						m.setAccessible(true);
						return m.invoke(record);
					}
				}
				for (Field f : c.getDeclaredFields()) {
					if (normalise(f.getName()).equals(name)) {
						f.setAccessible(true);
						return f.get(record);
					}
				}
			} catch (ReflectiveOperationException | RuntimeException e) {
				return UNRESOLVED;
			}
		}
		return UNRESOLVED;
	}

	private static String normalise(String name) {
		return name.toLowerCase().replace("_", "");
	}

	private static boolean same(Object a, Object b) {
		if (a instanceof PersistentObject) {
			a = ((PersistentObject) a).getID();
		}
		if (b instanceof PersistentObject) {
			b = ((PersistentObject) b).getID();
		}
		if (a == null || b == null) {
			return a == b;
		}
		if (a instanceof Boolean || b instanceof Boolean) {
			Boolean x = bool(a);
			return x != null && x.equals(bool(b));
		}
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		if (a instanceof Number || b instanceof Number) {
			try {
				return Double.parseDouble(a.toString().trim()) == Double.parseDouble(b.toString().trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return a.toString().equalsIgnoreCase(b.toString());
	}

	private static Boolean bool(Object o) {
		if (o instanceof Boolean) {
			return (Boolean) o;
		}
		if (o instanceof Number) {
			int i = ((Number) o).intValue();
			return i == 1 ? Boolean.TRUE : i == 0 ? Boolean.FALSE : null;
		}
		String s = o.toString().trim();
		if (s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true") || s.equals("1")) {
			return Boolean.TRUE;
		}
		if (s.equalsIgnoreCase("N") || s.equalsIgnoreCase("false") || s.equals("0")) {
			return Boolean.FALSE;
		}
		return null;
	}
}
