/*
 * Shuffles int arrays in place with one shared Random.
 */
package com.evvarel.doors100.utils;

import java.util.Random;

public class ShuffleArray {

	private static final Random random = new Random();

	/** Shuffles the array in place (Fisher-Yates), each order equally likely. */
	public static void shuffleArray(int[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			// j runs from 0 to i inclusive, so an element may stay put; arrays of length 0 or 1
			// are left unchanged.
			int j = random.nextInt(i + 1);
			int swap = array[i];
			array[i] = array[j];
			array[j] = swap;
		}
	}
}
