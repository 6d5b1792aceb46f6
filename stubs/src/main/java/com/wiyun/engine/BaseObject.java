// Stand-in for WiEngine: the base of nodes and actions. Memory is the JVM's.
package com.wiyun.engine;

public class BaseObject {

	public BaseObject autoRelease() {
		return this;
	}
}
