/*
 * Sets a property on any object by reflection, calling each public method named "set" plus the
 * given name. For example, "Name" calls setName(obj).
 */
package com.ys.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 实体类工具包
 */
public class EntityUtils {
	//通过属性名、属性值、对象实体 调用对应方法添加属性值到实体
	public static <T> void setAttribute(T t, String attributeName, Object obj) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Method[] methods = t.getClass().getMethods();
		attributeName = "set" + attributeName;
		for(Method m : methods) {
			// The name match is exact and case-sensitive. Every overload with that name is
			// invoked, and a missing setter does nothing.
			if(m.getName().equals(attributeName)) {
				m.invoke(t, obj);
			}
		}
	}
}
