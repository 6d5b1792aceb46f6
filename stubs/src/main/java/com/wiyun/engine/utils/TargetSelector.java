// Stand-in for WiEngine: calls a public method, given as "name(int)", on a target. The callers'
// selectors take ints only.
package com.wiyun.engine.utils;

public class TargetSelector {

	private final Object target;
	private final String name;
	private final Class<?>[] types;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args;
		int open = selector.indexOf('(');
		name = selector.substring(0, open);
		String list = selector.substring(open + 1, selector.length() - 1).trim();
		String[] names = list.isEmpty() ? new String[0] : list.split(",");
		types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			types[i] = int.class;
	}

	public void invoke() {
		try {
			target.getClass().getMethod(name, types).invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
