/*
 * Turns an object into a map from field name to field value, read by reflection.
 */
package net.ixvelio.ci.utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MapUtil {

	/**
	 * 对象的字段名到字段值
	 * @param keepNull 是否保留值为null的字段
	 */
	public static Map<String, Object> objectToMap(Object obj, boolean keepNull) throws IllegalAccessException {
		Map<String, Object> map = new HashMap<String, Object>();
		// Only fields declared by the object's own class are read, not inherited ones; static
		// fields are included too, with their shared value.
		for (Field field : obj.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(obj);
			if (value != null || keepNull) {
				map.put(field.getName(), value);
			}
		}
		return map;
	}
}
