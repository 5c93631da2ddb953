/*
 * Declares an entity class in this package that has no fields or methods.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBConfig {
}
