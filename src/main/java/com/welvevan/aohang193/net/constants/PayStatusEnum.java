/*
 * Order payment states: the pay page waits while an order is PENDING and reports each of the
 * others.
 */
package com.welvevan.aohang193.net.constants;

public enum PayStatusEnum {
    PENDING,
    PAID,
    REFUNDED,
    CLOSED
}
