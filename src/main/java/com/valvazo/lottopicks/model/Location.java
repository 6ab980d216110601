package com.valvazo.lottopicks.model;

/**
 * The saved country and state, with the state's code as the feed knows it.
 */
public class Location {

	/**
	 * This is a plain holder with no checks. Each field stays null until its setter runs.
	 */
	private String	countryName;
	private String	stateName;
	private String	stateCode;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
}
