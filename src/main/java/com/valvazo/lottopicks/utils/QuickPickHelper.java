package com.valvazo.lottopicks.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * The Class QuickPickHelper is used for to generate random numbers,pick string and 
 * removing duplicate numbers.
 */
public class QuickPickHelper {
	public static  StringBuffer generalPick, specialPick;
	/**
	 * Generates random numbers for a group on a particular lottery with in a specified range 
	 * with the specified number of rows
	 *
	 * @param size the size for no of rows
	 * @param minValue the minimum value of nuber range
	 * @param maxValue the maximum value of nuber range
	 * @param isDuplicateAllowed the is duplicate allowed flag
	 * 
	 * @return the numbers
	 */
	public static ArrayList<Integer> getNumbers(int size, int minValue,int maxValue, boolean isDuplicateAllowed) {
		ArrayList<Integer> integerArray = new ArrayList<Integer>();
		int tempint = 0;
		while (integerArray.size() != size) {
			// Yields minValue to maxValue, both included: min 0, max 9 gives 0..9.
			tempint = minValue+ (int) (Math.random() * (maxValue - minValue + 1));
			integerArray.add(tempint);
			// A duplicate is appended and then removed, so the loop repeats until a new value
			// appears; if size exceeds the range with duplicates disallowed it never ends.
			if(!isDuplicateAllowed){
				if(hasDuplicate(integerArray))
					integerArray.remove(integerArray.size()-1);
			}
		}
		return integerArray;
	}
	
	
	/**
	 * Removes the duplicate numbers from the array.
	 *
	 * @param inputList the duplicate numbers
	 * @return the array list of int numbers
	 */
	public static ArrayList<Integer> removeDuplicatefromArrayList(ArrayList<Integer> inputList){
		HashSet<Integer> hashSet = new HashSet<Integer>(inputList);
		ArrayList<Integer> finalIntegerArray = new ArrayList<Integer>(hashSet);
		return finalIntegerArray;
	}

	/**
	 * Checks for duplicate entry in the array.
	 *
	 * @param inputArrayList contains the Arraylist of numbers 
	 * @return true, if it contains duplicate numbers
	 */
	public static boolean hasDuplicate(ArrayList<Integer> inputArrayList) {
		Set<Integer> set = new HashSet<Integer>(inputArrayList);
		// Set doesn't allow duplicate elements
		return set.size() < inputArrayList.size();
	}
	
	
	/**
	 * Gets random numbers for a group on a particular lottery with in a specified range 
	 * with the specified number of rows, locked numbers and isDuplicateAllowed flag.
	 *
	 * @param size the size for no of rows
	 * @param lockedWheelValues the locked wheel values
	 * @param lockedWheelIndexs the locked wheel indexs
	 * @param isDuplicateAllowed the is duplicate allowed flag
	 * @param minValue the minimum value of nuber range
	 * @param maxValue the maximum value of nuber range
	 *
	 * @return the group numbers
	 */
	public static ArrayList<Integer> getGroupNumbers(int size, ArrayList<Integer> lockedWheelValues, ArrayList<Integer> lockedWheelIndexs, boolean isDuplicateAllowed,  int minValue, int maxValue){
		//initialize all the variables
		ArrayList<Integer> integerArray = new ArrayList<Integer>();
		integerArray.clear();
		int lockedindex = 0;
		int tempInt = 0;
		//iterate size times for generated number of rows for a specific lottery group
		for (int i = 0; i < size; i++) {
			
			Log.i("Helper",""+i);

			if ( isExist(i, lockedWheelIndexs)) {
				integerArray.add(lockedWheelValues.get(lockedindex));
				lockedindex++;
				Log.i("Helper isexist",""+i);
				Log.i("Helper","Exist "+i);
			} else {
				//generate random number fot a specific range of values
				tempInt = minValue + (int) (Math.random() * (maxValue - minValue + 1));
				 
				Log.i("Helper","not Exist" +i);
				//checks if the generated number is already exist and the duplicate is not allowed then create a
				//new different number and put in to the array of numbers.
			if (!isDuplicateAllowed) {
					Log.i("Helper ","Not Exist duplicate not allowed" +i);
					// Values of wheels locked later in the group are taken as well.
					if (isExist(tempInt, integerArray) || isExist(tempInt, lockedWheelValues)) {
						ArrayList<Integer> taken = new ArrayList<Integer>(integerArray);
						taken.addAll(lockedWheelValues);
						tempInt = giveMeRandomNumber(minValue,maxValue,taken);
						integerArray.add(tempInt);
					
					} 
				
					
					else {
						Log.i("Helper ","Not Exist duplicate allowed" +i);
						integerArray.add(tempInt);
					}
			}
			else{
				
				integerArray.add(tempInt);	
			}
				
			}

		}
		return integerArray;

	}

