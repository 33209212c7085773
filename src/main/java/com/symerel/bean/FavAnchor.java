package com.symerel.bean;

/**
 * Payload of anchor_list.
 */
public class FavAnchor {
}
