/*
 * Reflection helpers that call public methods and read public field types by name, rethrowing each
 * checked reflection failure as an unchecked FeelException.
 */
package leo.feel.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import leo.feel.lang.FeelException;

public class ReflectUtil {
	public static Object invok(Object obj,String methodName,Class[] types,Object[] args){
		try {
			// getMethod finds only public methods, inherited ones included; an exception thrown by
			// the invoked method arrives wrapped twice, inside InvocationTargetException inside
			// FeelException.
			Method method = obj.getClass().getMethod(methodName,types);
			method.setAccessible (true);
			return method.invoke(obj, args);
		} catch (SecurityException e) {
			throw new FeelException(e);
		} catch (NoSuchMethodException e) {
			throw new FeelException(e);
		} catch (IllegalArgumentException e) {
			throw new FeelException(e);
		} catch (IllegalAccessException e) {
			throw new FeelException(e);
		} catch (InvocationTargetException e) {
			throw new FeelException(e);
		}
	}
	
	public static Type getFieldType(Class cls,String fieldName){
		try {
			Field field=cls.getField(fieldName);
			field.setAccessible (true);
			return field.getType();
		} catch (SecurityException e) {
			throw new FeelException(e);
		} catch (NoSuchFieldException e) {
			throw new FeelException(e);
		}
	}
	
	public static String getFieldTypeName(Class cls,String fieldName) {
		// The cast holds because Field.getType returns a Class; a String field gives
		// "java.lang.String".
		return ((Class)ReflectUtil.getFieldType(cls, fieldName)).getCanonicalName();
	}
}
