/*
 * Declares fifteen named constants and nothing else, in the order listed.
 */
package com.velriren.gdnet.ui.enums;

public enum  Extra {

	REFER,
	POINTS,
	HK,
	CODE,
	AMOUNT,
	URL,
	USER_TYPE,
	LINK,
	TYPE_COUPON,
	DATA,
	EMAIL,
	IS_FIRST,
	TICKET_AMOUNT, TOKEN_VALUE, TOKEN_NOT_ENOUGH
}
