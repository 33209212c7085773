package com.symerel.bean;

/**
 * Payload of brand_url.
 */
public class BrandResult {
}
