/*
 * Marks objects that can expose a key identifying them.
 */
package com.fenteren.libcore.utils;

public interface PrimaryKey {
    Object getPrimaryKey();
}
