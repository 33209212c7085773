package com.symerel.bean;

/**
 * Payload of point_log.
 */
public class ScoreLogList {
}
