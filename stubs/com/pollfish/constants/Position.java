/*
 * Stand-in for the survey SDK's Position: only the place that the code uses.
 */
package com.pollfish.constants;

public enum Position {
	BOTTOM_LEFT
}
