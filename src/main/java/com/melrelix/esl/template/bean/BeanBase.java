/*
 * An empty abstract class: it adds no state or behaviour and cannot be instantiated itself.
 */
package com.melrelix.esl.template.bean;

public abstract class BeanBase {
}
