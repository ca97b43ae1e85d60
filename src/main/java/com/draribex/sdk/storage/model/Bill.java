/*
 * Realm model class that is also Serializable and declares no fields of its own.
 */
package com.draribex.sdk.storage.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class Bill extends RealmObject implements Serializable {
}
