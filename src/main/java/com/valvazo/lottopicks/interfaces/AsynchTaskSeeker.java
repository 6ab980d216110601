package com.valvazo.lottopicks.interfaces;

import java.util.List;

/**
 * This interface is implement Observer Design Pattern, that is getting <br>
 * regular update of data transfer.<br>
 * Implement this interface in class which is calling AsyncTask. AsyncTask <br>
 * will receive this call back and set the received data in Model Class provided in the <br>
 * Method Args.
 * 
 */
public interface AsynchTaskSeeker {

	/**
	 * Callback for a task's lifecycle. A task ends with exactly one of onPostExecute,
	 * onNetworkProblem or onDataProblem.
	 */
	public void onPreExecute();

	/**
	 * The element type depends on the task, for example LotteryOddList or String, and the list may
	 * be null.
	 */
	public void onPostExecute(List modelReceived);

	public void onNetworkProblem();

	public void onDataProblem();
}
