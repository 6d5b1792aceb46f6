// Stand-in for WiEngine: the root of what runs.
package com.wiyun.engine.nodes;

public class Scene extends Node {
}