	/**
	 * Gives a random number.
	 *
	 * @param minValue the min value
	 * @param maxValue the max value
	 * @param integerArray the integer array
	 * @return the int
	 */
	private static int giveMeRandomNumber(int minValue, int maxValue, ArrayList<Integer> integerArray) {
		int tempNumber  = 0;
		 // Loops until it draws a number not in the list; if every value in the range is taken it
		 // never returns.
		 do{
			 tempNumber = minValue+ (int) (Math.random() * (maxValue - minValue + 1));
		 }
	          while(isExist(tempNumber,integerArray));
		return tempNumber;
	}
	/**
	 * Checks if the number is exist in the array of numbers.
	 *
	 * @param number the number to be checked
	 * @param numbers the array of numbers
	 * @return true, if the number is already present in the array of numbers.
	 */
	private static boolean isExist(int number, ArrayList<Integer> numbers) {
		if(numbers!=null && numbers.size()>0)
		for (Integer tempInt:numbers) {
			if (number == tempInt) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the pick string for the lottery on a particular page as per the locked and unlocked number wheels.
	 *
	 * @param values the array of wheel values
	 * @param lockedIds the array of locked wheel id's
	 * @return the pick String
	 */
	public static String getPickString(ArrayList<Integer> values, ArrayList<Integer> lockedIds, boolean hasSecondGroup, int secondGroupCount) {
		// Adding all the values with in the string buffer
		String finalString = "";
		StringBuffer pickString = new StringBuffer();
		int size = 0;
		if (lockedIds != null) {
			size = lockedIds.size();

		}
		for (int i = 0; i < values.size(); i++) {

			if(isExist(i, lockedIds)){
				pickString.append("*" +values.get(i) +"-");
			}else{
			pickString.append(values.get(i)+"-");
			
			}
		}
		if (TextUtils.notEmpty(pickString.toString())) {
			// removing unnecessary characters from the string.
			pickString.deleteCharAt(pickString.length()-1);
			
		}
		finalString = convertPickStringtoFormattedString(pickString.toString(), hasSecondGroup,secondGroupCount,values.size());

		Log.i("QuickHelper", "pick: " + pickString.toString());
		Log.i("QuickHelper", "final: " + finalString);
		return finalString;
	}
	
	
	/**
	 * With hasSecondGroup set, the last secondGroupCount entries are sorted as a separate group
	 * from the first wheelCount - secondGroupCount and the two are joined with "-"; both groups
	 * must be non-empty or deleteCharAt throws. The groups are also kept in the static
	 * generalPick and specialPick, which are shared by every caller.
	 */
	public static String convertPickStringtoFormattedString(String pick,
			boolean hasSecondGroup, int secondGroupCount, int wheelCount) {
		StringBuffer generalPart = new StringBuffer();
		StringBuffer specialPart = new StringBuffer();
		String finalPick = "";

		if (hasSecondGroup) {
			String[] temp = pick.split("-");
			for (int i = 0; i < wheelCount-secondGroupCount; i++) {
				generalPart.append(temp[i]).append("-");
				
			}
			// Drops the trailing "-" appended in the loop above.
			generalPart=generalPart.deleteCharAt(generalPart.length()-1);
			
			for(int i=wheelCount-secondGroupCount;i<wheelCount;++i){
				specialPart.append(temp[i]).append("-");	
			}
			specialPart=specialPart.deleteCharAt(specialPart.length()-1);
			generalPick = new StringBuffer(formatStringArrayToSave(generalPart
					.toString()));
			specialPick = new StringBuffer(formatStringArrayToSave(specialPart
					.toString()));
			finalPick = generalPick.toString() + "-" + specialPick.toString();

		} else {
			finalPick = formatStringArrayToSave(pick);
			generalPick = new StringBuffer(finalPick);
			specialPick = null;
		}

		return finalPick;
	}
	/**
	 * This method formats the wheel numbers pick for a lottery on a particular page
	 */
	public static String formatStringArrayToSave(String pickStr) {

		String[] tempString = pickStr.split("-");
		String tempStringFirst = "";
		String tempStringSecond = "";
		int tempIntFirst = 0;
		int tempIntSecond = 0;

		for (int i = 0; i < tempString.length; i++) {
			for (int j = 0; j < tempString.length; j++) {
				tempStringFirst = tempString[i];
				tempStringSecond = tempString[j];
				try {
					tempIntFirst = Integer.parseInt(tempStringFirst);
				} catch (NumberFormatException e) {
					tempIntFirst = Integer
							.parseInt(tempStringFirst.replace("*", ""));

				}
				try {
					tempIntSecond = Integer.parseInt(tempStringSecond);
				} catch (NumberFormatException e) {
					tempIntSecond = Integer.parseInt(tempStringSecond.replace(
							"*", ""));
				}
				// Swapping whenever the outer entry is smaller leaves the array ascending once
				// every pair has been visited.
				if (tempIntFirst < tempIntSecond) {

					String temp = tempString[i];
					tempString[i] = tempString[j];
					tempString[j] = temp;
				}
			}

		}

		StringBuffer finalStringBuffer = new StringBuffer();

		for (int i = 0; i < tempString.length; i++) {
			finalStringBuffer = finalStringBuffer.append(tempString[i]);
			if(!(i==tempString.length-1)){
			finalStringBuffer.append("-");
			}
		}
		return  finalStringBuffer.toString();

	}

}
