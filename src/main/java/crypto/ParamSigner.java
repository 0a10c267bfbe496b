/*
 * Serializes an object's instance fields, inherited ones included, into a name=value query string
 * ordered case-insensitively by field name. It signs that string by appending a key and taking the
 * MD5 hex digest. collectFields gathers and sorts the fields, toQueryString reads the values and
 * recurses into NestedField fields, and toSignedString and sign add the key and hash.
 */
package crypto;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import annotation.IgnoreField;
import annotation.NestedField;

/**
 * Builds a query string from an object's fields, sorted by name, and signs it with MD5.
 */
public class ParamSigner {

	public static String toQueryString(Object bean) {
		TraceWeaver.i(57535);
		List<Field> fields = collectFields(bean);

		StringBuilder sb = new StringBuilder();
		for (Field f : fields) {
			Object val = null;
			try {
				val = f.get(bean);
			} catch ( IllegalArgumentException | IllegalAccessException e) {
				RuntimeException runtimeException = new RuntimeException(e);
				TraceWeaver.o(57535);
				throw runtimeException;
			}
			// Null and empty-string values are dropped along with their names, so fields b=2,
			// A="x", c=null give "A=x&b=2".
			if (val == null || "".equals(val)) {
				continue;
			}
			sb.append(f.getName()).append("=");
			if (f.isAnnotationPresent(NestedField.class)) {
				// Nested objects follow the same rules and are wrapped in brackets, for example
				// "inner=[x=1&y=2]".
				sb.append("[").append(toQueryString(val)).append("]");
			} else {
				sb.append(val);
			}
			sb.append("&");
		}
		// Drops the trailing separator, so an object with no non-empty fields yields an empty
		// string.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		String sb2 = sb.toString();
		TraceWeaver.o(57535);
		return sb2;
	}

	private static List<Field> collectFields(Object object) {
		TraceWeaver.i(57544);
		List<Field> fields = new ArrayList<>();

		Class<?> clazz = object.getClass();
		while (clazz != null) {

			for (Field field : clazz.getDeclaredFields()) {
				// Static, transient and IgnoreField-annotated fields never enter the query string
				// or the signature.
				boolean ignored = Modifier.isTransient(field.getModifiers())
						|| Modifier.isStatic(field.getModifiers())
						|| field.isAnnotationPresent(IgnoreField.class);
				if (ignored) {
					continue;
				}
				// Needed so toQueryString can read private fields through f.get.
				field.setAccessible(true);
				fields.add(field);
			}
			clazz = clazz.getSuperclass();
		}

		sortFields(fields, (o1, o2) -> {
			return compareFieldNames(o1, o2);
		});

		TraceWeaver.o(57544);
		return fields;
	}

	public static String sign(Object object) {
		TraceWeaver.i(57523);
		String qryStr = toSignedString(object, "YOUR_SIGN_KEY");

		String sign = DigestUtil.md5(qryStr);
		TraceWeaver.o(57523);
		return sign;
	}

	private static void sortFields(List<Field> fields,
			Comparator<? super Field> c) {
		TraceWeaver.i(57550);
		Field[] fieldsArray = fields.toArray(new Field[0]);

		// Arrays.sort on objects is stable, so names equal ignoring case keep collection order,
		// with subclass fields before superclass ones.
		Arrays.sort(fieldsArray, c);

		ListIterator<Field> iterator = fields.listIterator();
		for (Object a : fieldsArray) {
			iterator.next();
			iterator.set((Field) a);
		}
		TraceWeaver.o(57550);
	}

	public static String toSignedString(Object object, String key) {
		TraceWeaver.i(57541);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(toQueryString(object));
		// The key always follows the query, so an empty query gives a string that starts with
		// "&key=".
		stringBuilder.append("&key=").append(key);
		final String s = stringBuilder.toString();
		TraceWeaver.o(57541);
		return s;
	}

	private static int compareFieldNames(final Field o1, final Field o2) {
		return o1.getName().compareToIgnoreCase(o2.getName());
	}

}
