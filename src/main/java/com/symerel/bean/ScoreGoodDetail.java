package com.symerel.bean;

/**
 * Payload of point_detail.
 */
public class ScoreGoodDetail {
}
