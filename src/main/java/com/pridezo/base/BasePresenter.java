/*
 * Presenter lifecycle contract: start begins the presenter's work and stop ends it.
 */
package com.pridezo.base;

public interface BasePresenter {

    void start();

    void stop();

}
