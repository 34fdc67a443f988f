package com.talsatec.view;

/**
 * Listener kept by MyScrollView; it declares no callback because none is ever made.
 */
public interface OnBorderListener {
}
