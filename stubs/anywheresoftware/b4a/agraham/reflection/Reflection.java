// Small stand-in replacement of the B4A Reflection library class, written for this project on
// java.lang.reflect: calls methods and reads fields of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object GetActivity(BA ba) {
		return ba.currentActivity();
	}

	public Object RunMethod(String method) throws Exception {
		return invoke(method, new Object[0], new Class<?>[0]);
	}

	/** One argument given as text; type "java.lang.int" is a primitive int parsed from it. */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> cls = typeOf(type);
		return invoke(method, new Object[] {cls == int.class ? (Object) Integer.parseInt(arg) : arg}, new Class<?>[] {cls});
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = typeOf(types[i]);
		return invoke(method, args, classes);
	}

	public Object GetField(String field) throws Exception {
		return Target.getClass().getField(field).get(Target);
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	private Object invoke(String name, Object[] args, Class<?>[] types) throws Exception {
		Method m = Target.getClass().getMethod(name, types);
		// The method may be declared by a class that is not public (e.g. a ContextImpl).
		m.setAccessible(true);
		return m.invoke(Target, args);
	}

	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		return name.equals("java.lang.int") ? int.class : Class.forName(name);
	}
}
