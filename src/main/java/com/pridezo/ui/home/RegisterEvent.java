/*
 * Empty event that tells RegisterActivity to finish when posted on EventBus.
 */
package com.pridezo.ui.home;

public class RegisterEvent {

}
