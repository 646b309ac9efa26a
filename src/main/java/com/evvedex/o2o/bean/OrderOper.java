/*
 * An empty class with no fields or methods of its own.
 */
package com.evvedex.o2o.bean;

public class OrderOper {
}
