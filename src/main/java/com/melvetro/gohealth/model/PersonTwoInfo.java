package com.melvetro.gohealth.model;

/**
 * An entry of the friend list reply; nothing reads its contents.
 */
public class PersonTwoInfo {
}
