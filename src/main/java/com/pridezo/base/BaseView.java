/*
 * View contract that pairs injection of a typed presenter with a method for showing a toast
 * message.
 */
package com.pridezo.base;

public interface BaseView<T> {
    //通过这个可以实现多态， 继承该接口时，需要指定参数类型

    void setPresenter(T presenter);  // 参数类型是需要设置和回去，P的一个具象类型

    void showToast(String msg);

}
