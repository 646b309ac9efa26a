/*
 * An empty event class with no fields, methods or constructor arguments.
 */
package com.evvedex.o2o.eventbus_bean;

public class PayOrderEvent {
}
