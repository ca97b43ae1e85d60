/*
 * Realm model class that declares no fields or methods of its own.
 */
package com.draribex.sdk.storage.model;

import io.realm.RealmObject;

public class VarianceTypes extends RealmObject {
}
