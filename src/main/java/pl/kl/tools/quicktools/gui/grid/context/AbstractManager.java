package pl.kl.tools.quicktools.gui.grid.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class for managers. Contains context registry of elements
 * registered for value classes.
 * 
 * @param <T>
 *            type of element registered by manager
 */
public abstract class AbstractManager<T, E extends AbstractContext> {

	/**
	 * element registry - Map[Object.Type, Map[Context, Element]]
	 */
	private Map<Class<?>, Map<E, T>> registry;

	/**
	 * default context
	 */
	private E defaultContext;

	/**
	 * Adds element to registry with given context
	 * 
	 * @param clazz
	 *            type of value to register element
	 * @param element
	 *            element used in given context
	 * @param context
	 *            context for element
	 */
	@SuppressWarnings("unchecked")
	public void register(Class<?> clazz, T element, E context) {

		// use default context if no context given
		if (context == null) {
			// A null context always maps to the default context, so null and the default address
			// the same entry.
			context = getDefaultContext();
		}

		// Lookup is by the exact Class object. getElement does no superclass or interface
		// fallback.
		Map<E, T> map = getRegistry().get(clazz);
		if (map == null) {
			map = new HashMap<E, T>();
			getRegistry().put(clazz, map);
		}

		// Registering again for the same class and context replaces the earlier element.
		map.put(context, element);
	}

	/**
	 * Convenience method for {@link #register(Class, Object, AbstractContext)}
	 * 
	 * @param clazz
	 *            type of value to register element
	 * @param element
	 *            element
	 */
	public void register(Class<?> clazz, T element) {
		register(clazz, element, null);
	}

	/**
	 * Removes element for given value class
	 * 
	 * @param clazz
	 */
	public void unregister(Class<?> clazz) {
		unregister(clazz, null);
	}

	/**
	 * Removes registered element for given value class and context
	 * 
	 * @param clazz
	 *            value class to unregister element
	 * @param context
	 *            context to unregister element
	 */
	public void unregister(Class<?> clazz, E context) {
		if (context == null) {
			context = getDefaultContext();
		}

		Map<E, T> map = getRegistry().get(clazz);
		if (map != null) {
			// Only the context entry is removed. The inner map for the class stays in the
			// registry, even when it is empty.
			map.remove(context);
		}

	}

	/**
	 * Returns element for given context and class. If no matched element
	 * returns <code>null</code>
	 * 
	 * @param clazz
	 *            type of value to get element
	 * @param context
	 *            context the get element
	 * @return element or <code>null</code> if no matched element is registered
	 */
	public T getElement(Class<?> clazz, E context) {

		if (context == null) {
			context = getDefaultContext();
		}

		Map<E, T> map = getRegistry().get(clazz);
		if (map != null) {
			// There is no fallback to the default context. A context without an entry gives null.
			return map.get(context);
		} else {
			return null;
		}
	}

	/**
	 * Convenience method for {@link #getElement(Class, AbstractContext)}
	 * 
	 * @param clazz
	 *            type of value to get element
	 * @return element or <code>null</code> if no matched element is
	 *         registered
	 */
	public T getElement(Class<?> clazz) {
		return getElement(clazz, null);
	}

	/**
	 * Returns element registry
	 * 
	 * @return registry
	 */
	public Map<Class<?>, Map<E, T>> getRegistry() {
		// Created lazily on first access, so the registry is never null.
		if (registry == null) {
			registry = new HashMap<Class<?>, Map<E, T>>();
		}

		return registry;
	}

	/**
	 * Returns created context
	 * 
	 * @return created context
	 */
	protected abstract E createDefaultContext();

	/**
	 * Returns default context for manager
	 * 
	 * @return default context
	 */
	public E getDefaultContext() {
		// Created once and cached, so every null-context call uses the same key object.
		if (defaultContext == null) {
			defaultContext = createDefaultContext();
		}

		return defaultContext;
	}

}
