/*
 * An empty abstract class with no members; only concrete subclasses of it can be instantiated.
 */
package com.melrelix.esl.template.bean;

public abstract class BeanMarker {
}
