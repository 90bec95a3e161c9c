/*
 * Stand-in for Google Cloud Messaging, a Google service that no registry serves as a jar.
 * register hands out a new registration id on each call; no message is ever delivered.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		// Never throws, unlike the real network registration.
		return UUID.randomUUID().toString();
	}
}
