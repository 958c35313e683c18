/*
 * Empty final class with no members, holding no state and no behavior.
 */
package com.melvetro.gohealth;

public final class ResourceHolder {
}
