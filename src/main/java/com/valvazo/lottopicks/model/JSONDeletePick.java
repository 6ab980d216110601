/*
 * Request data naming a pick to delete: auth ID, lottery id, device ID and the pick, all held as
 * Strings. When serialised with Gson, the field names become the JSON keys, so renaming a field
 * changes the request.
 */
package com.valvazo.lottopicks.model;

public class JSONDeletePick {

	String	authID;
	String	lottery_id;
	String	iPhoneID;
	String	pick;

	public String getAuthID() {
		return authID;
	}

	public void setAuthID(String authID) {
		this.authID = authID;
	}

	public String getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(String lottery_id) {
		this.lottery_id = lottery_id;
	}

	public String getiPhoneID() {
		return iPhoneID;
	}

	public void setiPhoneID(String iPhoneID) {
		this.iPhoneID = iPhoneID;
	}

	public String getPick() {
		return pick;
	}

	public void setPick(String pick) {
		this.pick = pick;
	}

	@Override
	public String toString() {
		return "JSONDeletePick [authID=" + authID + ", iPhoneID=" + iPhoneID + ", lottery_id=" + lottery_id + ", pick="
				+ pick + "]";
	}

}
