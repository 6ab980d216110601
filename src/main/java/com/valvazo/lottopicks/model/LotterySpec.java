/*
 * Holds the description of one lottery game as a mutable bean. It covers a main number group
 * (count, lowest and highest value, a color, and whether a number may repeat within a draw), an
 * optional second group with the same settings, and an optional powerplay range. It also holds
 * display text, a logo, an identifier and draw schedule strings. Each field is written by its own
 * setter and read back by its getter. No constructor takes arguments, and no method checks a value
 * or relates one field to another, so callers must keep the fields consistent themselves.
 */
package com.valvazo.lottopicks.model;

public class LotterySpec {
	private String name;
	private String background_color;
	private String lottery_type;
	private String logo_url;
	private boolean multi_state_flag;
	/**
	 * Counts and bounds are longs that stay 0 until set, and nothing here enforces min_num <=
	 * max_num. If num_count distinct values are to come from min_num..max_num inclusive, the range
	 * must hold at least that many; for example, 1..69 holds 69 values, so 5 distinct picks fit.
	 */
	private long num_count;
	private long min_num;
	private long max_num;
	private Color color;
	/**
	 * This flag is only stored; no code in this class applies it to any numbers.
	 */
	private boolean number_repeat_in_draw;
	/**
	 * Both flags start false. The second_group_* and powerplay_* fields are stored independently
	 * of these flags, so they can hold values (0 or null by default) whatever the flag says.
	 */
	private boolean second_group_flag;
	private boolean powerplay_flag;
	/**
	 * These second-group fields mirror the main group's name, count, min, max, color and repeat
	 * flag one for one.
	 */
	private String second_group_name;
	private long second_group_num_count;
	private long second_group_min_num;
	private long second_group_max_num;
	private Color second_group_color;
	private boolean second_group_number_repeat_in_draw;
	/**
	 * The powerplay keeps only a name and a min and max, with no count, color or repeat flag.
	 */
	private String powerplay_name;
	private long powerplay_min_num;
	private long powerplay_max_num;
	private long lottery_id;
	/**
	 * Draw days and draw time are kept as free-form strings, and this class neither parses nor
	 * checks their format.
	 */
	private String draw_days;
	private String draw_time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public String getLottery_type() {
		return lottery_type;
	}

	public void setLottery_type(String lottery_type) {
		this.lottery_type = lottery_type;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public boolean isMulti_state_flag() {
		return multi_state_flag;
	}

	public void setMulti_state_flag(boolean multi_state_flag) {
		this.multi_state_flag = multi_state_flag;
	}

	public long getNum_count() {
		return num_count;
	}

	public void setNum_count(long num_count) {
		this.num_count = num_count;
	}

	public long getMin_num() {
		return min_num;
	}

	public void setMin_num(long min_num) {
		this.min_num = min_num;
	}

	public long getMax_num() {
		return max_num;
	}

	public void setMax_num(long max_num) {
		this.max_num = max_num;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean isNumber_repeat_in_draw() {
		return number_repeat_in_draw;
	}

	public void setNumber_repeat_in_draw(boolean number_repeat_in_draw) {
		this.number_repeat_in_draw = number_repeat_in_draw;
	}

	public boolean isSecond_group_flag() {
		return second_group_flag;
	}

	public void setSecond_group_flag(boolean second_group_flag) {
		this.second_group_flag = second_group_flag;
	}

	public boolean isPowerplay_flag() {
		return powerplay_flag;
	}

	public void setPowerplay_flag(boolean powerplay_flag) {
		this.powerplay_flag = powerplay_flag;
	}

	public String getSecond_group_name() {
		return second_group_name;
	}

	public void setSecond_group_name(String second_group_name) {
		this.second_group_name = second_group_name;
	}

	public long getSecond_group_num_count() {
		return second_group_num_count;
	}

	public void setSecond_group_num_count(long second_group_num_count) {
		this.second_group_num_count = second_group_num_count;
	}

	public long getSecond_group_min_num() {
		return second_group_min_num;
	}

	public void setSecond_group_min_num(long second_group_min_num) {
		this.second_group_min_num = second_group_min_num;
	}

	public long getSecond_group_max_num() {
		return second_group_max_num;
	}

	public void setSecond_group_max_num(long second_group_max_num) {
		this.second_group_max_num = second_group_max_num;
	}

	public Color getSecond_group_color() {
		return second_group_color;
	}

	public void setSecond_group_color(Color second_group_color) {
		this.second_group_color = second_group_color;
	}

	public boolean isSecond_group_number_repeat_in_draw() {
		return second_group_number_repeat_in_draw;
	}

	public void setSecond_group_number_repeat_in_draw(
			boolean second_group_number_repeat_in_draw) {
		this.second_group_number_repeat_in_draw = second_group_number_repeat_in_draw;
	}

	public String getPowerplay_name() {
		return powerplay_name;
	}

	public void setPowerplay_name(String powerplay_name) {
		this.powerplay_name = powerplay_name;
	}

	public long getPowerplay_min_num() {
		return powerplay_min_num;
	}

	public void setPowerplay_min_num(long powerplay_min_num) {
		this.powerplay_min_num = powerplay_min_num;
	}

	public long getPowerplay_max_num() {
		return powerplay_max_num;
	}

	public void setPowerplay_max_num(long powerplay_max_num) {
		this.powerplay_max_num = powerplay_max_num;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}

	public long getLottery_id() {
		return lottery_id;
	}

	public String getDraw_time() {
		return draw_time;
	}

	public void setDraw_time(String draw_time) {
		this.draw_time = draw_time;
	}

	public void setDraw_days(String draw_days) {
		this.draw_days = draw_days;
	}

	public String getDraw_days() {
		return draw_days;
	}

	@Override
	public String toString() {
		// Fields are printed in alphabetical order of their names rather than in declaration
		// order. Each Color is rendered through its own toString, and unset strings or colors
		// print as null.
		return "LotterySpec [background_color=" + background_color
				+ ", color=" + color + ", draw_days=" + draw_days
				+ ", logo_url=" + logo_url + ", lottery_id=" + lottery_id
				+ ", lottery_type=" + lottery_type + ", max_num=" + max_num
				+ ", min_num=" + min_num + ", multi_state_flag="
				+ multi_state_flag + ", name=" + name + ", num_count="
				+ num_count + ", number_repeat_in_draw="
				+ number_repeat_in_draw + ", powerplay_flag=" + powerplay_flag
				+ ", powerplay_max_num=" + powerplay_max_num
				+ ", powerplay_min_num=" + powerplay_min_num
				+ ", powerplay_name=" + powerplay_name
				+ ", second_group_color=" + second_group_color
				+ ", second_group_flag=" + second_group_flag
				+ ", second_group_max_num=" + second_group_max_num
				+ ", second_group_min_num=" + second_group_min_num
				+ ", second_group_name=" + second_group_name
				+ ", second_group_num_count=" + second_group_num_count
				+ ", second_group_number_repeat_in_draw="
				+ second_group_number_repeat_in_draw + "]";
	}

}
