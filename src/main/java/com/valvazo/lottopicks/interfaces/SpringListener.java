/*
 * Callback interface with two events, spin and pressed; an implementer must handle both.
 */
package com.valvazo.lottopicks.interfaces;

public interface SpringListener {
	
	public abstract void spin();
	
	public abstract void pressed();
	
}
