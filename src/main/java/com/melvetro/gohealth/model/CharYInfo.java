package com.melvetro.gohealth.model;

/**
 * An entry of the chart's y axis list; nothing reads its contents.
 */
public class CharYInfo {
}
