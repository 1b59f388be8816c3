package com.mivaza.dal.util;

import com.google.common.base.Predicate;

public class DaoUtils {
	
	/**
	 * Applies the given function to every entry of the iterable.
	 * @param iterable The Iterable container of entries.
	 * @param function The function applied to each entry; its result is ignored.
	 * @return the same iterable that was passed in.
	 */
	public static <T> Iterable<T> forEach(final Iterable<T> iterable, final Predicate<T> function) {
		// Each result of apply is discarded. An empty iterable leaves the function uncalled, and a
		// null iterable throws NullPointerException.
		for (T entity : iterable) {
			function.apply(entity);
		}
		return iterable;
	}
}
