/*
 * Declares DoubleScaleImageView, an empty class with no fields or methods.
 */
package com.jaldedex.childfolio.view;

public class DoubleScaleImageView {}
