package com.symerel.bean;

/**
 * Payload of score_type.
 */
public class ScoreTypeList {
}
