/*
 * Callback contract with one hook, fired when a keyboard is closed.
 */
package com.renvetia.listeners;

public interface IKeyboardListener {

	void onCloseKeyboard();

}
