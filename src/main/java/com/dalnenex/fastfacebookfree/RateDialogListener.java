package com.dalnenex.fastfacebookfree;

/**
 * Rate button of the rate dialog. It rates the way the About dialog's Rate button does.
 */
class RateDialogListener extends AboutRateListener {
	/**
	 * Adds nothing: the store page and markRated come from AboutRateListener.
	 */
	RateDialogListener(Main mainActivity) {
		super(mainActivity);
	}
}
