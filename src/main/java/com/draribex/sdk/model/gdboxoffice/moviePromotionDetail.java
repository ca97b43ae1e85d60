/*
 * A promotion entry that has only the shared movie fields and checks from movieOBase.
 */
package com.draribex.sdk.model.gdboxoffice;

public class moviePromotionDetail extends movieOBase {
}
