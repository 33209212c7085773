package com.symerel.bean;

/**
 * Payload of member_point.
 */
public class ScoreGoodList {
}
