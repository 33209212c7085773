package com.symerel.bean;

/**
 * Payload of teacard_history.
 */
public class TeaPriceHistoryLog {
}
