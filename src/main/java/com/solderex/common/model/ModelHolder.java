/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.solderex.common.model;

public final class ModelHolder {
}
