/*
 * Empty subclass of FirebaseInstanceIdService; all behaviour comes from that library class.
 */
package com.velriren.gdnet.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
