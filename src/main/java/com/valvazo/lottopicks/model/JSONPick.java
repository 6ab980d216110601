/*
 * Request data for a pick, with the general and special numbers kept as separate Strings.
 * getLottery and setLottery read and write lottery_id. With Gson serialisation the field name, not
 * the accessor name, sets the JSON key. toString labels the same value "lottery".
 */
package com.valvazo.lottopicks.model;

public class JSONPick {

	String	authID;
	String	lottery_id;
	String	iPhoneID;
	String	general_pick;
	String	special_pick;

	public String getAuthID() {
		return authID;
	}

	public void setAuthID(String authID) {
		this.authID = authID;
	}

	public String getLottery() {
		return lottery_id;
	}

	public void setLottery(String lottery_id) {
		this.lottery_id = lottery_id;
	}

	public String getiPhoneID() {
		return iPhoneID;
	}

	public void setiPhoneID(String iPhoneID) {
		this.iPhoneID = iPhoneID;
	}

	public String getGeneral_pick() {
		return general_pick;
	}

	public void setGeneral_pick(String general_pick) {
		this.general_pick = general_pick;
	}

	public String getSpecial_pick() {
		return special_pick;
	}

	public void setSpecial_pick(String special_pick) {
		this.special_pick = special_pick;
	}

	@Override
	public String toString() {
		return "JSONPick [authID=" + authID + ", general_pick=" + general_pick + ", iPhoneID=" + iPhoneID + ", lottery="
				+ lottery_id + ", special_pick=" + special_pick + "]";
	}
}
