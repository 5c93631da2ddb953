/*
 * Empty marker interface that every presenter interface in these contracts extends, either
 * directly or through another presenter interface.
 */
package com.jaldedex.childfolio.mvp;

public interface IBasePresenter {
}
